// Stand-in for ML Kit's recognized Text: text recognition cannot run its model in the host. The
// stand-in recognizer finds no text, so its result has no blocks.
package com.google.mlkit.vision.text;

import java.util.List;

public class Text {

    private final String text;
    private final List<TextBlock> textBlocks;

    public Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /**
     * Blocks, lines and elements here carry only their text; ML Kit's also give a bounding box and
     * corner points, which this stub lacks.
     */
    public static class TextBlock {
        private final String text;
        private final List<Line> lines;

        public TextBlock(String text, List<Line> lines) {
            this.text = text;
            this.lines = lines;
        }

        public String getText() {
            return text;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line {
        private final String text;
        private final List<Element> elements;

        public Line(String text, List<Element> elements) {
            this.text = text;
            this.elements = elements;
        }

        public String getText() {
            return text;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element {
        private final String text;

        public Element(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
