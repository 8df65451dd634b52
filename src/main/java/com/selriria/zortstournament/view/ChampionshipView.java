/*
 * Matchup view for the championship game; it differs from MatchupView only in the layout resource
 * it returns for inflation.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selriria.zortstournament.R;

public class ChampionshipView extends MatchupView {

    public ChampionshipView(Context context) {
        super(context);
    }

    public ChampionshipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChampionshipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The base class inflates whatever this returns, so this layout must contain the views
     * MatchupView expects.
     */
    @Override
    protected int getViewResource() {
        return R.layout.championship_view;
    }
}
