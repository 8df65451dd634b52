package com.selriria.zortstournament.utility;

import java.util.regex.Pattern;

/**
 * Tells HTML markup from plain text. Markup is an opening, closing or self-closing tag, or a
 * character entity (named, decimal or hex). A stray less-than sign or ampersand is plain text.
 */
public class DetectHtml {

    private static final Pattern HTML = Pattern.compile(
            "</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>|&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z][a-zA-Z0-9]*);");

    public static boolean isHtml(String s) {
        return s != null && HTML.matcher(s).find();
    }
}
