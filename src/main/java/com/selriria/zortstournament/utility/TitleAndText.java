/*
 * Plain holder of two public strings, a title and a text, with no behavior.
 */
package com.selriria.zortstournament.utility;

public class TitleAndText {

    public String title;
    public String text;

}
