// Stand-in for ML Kit's Latin TextRecognizerOptions: text recognition cannot run its model in the host.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {

    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
