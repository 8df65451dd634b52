/*
 * Draws a bracket cell for the losers' championship from the loser_championship_view layout.
 * Besides the usual matchup fields, it has a second pair of score fields that setOptionalGame
 * fills from another game.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.event.game.LeagueGame;

public class LoserBracketChampView extends MatchupView {

	private TextView optionalAwayScore;
	private TextView optionalHomeScore;

	public LoserBracketChampView(final Context context) {
		super(context);
		init();
	}

	public LoserBracketChampView(
	  final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoserBracketChampView(
	  final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs after the superclass constructor has inflated the layout, so rootView is already set.
	 */
	private void init() {
		optionalAwayScore =  rootView.findViewById(R.id.visitor_team_extra_score_text);
		optionalHomeScore =  rootView.findViewById(R.id.home_team_extra_score_text);
	}

	@Override
	protected int getViewResource() {
		return R.layout.loser_championship_view;
	}

	/**
	 * Takes one argument, so it adds an overload and leaves MatchupView's two-argument
	 * setZoomDetails in force. Its body is empty.
	 */
	public void setZoomDetails(ZoomLevel zoomLevel) {
	}

	/**
	 * Each side is bold only when it strictly outscores the other, so a 3 to 3 tie leaves both
	 * normal. Both scores are read whenever either is non-null, so the visitor score must be
	 * present with the home score, and the home score with the visitor score.
	 */
	public void setOptionalGame(LeagueGame game) {
		if(game.getHomeScore()!=null) {
			optionalHomeScore.setText(game.getHomeScore().toString());
			optionalHomeScore.setTypeface(null, game.getHomeScore().intValue() >
			  game.getVisitorScore().intValue()? Typeface.BOLD : Typeface.NORMAL
			);
		} else {
			optionalHomeScore.setText("");
		}

		if(game.getVisitorScore()!=null) {
			optionalAwayScore.setText(game.getVisitorScore().toString());
			optionalAwayScore.setTypeface(null, game.getHomeScore().intValue() >=
			  game.getVisitorScore().intValue()? Typeface.NORMAL : Typeface.BOLD
			);
		} else {
			optionalAwayScore.setText("");
		}
	}

}
