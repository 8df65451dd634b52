/*
 * Shows one bracket matchup for a LeagueGame. The constructor inflates the layout that
 * getViewResource returns and caches its child views. setGame then fills in team names, icons
 * loaded with Glide, scores, date and site, and hooks up click handling. A click opens the game's
 * detail activity through viewDetails.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.schedule.EventViewLeagueGameActivity;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.utility.DateHelper;
import com.bumptech.glide.Glide;

public class MatchupView extends LinearLayout {

	private String TAG = MatchupView.class.toString();

	protected Context context;

	private LeagueGame game;

	protected TextView visitorTeamText;
	protected TextView homeTeamText;
	protected TextView gameNumber;

	protected ImageView visitorTeamZoomIn;
	protected ImageView homeTeamZoomIn;
	protected View gameLayout;

	protected TextView visitorTeamScoreText;
	protected TextView homeTeamScoreText;
	protected TextView dateText;
	protected TextView placeText;
	protected View rootView;

	public MatchupView(final Context context) {
		super(context);
		init(context);
	}

	public MatchupView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MatchupView(
	  final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Called from the constructor before any subclass fields are initialized, so overrides must
	 * return a constant resource id.
	 */
	protected int getViewResource() {
		return R.layout.matchup_view;
	}

	private void init(final Context context) {
		this.context = context;
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view itself, so the findViewById calls
		// below search this view's own children.
		rootView = inflater.inflate(getViewResource(), this, true);

		gameLayout = rootView.findViewById(R.id.game);
		gameLayout.setHapticFeedbackEnabled(false);
		visitorTeamText =  rootView.findViewById(R.id.visitor_team_text);
		homeTeamText =  rootView.findViewById(R.id.home_team_text);
		// The game number, date and place views may be missing in some layouts. setGame checks
		// them for null before use.
		gameNumber =  rootView.findViewById(R.id.game_number);

		homeTeamZoomIn =  rootView.findViewById(R.id.home_team_zoom_in_img);
		visitorTeamZoomIn =  rootView.findViewById(R.id.visitor_team_zoom_in_img);

		visitorTeamScoreText =  rootView.findViewById(R.id.visitor_team_score_text);
		homeTeamScoreText =  rootView.findViewById(R.id.home_team_score_text);

		dateText =  rootView.findViewById(R.id.date);
		placeText =  rootView.findViewById(R.id.place);
	}

	public void setZoomDetails(ZoomLevel zoomLevel, Boolean isZooming) {
		// isZooming is unboxed here, so it must not be null. Nothing changes while a zoom is in
		// progress.
		if(isZooming) return;

		ViewGroup viewGroup = (ViewGroup) gameLayout;

		Log.i(MatchupView.class.toString(), "zoomLevel = " + zoomLevel);
		Log.i(MatchupView.class.toString(), "isZooming = " + isZooming);

		// The bracket details are hidden only at ZOOM_OUT and shown at ZOOM_MID and ZOOM_IN.
		rootView.findViewById(R.id.bracket_details).setVisibility(zoomLevel == ZoomLevel.ZOOM_OUT ? GONE : VISIBLE);
	}

	public void setGame(final LeagueGame game, final Fragment fragment) {
		this.game = game;

		// The full team name is shown only when the game marks that side as the bracket winner;
		// otherwise the short name is used.
		homeTeamText.setText(game.isBracketHomeWinner() ? game.getFullHomeName() : game.getHomeName());
		if(gameNumber!=null) {
			gameNumber.setText(game.getBracketGame() + ".");
		}

		Glide
		  .with(context)
		  .load(game.getHomeIconUrl())
		  .into(homeTeamZoomIn);

		// Scores appear gray until the game's score is final, then black.
		boolean start = game.isFinalScore();

		if(game.getHomeScore()!=null) {
			homeTeamScoreText.setText(game.getHomeScore().toString());
			// Home is bold only on a strictly higher score, and the same weight is applied to the
			// home team's name. Reading the visitor score here assumes it is set whenever the home
			// score is.
			Integer bold = game.getHomeScore().intValue() > game.getVisitorScore().intValue()
			  ? Typeface.BOLD : Typeface.NORMAL;

			homeTeamScoreText.setTypeface(null, bold);
			if(!start) {
				homeTeamScoreText.setTextColor(Color.GRAY);
			}
			else {
				homeTeamScoreText.setTextColor(Color.BLACK);
			}

			homeTeamText.setTypeface(null, bold);
		} else {
			homeTeamScoreText.setText("");
		}

		visitorTeamText.setText(game.isBracketVisitorWinner() ? game.getFullVisitorName() : game.getVisitorName());

		game.getVisitorIconKey();

		Glide
		  .with(context)
		  .load(game.getVisitorIconUrl())
		  .into(visitorTeamZoomIn);

		if(game.getVisitorScore()!=null) {

			visitorTeamScoreText.setText(game.getVisitorScore().toString());
			// Visitor is bold only on a strictly higher score, so on a tie both sides stay normal.
			Integer bold = game.getHomeScore().intValue() >= game.getVisitorScore().intValue()
			  ? Typeface.NORMAL : Typeface.BOLD;

			visitorTeamScoreText.setTypeface(null, bold);
			if(!start) {
				visitorTeamScoreText.setTextColor(Color.GRAY);
			}
			else {
				visitorTeamScoreText.setTextColor(Color.BLACK);
			}

			visitorTeamText.setTypeface(null, bold);
		} else {
			visitorTeamScoreText.setText("");
		}

		// Stays "TBA" when the time is marked TBA or missing. Otherwise "AM" is removed and "PM"
		// becomes "P", so a formatted "7:30 PM" shows as "7:30 P".
		String date = "TBA";
		if (!game.isTimeTba() && game.getStartTime() != null) {
			date = DateHelper.SDF7.format(game.getStartTime());
			date = date.replace("AM", "").replace("PM", "P");
		}


		// Date and site are written only when the layout has both views.
		if(dateText !=null && placeText !=null) {
			dateText.setText(date);
			placeText.setText(game.getSite());
		}

		// Returning true consumes the long press, so no click follows it.
		gameLayout.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				Log.i(BetterZoomLayout.class.toString(), "onLongClick (Matchup View)");
				return true;
			}
		});

		// Plays the click animation, then opens the details for the game passed to this setGame
		// call.
		gameLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.image_click));
				MatchupView.viewDetails(fragment, game);
			}
		});
	}

	/**
	 * Passes the game id as "_ID" and "ORIENTATION" as 1 in landscape and 0 otherwise. Request
	 * code 2 sends the result back to the fragment, which must be attached to an activity for
	 * getActivity to work.
	 */
	public static void viewDetails(Fragment fragment, LeagueGame game ){
		Intent intent = new Intent(fragment.getActivity(), EventViewLeagueGameActivity.class);
		intent.putExtra("_ID", game.get_id());
		intent.putExtra("ORIENTATION", fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0);
		fragment.startActivityForResult(intent, 2);
	}

	public LeagueGame getGame() {
		return game;
	}
}
