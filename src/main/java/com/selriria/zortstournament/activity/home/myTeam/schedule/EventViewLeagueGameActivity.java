/*
 * Shows one league game read from the local event store and routes the user to a scoring or
 * editing screen. customCreate loads the event by the integer _ID extra and formats the date and
 * time in the season's time zone. It then fills the place, description, notes, penalty and team
 * rows and wires clicks for directions, team summaries and scoring. Edit and score screens start
 * with request codes 3 and 4; a RESULT_OK from either ends this screen through done, which hands
 * the INDEX extra and any chosen status back to the caller. onResume reloads the event and
 * refreshes only the penalty count.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.TeamSummaryTabsActivity;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Penalty;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.BracketSeedSource;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.fragment.dialog.EventNotifyDialogFragment;
import com.selriria.zortstournament.fragment.dialog.WarnScoreDialog;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;


import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class EventViewLeagueGameActivity extends EventViewGameActivity implements
		EventNotifyDialogFragment.NotifyDialogListener {
	
	private static final String TAG = EventViewLeagueGameActivity.class.getCanonicalName();

	/**
	 * Kept so the anonymous listeners and makeSetView can reach this activity.
	 */
	private Activity activity;
	protected MyTeam myTeam;
	private String eventId;
	/**
	 * customCreate points game at the same object as event. onResume replaces event but not game,
	 * so code reading game keeps the instance loaded at creation.
	 */
	protected LeagueGame event;
	private LeagueGame game;
	/**
	 * Position passed in by the caller under INDEX, -1 when absent, and returned unchanged in
	 * done's result.
	 */
	int index;
	/**
	 * Status stored by notifyDialog; done adds it to the result only when it is non-null.
	 */
	EventStatus status;
	/**
	 * Non-null only when the season's zone differs from the device default; its short name is then
	 * appended to the time text.
	 */
	TimeZone timeZone = null;


	@Override
	public void onCreate(Bundle b) {
		// Assigned before super.onCreate, so the field is already set if the superclass's onCreate
		// leads into customCreate.
		activity = this;
		super.onCreate(b);
	}

	@Override
	protected void customCreate(Bundle b) {
		myTeam = ((ZortsApp) getApplication()).getMyTeam();
		Season theSeason = myTeam.getSeason();
		SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa");
		String teamTimeZoneId = theSeason.getTimeZone();
		// When the season zone matches the device default, the formatter is left alone. Otherwise
		// the formatter is switched to the season zone and the zone is kept so the label can name
		// it.
		if (!teamTimeZoneId.equals(TimeZone.getDefault().getID())) {
			timeZone = TimeZone.getTimeZone(theSeason.getTimeZone());
			sdf.setTimeZone(timeZone);
		}
		
		setContentView(R.layout.event_view_league_game);

		index = getIntent().getIntExtra("INDEX", -1);

		// A missing extra gives the key "-1". getEvent looks this key up by _id, and the result
		// must be a LeagueGame for the cast to hold.
		int anInt = getIntent().getIntExtra("_ID", -1);
		eventId = anInt + "";
		event = (LeagueGame)getEvent(eventId);
		event.setTransients(this);

		String date = DateHelper.SDF3.format(event.getStartTime());
		String timeStr = "";
		// Games show only the start time, other event types show a start-to-end range, and a TBA
		// time replaces both. The zone suffix below is added even to "TBA".
		if (!event.isTimeTba()) {
			if(event.getType().isGame()){
				timeStr = sdf.format(event.getStartTime());
			}else{
				timeStr = sdf.format(event.getStartTime()) + " to "
						+ sdf.format(event.getEndTime());
			}
		} else {
			timeStr = "TBA";
		}
		if (timeZone != null) {
			// Picks the daylight or standard short name depending on whether the start instant
			// falls in daylight time in that zone.
			timeStr += " " + timeZone.getDisplayName(timeZone.inDaylightTime(event.getStartTime()), TimeZone.SHORT);
		}
		TextView timeView = findViewById(R.id.time);
		timeView.setText(timeStr);
		String place = event.getFullAddress(this, myTeam.getId(), myTeam.getSeasonId());
		TextView placeView = findViewById(R.id.place);
		placeView.setText(place);
		TextView descriptionView = findViewById(R.id.description);
		descriptionView.setText(event.getDescription());
		setPenalties();
		
		TextView notesView = findViewById(R.id.notes);
		notesView.setText(event.getLastNote());

		// A null address hides the whole place row; a blank description or blank notes hide their
		// rows the same way.
		findViewById(R.id.placeRow).setVisibility(
				place != null ? View.VISIBLE : View.GONE);

		findViewById(R.id.descriptionRow).setVisibility(
				Utilities.blank(event.getDescription()) ? View.GONE : View.VISIBLE);
		findViewById(R.id.notesRow).setVisibility(
				Utilities.blank(event.getLastNote()) ? View.GONE : View.VISIBLE);

		placeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The directions query uses getAddress, read at click time and URI-encoded, not
				// the full address shown in the row.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://maps.google.com/maps?daddr="
								+ Uri.encode(event.getAddress(activity, myTeam.getId(), myTeam.getSeasonId()))));
				startActivity(intent);
			}
		});

		// Hidden first; activateScoreButton shows it again only when the game is scoreable.
		findViewById(R.id.scoreButton).setVisibility(View.GONE);

		TextView dateView = findViewById(R.id.date);
		dateView.setText(date);

		// INVISIBLE rather than GONE keeps the label's space, so the score layout does not shift.
		findViewById(R.id.final_label).setVisibility(
				event.isFinalScore() ? View.VISIBLE : View.INVISIBLE);
		activateScoreButton();

		game = event; 
		makeLeagueGameView(game);
		makeNotesView(game);
		
		ActionBar ab = getSupportActionBar();
		ab.show();
		ab.setTitle("");
		ab.setDisplayShowTitleEnabled(true);

		// The team icon loads asynchronously; the action bar has no icon until the bitmap arrives.
		Glide.with(this).asBitmap().load(myTeam.getIconUrl()).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

				ab.setIcon(new BitmapDrawable(getResources(), resource));
			}
		});

		Log.i("blah", "SPEEDTEST CSTM 2");
		setTeamClick();
	}

	/**
	 * Writes the number of penalties to the penalty row and shows the row; e.g. three penalties
	 * show "3". An empty list leaves the text and row as they were. onResume calls this again
	 * after reloading the event.
	 */
	public void setPenalties() {
		List<Penalty> penalties = event.getPenalties();
		if (!penalties.isEmpty()) {
			Integer penaltyCount = 0;
			for (Penalty penalty : penalties) {
				penaltyCount++;
				Log.i(TAG, "penalty: " + penalty.type.toString()
						+ ", " + penalty.playerName);
			}
			Log.i(TAG, "penalty count: " + penaltyCount);
			TextView statsView = findViewById(R.id.penalties);
			statsView.setText(penaltyCount.toString());
			findViewById(R.id.penaltyRow).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only a side with a non-blank id gets a listener. Both listeners share one Intent, and each
	 * click overwrites the id extra before starting, so the clicked side's team is the one passed.
	 */
	protected void setTeamClick() {
		final Intent intent = new Intent(this, TeamSummaryTabsActivity.class);
		
		if (!Utilities.blank(game.getVisitorId())) {
			findViewById(R.id.visitor_layout).setOnClickListener(v -> {
				Log.i(TAG, "clicked visitor layout");
				intent.putExtra("id", game.getVisitorId());
				startActivity(intent);
			});
		}
		if (!Utilities.blank(game.getHomeId())) {
			findViewById(R.id.home_layout).setOnClickListener(v -> {
				Log.i(TAG, "clicked home layout");
				intent.putExtra("id", game.getHomeId());
				startActivity(intent);
			});
		} 
	}
	

	@Override
	protected Integer getContentViewID() {
		return R.layout.event_view_league_game;
	}

	/**
	 * Shows the score button only when Game.isScoreable allows it for the current team and event.
	 * On click, a game in an active bracket opens a warning dialog instead of scoring. Otherwise
	 * ScoreActivity is the default, LeagueScoreActivity is used for a league game with both team
	 * ids set, and SoccerScoreActivity is used when the division's sport is soccer.
	 */
	private void activateScoreButton() {
		Log.i(TAG, "isScoreable: " + Game.isScoreable(myTeam, event));
		if (Game.isScoreable(myTeam, event)) {
			findViewById(R.id.scoreButton).setVisibility(View.VISIBLE);
			findViewById(R.id.scoreButton).setOnClickListener(
					new View.OnClickListener() {
				@Override
						public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(
							EventViewLeagueGameActivity.this,
									R.anim.image_click));
					
					LeagueGame leagueGame = event;

					if (leagueGame.activeBracket(EventViewLeagueGameActivity.this)){
						WarnScoreDialog dialog = new WarnScoreDialog(EventViewLeagueGameActivity.this, null); 
						dialog.setGame_Id(leagueGame.get_id());
						dialog.show();
					} else {
						
					Class c = ScoreActivity.class;
					if (leagueGame.getType().equals(EventType.LEAGUE_GAME)) {
						String homeId = leagueGame.getHomeId();
						String visitorId = leagueGame.getVisitorId();
						if (homeId != null && visitorId != null) {
							c = LeagueScoreActivity.class;
							Season season = myTeam.getSeason();
							Division division;
							// The division is taken from the season first, and failing that from
							// the home team's stored division. Without a division the click ends
							// here and no score screen opens.
							if (season.findDivision(leagueGame.getDivisionId()) != null){
								division = season.findDivision(leagueGame.getDivisionId());
							} else {
								TeamHelper teamHelper = new TeamHelper(EventViewLeagueGameActivity.this);
								Team team = teamHelper.find(leagueGame.getHomeId());
								DivisionHelper divisionHelper = new DivisionHelper(EventViewLeagueGameActivity.this);
								division = team == null ? null : (Division) divisionHelper.find("id",
										team.getDivisionId());
							}
							if (division != null) {
								Sport sport = division.getSport();
								Log.i(TAG, "getsport: " + sport);
								if (sport != null) {
									if (sport.equals(Sport.SOCCER))
										c = SoccerScoreActivity.class;
								}
							} else {
								Log.e(TAG, "null division: ");
								return;
							}
						} 
					}
					Intent intent = new Intent(EventViewLeagueGameActivity.this, c);
					intent.putExtra("_ID", leagueGame.get_id());

					// With request code 4, a RESULT_OK from the score screen ends this activity
					// through onActivityResult.
					startActivityForResult(intent, 4);
					}
				}
			});
		} else {
			findViewById(R.id.scoreButton).setVisibility(View.GONE);
		}
	}

	/**
	 * Fills both sides: the icon when the team is found locally, the name, and the score, hidden
	 * when blank. Pool-ranking bracket games take the game's own full names, while others build
	 * names from the found team. The side named by getForfeit gets gray FORFEIT text and the other
	 * score is cleared. Sets and the reffing team appear only when present.
	 */
	private void makeLeagueGameView(LeagueGame game) {
		MyTeam myTeam = ((ZortsApp) getApplication()).getMyTeam();
		final String teamId = myTeam.getTeamId() != null ? myTeam.getTeamId()
				: null;

		TeamHelper teamHelper = new TeamHelper(this, myTeam.getId(), myTeam.getSeasonId());
		Team homeTeam = teamHelper.find(game.getHomeId());
		Team visitorTeam = teamHelper.find(game.getVisitorId());

		ImageView visitorIcon = findViewById(R.id.visitorIcon);
		if (visitorTeam != null) {
			Glide.with(this).load(visitorTeam.getIconUrl()).into(visitorIcon);
		}

		TextView visitorName = findViewById(R.id.visitorTeam);
		if (game.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING)) {
			visitorName.setText(game.getFullVisitorName());
		} else {
			visitorName.setText(game.visitorName(visitorTeam));
		}
		findViewById(R.id.visitorScore).setVisibility(
				Utilities.blank(game.getVisitorScore()) ? View.GONE : View.VISIBLE);
		TextView visitorScore = findViewById(R.id.visitorScore);
		visitorScore.setText(game.getVisitorScore() == null ? "" : "" + game.getVisitorScore());

		ImageView homeIcon = findViewById(R.id.homeIcon);
		if (homeTeam != null) {
			Glide.with(this).load(homeTeam.getIconUrl()).into(homeIcon);
		}

		TextView homeName = findViewById(R.id.homeTeam);
		if (game.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING)){
			homeName.setText(game.getFullHomeName());
		} else{
			homeName.setText(game.homeName(homeTeam));
		}
		findViewById(R.id.homeScore).setVisibility(Utilities.blank(game.getHomeScore()) ? View.GONE : View.VISIBLE);
		TextView homeScore = findViewById(R.id.homeScore);
		homeScore.setText(game.getHomeScore() == null ? "" : "" + game.getHomeScore());

		game.setTransients(this);

		TextView divisionName = findViewById(R.id.game_division);
		divisionName.setText(game.getDivisionName());
		HomeVisitor forfeit = game.getForfeit();
		if (forfeit != null) {
			if (forfeit.equals(HomeVisitor.HOME)) {
				TextView tv = findViewById(R.id.homeScore);
				tv.setText("FORFEIT");
				tv.setVisibility(View.VISIBLE);
				tv = findViewById(R.id.visitorScore);
				tv.setText("");
				tv = findViewById(R.id.homeScore);
				tv.setTextColor(getResources().getColor(R.color.gray));
			} else {
				TextView tv = findViewById(R.id.visitorScore);
				tv.setText("FORFEIT");
				tv.setVisibility(View.VISIBLE);
				tv = findViewById(R.id.homeScore);
				tv.setText("");
				tv = findViewById(R.id.visitorScore);
				tv.setTextColor(getResources().getColor(R.color.gray));
			}
		}
		// These checks read the field game, which customCreate sets to the same object that is
		// passed in here.
		if (!Utilities.blank(this.game.getSets())) {
			makeSetView(activity, this.game, homeTeam, visitorTeam);
		}
		
		if(!Utilities.blank(this.game.getReffingId())){
			Log.i(TAG, "reffing team id: " + this.game.getReffingId());
			Team reffingTeam = teamHelper.find(this.game.getReffingId());
			// If the reffing id names no local team, the reffing row keeps its layout visibility.
			if(reffingTeam != null){
				Log.i(TAG, "reffing team name: " + reffingTeam.makeName());
				findViewById(R.id.reffing).setVisibility(View.VISIBLE);
				TextView reffingTeamName = findViewById(R.id.reffing_team_name);
				reffingTeamName.setText(reffingTeam.makeName());
			}
			
		} else {
			findViewById(R.id.reffing).setVisibility(View.GONE);
			Log.i(TAG, "no reffing team Id: ");
		}
		

	}

	/**
	 * Stores the chosen status for setStatus and done, then shows the dialog that calls back
	 * onNotifyClick or onNoNotifyClick.
	 */
	private void notifyDialog(EventStatus status) {
		this.status = status;
		DialogFragment newFragment = new EventNotifyDialogFragment();
		newFragment.show(getSupportFragmentManager(), "EventNotifyDialogFragment");
	}

	/**
	 * Applies the stored status, marks the event dirty and saves it locally, then starts the sync
	 * service to upload it before closing through done.
	 */
	private void setStatus(boolean notify) {
		event.setStatus(status);
		event.setDirty(true);
		EventHelper eventHelper =  new EventHelper(this);
		eventHelper.update(event);
		startService(new Intent(EventViewLeagueGameActivity.this,
				SyncUpService.class));
		done();
	}

	/**
	 * Returns INDEX and, if set, the status name with RESULT_OK, then finishes.
	 */
	private void done() {
		Intent intent = new Intent();
		intent.putExtra("INDEX", index);
		if (status != null) {
			intent.putExtra("STATUS", status.name());
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void edit() {
		Intent intent = new Intent(this, getEditEventClass());
		intent.putExtra("_ID", event.get_id());
		startActivityForResult(intent, 3);
		return;
	}
	
	/**
	 * Opens the editor on the parent event found by parentId, not on this game, but the editor
	 * class still follows this game's type.
	 */
	private void editGroup() {
		EventHelper eventHelper = new EventHelper(this);
		Event event1 = eventHelper.find(event.getParentId());
		Intent intent = new Intent(this, getEditEventClass());
		intent.putExtra("_ID", event1.get_id());
		startActivityForResult(intent, 3);
		return;
	}


	private void score() {
		Class c = event.getType().equals(EventType.LEAGUE_GAME) ? LeagueScoreActivity.class : ScoreActivity.class ;
		Intent intent = new Intent(this, c);
		intent.putExtra("_ID", event.get_id());
		
		startActivityForResult(intent, 4);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		
		// Both edit items open the same editor for this event; the home button finishes without
		// setting a result.
		switch(item.getItemId()) {
		case R.id.action_edit:
			edit();
			return true;
		case R.id.action_edit_child:
			edit();
			return true;
		case R.id.action_edit_parent:
			editGroup();
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			//that was a something else button, let everyone else sort it out
    		return super.onOptionsItemSelected(item);
    	}
	}

	@Override
	public void onNotifyClick(DialogFragment dialog) {
		setStatus(true);

	}

	@Override
	public void onNoNotifyClick(DialogFragment dialog) {
		setStatus(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.i(TAG, "onActivityResult");
		// A cancelled child screen leaves this one open. A RESULT_OK from edit (3) or score (4)
		// closes it and passes INDEX back.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch(requestCode) {
		case 3:
			done();
			break;
		case 4:
			done();
			break;
		}
	}
	
	/**
	 * League games, plain games and every other event type each get their own editor.
	 */
	@Override
	protected Class getEditEventClass(){
		Class klass = null;
		if (event.getType().equals(EventType.LEAGUE_GAME))
			klass = LeagueGameEditActivity.class;
		else if (event.getType().equals(EventType.GAME))
			klass = GameEditActivity.class;
		else 
			klass = EventEditActivity.class;
		return klass;
	}
	
	@Override
	protected Event getEvent(String eventId){
		EventHelper eventHelper =  new EventHelper(this);
		return (Event) eventHelper.find("_id", eventId);
	}
	
	/**
	 * Reloads the event by the stored id so that penalties changed by a child screen show up; the
	 * other views keep what customCreate set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume: ");
		
		this.event = (LeagueGame)getEvent(eventId);
		
		setPenalties();

	}
	


}
