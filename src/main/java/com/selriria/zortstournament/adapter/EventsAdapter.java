/*
 * Shows a team's schedule events as clickable rows under sticky headers, one header per month of
 * start time. setEvents is the entry point: it stores the list, fills each event's transient
 * fields when the fragment is attached, sorts the list in place, refreshes the view and rebuilds
 * dateMap. onBindViewHolder fills the fields every row shares, then hands games to makeGameView or
 * makeLeagueGameView, which both use scoreButton to wire a score launcher. Clicking a row goes
 * through ViewHolder to the listener made in onCreateViewHolder, which opens an event screen whose
 * result comes back to the fragment. timeZone is fixed once in the constructor and used for every
 * time label.
 */
package com.selriria.zortstournament.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.schedule.EventViewBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.EventViewGameActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.EventViewLeagueGameActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.LeagueScoreActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScheduleFragment;
import com.selriria.zortstournament.activity.home.myTeam.schedule.ScoreActivity;
import com.selriria.zortstournament.activity.home.myTeam.schedule.SoccerScoreActivity;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.fragment.dialog.WarnScoreDialog;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> implements View.OnClickListener, StickyRecyclerHeadersAdapter {

	/**
	 * Class.toString prefixes the name with "class ", so log lines are tagged with that full
	 * string.
	 */
	public static final String TAG = EventsAdapter.class.toString();

	private MyTeam myTeam;
	private List<Event> events = new ArrayList<>();
	private Fragment fragment;
	private Class viewClass;
	/**
	 * Stays null when the season's zone ID equals the device default; null makes the time
	 * formatters keep the device zone.
	 */
	private TimeZone timeZone = null;
	/**
	 * Maps a day key formatted with DateHelper.SDF6 to the set of event types starting under that
	 * key; getDateMap hands this same map out.
	 */
	private Map<String, Set<EventType>> dateMap = new HashMap<>();
	private Pair visitorPair = null;
	private Pair homePair = null;
	private TeamHelper teamHelper;

	/**
	 * Expects the fragment to be attached, since it reads the season through the activity's
	 * application object rather than from the myTeam argument.
	 */
	public EventsAdapter(Fragment fragment, MyTeam myTeam) {
		this.fragment = fragment;
		this.myTeam=myTeam;
		Season season = ((ZortsApp) fragment.getActivity().getApplication()).getMyTeam().getSeason();
		Log.i(TAG, season.getTimeZone()+" == "+TimeZone.getDefault().getID());
		// Compares zone IDs as strings, e.g. a season in "America/Chicago" on a device set to
		// "America/Chicago" leaves timeZone null, while any other device zone makes rows show
		// season-local times.
		if (!season.getTimeZone().equals(TimeZone.getDefault().getID())) {
			timeZone = TimeZone.getTimeZone(season.getTimeZone());
		}
		teamHelper=new TeamHelper(fragment.getContext());
	}


	/**
	 * Returns a new list of the events whose Event.equals accepts the given Date, so the match
	 * rule lives in Event; the result is empty when nothing matches.
	 */
	public List<Event> eventsAt(Date date) {
		List<Event> events = new ArrayList<>();
		for (Event e : this.events) {
			if (e.equals(date)) events.add(e);
		}
		return events;
	}

	protected Event getItem(int position) {
		return events.get(position);
	}

	/**
	 * The caller's list is kept by reference and sorted in place, so the caller sees the new
	 * order; transient fields are filled only while the fragment has an activity.
	 */
	public void setEvents(List<Event> events) {
		this.events = events;
		if (fragment.getActivity() != null) {
			new EventHelper(fragment.getActivity().getApplicationContext()).setTransients(this.events);
			Log.i(TAG, "count:" + events.size());
		}
		Collections.sort(events);
		notifyDataSetChanged();
		// dateMap is rebuilt from the current events on each call.
		dateMap.clear();
		createDateMap(events);
	}

	/**
	 * Adds each event's type under its day key; for example a GAME and a PRACTICE on one day give
	 * one key holding both types, and two games give one key holding GAME once because the set
	 * drops duplicates.
	 */
	private void createDateMap(List<Event> events) {
		for (Event event : events) {
			String key = DateHelper.SDF6.format(event.getStartTime());
			if (!dateMap.containsKey(key)) {
				dateMap.put(key, new HashSet<EventType>());
			}
			dateMap.get(key).add(event.getType());
		}

	}


	/**
	 * Every row uses the same layout; the click listener decides which screen opens from the
	 * clicked event's type.
	 */
	@Override
	public EventsAdapter.ViewHolder onCreateViewHolder(ViewGroup
															   parent, int
															   viewType) {
		final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item_temp, parent, false);
		return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
			public void onView(View view, int position) {
				v.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.image_click_subtle));
				Class c = EventViewBaseActivity.class;

				// GAME opens EventViewGameActivity and LEAGUE_GAME opens
				// EventViewLeagueGameActivity; PRACTICE, MEETING and any other type fall back to
				// EventViewBaseActivity.
				if (events.get(position).getType() == EventType.GAME) {
					c = EventViewGameActivity.class;
				} else if (events.get(position).getType() == EventType.LEAGUE_GAME) {
					c = EventViewLeagueGameActivity.class;
				} else if (events.get(position).getType() == EventType.PRACTICE) {
					c = EventViewBaseActivity.class;
				} else if (events.get(position).getType() == EventType.MEETING) {
					c = EventViewBaseActivity.class;
				}
				Intent intent = new Intent(parent.getContext(), c);
				// The position comes from the holder at click time, so INDEX and _ID refer to the
				// events list as it stands then; the result arrives in the fragment under
				// VIEW_EVENT.
				intent.putExtra("INDEX", position);
				intent.putExtra("_ID", events.get(position).get_id());
				fragment.startActivityForResult(intent, ScheduleFragment.VIEW_EVENT);

			}
		});
	}

	/**
	 * Holders are recycled, so each bind first resets the team, reffing and score views before the
	 * game-specific methods show what applies.
	 */
	public void onBindViewHolder(ViewHolder holder, int position) {
		Date now = new Date();
		Event event = events.get(position);
		// Each event except the first is compared with the one before it, which only means
		// "previous day" because setEvents sorted the list.
		if (position != 0) {
			events.get(position).dayChanged(events.get(position - 1));
		}

		boolean isToday = events.get(position).isToday();
		int yellow = fragment.getActivity().getResources().getColor(isToday ? R.color.blue : R.color.silver);
		int comparedToNow = events.get(position).compareTo(new Date());
		int blue = fragment.getActivity().getResources().getColor(comparedToNow == 0 ? R.color.blue : comparedToNow < 0 ? R.color.silver : R.color.black);
		((TextView) holder.mView.findViewById(R.id.type)).setText(event.title());
		holder.mView.findViewById(R.id.cancelled).setVisibility(event.getStatus() == EventStatus.CANCELLED ? View.VISIBLE : View.GONE);
		holder.mView.findViewById(R.id.team).setVisibility(View.GONE);
		holder.mView.findViewById(R.id.reffing).setVisibility(View.GONE);
		// The team name shows only on practices and meetings, and only when the user's team has a
		// blank team ID.
		if ((event.getType().equals(EventType.PRACTICE) || event.getType().equals(EventType.MEETING)) && Utilities.blank(myTeam.getTeamId())) {
			((TextView) holder.mView.findViewById(R.id.team)).setText(event.getTeamName());
			holder.mView.findViewById(R.id.team).setVisibility(View.VISIBLE);
		}
		// A blank site falls back to the location; when both are missing, site is null and the
		// bottom line hides unless the event is a league game.
		String site = event.getSite();
		if (Utilities.blank(site)) {
			site = event.getLocation();
		}
		holder.mView.findViewById(R.id.bottomLine).setVisibility(site != null || event.getType().equals(EventType.LEAGUE_GAME) ? View.VISIBLE : View.GONE);
		((TextView) holder.mView.findViewById(R.id.site)).setText(site);
		holder.mView.findViewById(R.id.type).setVisibility(event.getType().isGame() ? View.GONE : View.VISIBLE);
		holder.mView.findViewById(R.id.game).setVisibility(event.getType().isGame() ? View.VISIBLE : View.GONE);
		// Reset before the game views run, since scoreButton makes the button visible only for
		// scoreable games.
		holder.mView.findViewById(R.id.scoreButton).setVisibility(View.INVISIBLE);

		if (event.getType().equals(EventType.LEAGUE_GAME)) {
			makeLeagueGameView(event, holder);
		} else if (event.getType().equals(EventType.GAME)) {
			makeGameView(event, holder);
		}

		// Fresh formatters on each bind; with a season zone set, a start at 19:05 season time
		// reads "7:05" and "PM" whatever the device zone.
		SimpleDateFormat sdf = new SimpleDateFormat("h:mm", Locale.getDefault());
		SimpleDateFormat sdfMeridian = new SimpleDateFormat("aa", Locale.getDefault());
		if (timeZone != null) {
			sdf.setTimeZone(timeZone);
			sdfMeridian.setTimeZone(timeZone);
		}
		// A TBA event shows "TBA" and an empty meridian instead of a formatted time.
		String time = event.isTimeTba() ? "TBA" : sdf.format(events.get(position).getStartTime());
		((TextView) holder.mView.findViewById(R.id.time)).setText(time);

		String meridian = event.isTimeTba() ? "" : sdfMeridian.format(events.get(position).getStartTime());
		((TextView) holder.mView.findViewById(R.id.time_meridian)).setText(meridian);
	}

	/**
	 * Casts without checking, so any GAME event must be a NonLeagueGame.
	 */
	private void makeGameView(Event event, ViewHolder holder) {
		NonLeagueGame nonLeagueGame = (NonLeagueGame) event;
		holder.mView.findViewById(R.id.final_label).setVisibility(nonLeagueGame.isFinalScore() ? View.VISIBLE : View.GONE);
		scoreButton(holder, nonLeagueGame);
		((TextView) holder.mView.findViewById(R.id.homeTeam)).setText(nonLeagueGame.getHomeName());
		// A blank score hides that side's score view; the text is set only when there is a score.
		holder.mView.findViewById(R.id.homeScore).setVisibility(Utilities.blank(nonLeagueGame.getHomeScore()) ? View.GONE : View.VISIBLE);
		if (!Utilities.blank(nonLeagueGame.getHomeScore())) {
			((TextView) holder.mView.findViewById(R.id.homeScore)).setText("" + nonLeagueGame.getHomeScore());
		}
		((TextView) holder.mView.findViewById(R.id.visitorTeam)).setText(nonLeagueGame.getVisitorName());
		holder.mView.findViewById(R.id.visitorScore).setVisibility(Utilities.blank(nonLeagueGame.getVisitorScore()) ? View.GONE : View.VISIBLE);
		if (!Utilities.blank(nonLeagueGame.getVisitorScore())) {
			((TextView) holder.mView.findViewById(R.id.visitorScore)).setText("" + nonLeagueGame.getVisitorScore());
		}
		holder.mView.findViewById(R.id.visitorIcon).setVisibility(View.GONE);
		holder.mView.findViewById(R.id.homeIcon).setVisibility(View.GONE);
		// Only the event's own team icon is shown, on the home or visitor side according to
		// isHome; the other side's icon stays hidden.
		if (!Utilities.blank(nonLeagueGame.getTeamIconKey())) {
			if (nonLeagueGame.isHome()) {
				holder.mView.findViewById(R.id.homeIcon).setVisibility(View.VISIBLE);
				Glide.with(fragment.getContext()).load(nonLeagueGame.getTeamIconUrl()).into(((ImageView) holder.mView.findViewById(R.id.homeIcon)));
			} else {
				holder.mView.findViewById(R.id.visitorIcon).setVisibility(View.VISIBLE);
				Glide.with(fragment.getContext()).load(nonLeagueGame.getTeamIconUrl()).into(((ImageView) holder.mView.findViewById(R.id.visitorIcon)));
			}
		}
		// A forfeit takes over: it hides the final label and both scores and shows who forfeited,
		// e.g. a HOME forfeit reads "<home name> Forfeit".
		if (nonLeagueGame.getForfeit() != null) {
			holder.mView.findViewById(R.id.forfeit_label).setVisibility(View.VISIBLE);
			holder.mView.findViewById(R.id.final_label).setVisibility(View.GONE);
			holder.mView.findViewById(R.id.visitorScore).setVisibility(View.GONE);
			holder.mView.findViewById(R.id.homeScore).setVisibility(View.GONE);

			String text = nonLeagueGame.getForfeit().equals(HomeVisitor.HOME) ? String.format("%s Forfeit", nonLeagueGame.getHomeName()) : String.format("%s Forfeit", nonLeagueGame.getVisitorName());
			((TextView) holder.mView.findViewById(R.id.forfeit_label)).setText(text);
		} else {
			holder.mView.findViewById(R.id.forfeit_label).setVisibility(View.GONE);
		}


	}


	/**
	 * Casts without checking, so any LEAGUE_GAME event must be a LeagueGame.
	 */
	private void makeLeagueGameView(Event event, ViewHolder holder) {
		final LeagueGame leagueGame = (LeagueGame) event;
		holder.mView.findViewById(R.id.final_label).setVisibility(leagueGame.isFinalScore() ? View.VISIBLE : View.GONE);
		scoreButton(holder, leagueGame);
		// A missing team ID becomes an empty string so the visitor-bold check can call equals
		// safely.
		String myId = myTeam.getTeamId() == null ? "" : myTeam.getTeamId();

		// Bracket games whose team is not yet known show a bracket placeholder title
		if (Utilities.blank(leagueGame.getBracketGame()) || !Utilities.blank(leagueGame.getHomeId())) {
			// Used when the game has no bracket number or the home team is already known; a
			// bracket game with no home ID gets the bracket placeholder title.
			makeLeagueHomeView(holder, myId, leagueGame);
		} else {
			makeBracketHomeView(holder, leagueGame);
		}
		if (Utilities.blank(leagueGame.getBracketGame()) || !Utilities.blank(leagueGame.getVisitorId())) {
			makeLeagueVisitorView(holder, myId, leagueGame);
		} else {
			makeBracketVisitorView(holder, leagueGame);
		}


		holder.mView.findViewById(R.id.homeScore).setVisibility(!Utilities.blank(leagueGame.getHomeScore()) ? View.VISIBLE : View.GONE);
		if (!Utilities.blank(leagueGame.getHomeScore())) {
			((TextView) holder.mView.findViewById(R.id.homeScore)).setText("" + leagueGame.getHomeScore());
		}
		holder.mView.findViewById(R.id.visitorScore).setVisibility(!Utilities.blank(leagueGame.getVisitorScore()) ? View.VISIBLE : View.GONE);
		if (!Utilities.blank(leagueGame.getVisitorScore())) {
			((TextView) holder.mView.findViewById(R.id.visitorScore)).setText("" + leagueGame.getVisitorScore());
		}
		((TextView) holder.mView.findViewById(R.id.division)).setText(leagueGame.getDivisionName());
		// Bracket games show their number, e.g. bracket game "7" shows "Game 7".
		holder.mView.findViewById(R.id.gameNumberView).setVisibility(!Utilities.blank(leagueGame.getBracketGame()) ? View.VISIBLE : View.GONE);
		if (!Utilities.blank(leagueGame.getBracketGame())) {
			((TextView) holder.mView.findViewById(R.id.gameNumberView)).setText("Game " + leagueGame.getBracketGame());
		}
		Log.i(TAG, "forfeit = " + leagueGame.getForfeit() + ", " + leagueGame.getId());
		// Same forfeit rule as plain games: the label replaces the final label and both scores.
		if (leagueGame.getForfeit() != null) {
			holder.mView.findViewById(R.id.forfeit_label).setVisibility(View.VISIBLE);
			holder.mView.findViewById(R.id.final_label).setVisibility(View.GONE);
			holder.mView.findViewById(R.id.visitorScore).setVisibility(View.GONE);
			holder.mView.findViewById(R.id.homeScore).setVisibility(View.GONE);

			String text = leagueGame.getForfeit().equals(HomeVisitor.HOME) ? String.format("%s Forfeit", leagueGame.getHomeName()) : String.format("%s Forfeit", leagueGame.getVisitorName());
			((TextView) holder.mView.findViewById(R.id.forfeit_label)).setText(text);
		} else {
			holder.mView.findViewById(R.id.forfeit_label).setVisibility(View.GONE);
		}
		// If the reffing team cannot be found, the reffing row stays hidden from the reset in
		// onBindViewHolder.
		if (!Utilities.blank(leagueGame.getReffingId())) {
			Team reffingTeam = teamHelper.find(leagueGame.getReffingId());
			if (reffingTeam != null) {
				holder.mView.findViewById(R.id.reffing).setVisibility(View.VISIBLE);
				((TextView) holder.mView.findViewById(R.id.reffing_team_name)).setText(reffingTeam.makeName());

			}
		} else {
			holder.mView.findViewById(R.id.reffing).setVisibility(View.GONE);
		}
	}

	/**
	 * The button shows only when Game.isScoreable allows the user's team to score this game; the
	 * click listener is attached only then.
	 */
	private void scoreButton(ViewHolder holder, Game game) {
		boolean scoreable = Game.isScoreable(myTeam, game);
		TextView scoreButton = holder.mView.findViewById(R.id.scoreButton);
		scoreButton.setVisibility(scoreable ? View.VISIBLE : View.INVISIBLE);
		if (scoreable) {
			scoreButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.image_click));
					// When the game's bracket is active, a warning dialog opens in place of the
					// score screen.
					if (game.activeBracket(fragment.getActivity())) {
						WarnScoreDialog dialog = new WarnScoreDialog(fragment.getContext(), fragment);
						dialog.setGame_Id(game.get_id());
						dialog.show();
					} else {
						Class c = ScoreActivity.class;
						if (game.getType().equals(EventType.LEAGUE_GAME)) {
							LeagueGame leagueGame = (LeagueGame) game;
							// Both team IDs must be present to use the league score screen;
							// otherwise ScoreActivity is used.
							if (leagueGame.getHomeId() != null && leagueGame.getVisitorId() != null) {
								c = LeagueScoreActivity.class;
								Season season = myTeam.getSeason();
								Division division;
								// The division comes from the season when it knows the game's
								// division; otherwise it comes from the home team's stored
								// division.
								if (season.findDivision(game.getDivisionId()) != null) {
									division = season.findDivision(game.getDivisionId());
								} else {
									// Fall back to the home team's division
									Team team = new TeamHelper(fragment.getContext()).find(leagueGame.getHomeId());
									// With no home team or no division, the click returns without
									// opening any screen.
									if (team == null) {
										FirebaseCrashlytics.getInstance().log("Events Adapter, null team");
										return;
									}
									division = (Division) new DivisionHelper(fragment.getContext()).find("id", team.getDivisionId());
								}
								if (division == null) {
									android.util.Log.e(TAG, "null division: ");
									return;
								}
								Sport sport = division.getSport();
								// Soccer divisions get their own score screen; a null sport keeps
								// LeagueScoreActivity.
								if (sport != null && sport.equals(Sport.SOCCER)) {
									c = SoccerScoreActivity.class;
								}
							}
						}
						Intent intent = new Intent(fragment.getActivity(), c);
						intent.putExtra("_ID", game.get_id());
						fragment.startActivityForResult(intent, ScheduleFragment.SCORE_GAME);
					}
				}
			});
		}
	}

	/**
	 * Passes null to homeTitle to get the placeholder label; the icon is hidden because no team is
	 * known yet.
	 */
	private void makeBracketHomeView(ViewHolder holder, LeagueGame leagueGame) {
		((TextView) holder.mView.findViewById(R.id.homeTeam)).setText((leagueGame.homeTitle(null)));
		holder.mView.findViewById(R.id.homeIcon).setVisibility(View.GONE);
		Log.i(TAG, "makeBracketHomeView");
	}

	private void makeBracketVisitorView(ViewHolder holder, LeagueGame leagueGame) {
		((TextView) holder.mView.findViewById(R.id.visitorTeam)).setText((leagueGame.visitorTitle(null)));
		holder.mView.findViewById(R.id.visitorIcon).setVisibility(View.GONE);
		Log.i(TAG, "makeBracketVisitorView");
	}


	/**
	 * The icon shows only when the home team has an icon key; the name is shown either way.
	 */
	private void makeLeagueHomeView(ViewHolder holder, String myId, LeagueGame leagueGame) {
		ImageView imageView = holder.mView.findViewById(R.id.homeIcon);
		imageView.setVisibility(View.GONE);

		String text = leagueGame.getHomeName();
		if (leagueGame.getHomeIconKey() != null) {
			Glide.with(fragment.getContext()).load(leagueGame.getHomeIconUrl()).into(imageView);
			text = leagueGame.getHomeName();
			imageView.setVisibility(View.VISIBLE);
		}
		((TextView) holder.mView.findViewById(R.id.homeTeam)).setText(text);

	}

	private void makeLeagueVisitorView(ViewHolder holder, String myId, LeagueGame leagueGame) {
		ImageView imageView = holder.mView.findViewById(R.id.visitorIcon);
		imageView.setVisibility(View.GONE);
		String text = leagueGame.getVisitorName();
		if (leagueGame.getVisitorIconKey() != null) {
			Glide.with(fragment.getContext()).load(leagueGame.getVisitorIconUrl()).into(imageView);
			text = leagueGame.getVisitorName();
			imageView.setVisibility(View.VISIBLE);
		}

		// The visitor name is bold when the visitor ID equals the user's team ID.
		boolean isMyId = (myId.equals(leagueGame.getVisitorId()));
		((TextView) holder.mView.findViewById(R.id.visitorTeam)).setText(text);
		((TextView) holder.mView.findViewById(R.id.visitorTeam)).setTypeface(null, isMyId ? Typeface.BOLD : Typeface.NORMAL);
	}

	/**
	 * Calendar.MONTH is zero-based, e.g. a March start gives 2; neighbouring rows with equal IDs
	 * share one sticky header.
	 */
	@Override
	public long getHeaderId(int position) {
		Calendar c = GregorianCalendar.getInstance();
		c.setTime(getItem(position).getStartTime());
		return c.get(Calendar.MONTH);
	}

	/**
	 * Headers reuse ViewHolder; a header click only plays the animation and logs.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.events_group_header, parent, false);
		return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
			public void onView(View view, int position) {
				v.startAnimation(AnimationUtils.loadAnimation(fragment.getContext(), R.anim.image_click_subtle));
				Log.i(TAG, " I sensed a click (r)");

			}
		});
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header stands for the month (see getHeaderId), so it names the month alone.
		((TextView) holder.itemView.findViewById(R.id.day)).setText(new SimpleDateFormat("MMMM", Locale.getDefault()).format(getItem(position).getStartTime()));
	}

	@Override
	public int getItemCount() {
		return events.size();
	}

	public void onClick(View view) {
	}


	/**
	 * Forwards every row click to the listener given at creation, so the adapter chooses what a
	 * click does.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public IMyViewHolderClicks mListener;
		View mView;

		public ViewHolder(View v, IMyViewHolderClicks listener) {
			super(v);
			mView = v;
			mListener = listener;
			v.setOnClickListener(this);
		}

		public void onClick(View v) {
			// getPosition reads the holder's position at click time, not at bind time.
			mListener.onView(v, getPosition());
		}

		public interface IMyViewHolderClicks {
			public void onView(View v, int position);

		}
	}

	/**
	 * Walks the sorted events: it returns the index of the first event that compareTo reports
	 * equal to the date, else the index just before the first later event, at least 0. For example
	 * results below, below, above give 1, an empty list gives 0, and a date after every event
	 * gives events.size().
	 */
	public int findDate(Date date) {
		int i = 0;
		for (Event e : events) {
			if (e.compareTo(date) == 0) {
				return i;
			} else if (e.compareTo(date) > 0) {
				i--;
				return Math.max(i, 0);
			}
			i++;
		}
		return i;
	}

	public void setViewClass(Class c) {
		viewClass = c;
	}

	/**
	 * Gives one Date per distinct M/d/yy day among non-cancelled events, keeping the first event's
	 * start time for each day, in list order; the TreeSet is used only to check which days have
	 * been seen.
	 */
	public ArrayList<Date> dates() {
		ArrayList<Date> a = new ArrayList<>();
		Set<String> b = new TreeSet<>();
		for (Event event : events) {
			if (event.getStatus().equals(EventStatus.CANCELLED)) continue;
			String s = new SimpleDateFormat("M/d/yy").format(event.getStartTime());
			if (!b.contains(s)) {
				b.add(s);
				a.add(event.getStartTime());
			}
		}
		return a;
	}

	/**
	 * Returns the live map, which setEvents clears and refills.
	 */
	public Map<String, Set<EventType>> getDateMap() {
		return dateMap;
	}
}
