/*
 * Callback for the bracket swap buttons: FinalEightLayout passes true and FinalSixLoserLayout
 * passes false.
 */
package com.selriria.zortstournament.view;

public interface ISwapBracket {
    void swapBracket(boolean finalEight);
}
