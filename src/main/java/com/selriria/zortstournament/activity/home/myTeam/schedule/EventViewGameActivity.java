/*
 * Game version of the event view. It uses the league-game layout and, after the base setup, fills
 * in team names, scores, forfeits, per-set scores and the latest note. A score button appears only
 * for scoreable games. The button either warns about an active bracket or opens one of three score
 * screens, chosen by event type, team ids and the division's sport, with request code 4. An OK
 * result from the score screen or an editor (3) returns INDEX and any STATUS to the caller and
 * finishes. The event is treated as a NonLeagueGame when building the view and as a Game for
 * scoring.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.DivisionHelper;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.ScoreHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.domain.event.game.Score;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EventViewGameActivity extends EventViewBaseActivity implements EventNotifyDialogFragment.NotifyDialogListener {
    private static final String TAG = EventViewGameActivity.class.getCanonicalName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so event, myTeam and the layout already exist. Without a
        // team the base loads nothing and event stays null.
        if (event != null)
            customCreate(savedInstanceState);
    }
    /**
     * The score button is hidden first and activateScoreButton shows it again only for scoreable
     * games. The final label is INVISIBLE rather than GONE, so it still takes its layout space.
     */
    protected void customCreate(Bundle savedInstanceState) {

        String date = DateHelper.SDF3.format(event.getStartTime());

        findViewById(R.id.scoreButton).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.date)).setText(date);

        findViewById(R.id.final_label).setVisibility(View.INVISIBLE);
        activateScoreButton();
        NonLeagueGame  gameEvent = (NonLeagueGame)event;

        makeGameView(gameEvent);

        // The set list is built only when the game has a non-blank sets string. Teams are passed
        // as null here, so the set rows get no icons.
        if (!Utilities.blank(gameEvent.getSets())) {
            makeSetView(this, gameEvent, null, null);
        }

        makeNotesView(gameEvent);

    }


    /**
     * Parses the sets string as a JSON array and turns each element into a Score with ScoreHelper.
     * A parse error is logged and ends the loop, so the scores read before it are still shown. If
     * no scores are parsed, the layout is left as it was. For example, an array with two objects
     * whose set values are 1 and 2 gives rows labeled "Set 1" and "Set 2", each with visitor and
     * home scores.
     */
    protected void makeSetView(Activity activity, Game game, Team teamHome, Team teamAway) {

        ScoreHelper scoreHelper = new ScoreHelper(getApplicationContext());
        List<Score> scores = new ArrayList<Score>();
        try {
            JSONArray numbers = new JSONArray(game.getSets());
            for (int i = 0; i < numbers.length(); i++){
                scores.add(scoreHelper.fromJson(numbers.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!scores.isEmpty()) {
            LinearLayout setLayout = activity.findViewById(R.id.sets_linear_layout);
            // Clears earlier rows so that building the view again does not repeat the sets.
            setLayout.removeAllViews();
            Log.i(TAG, "sets: "+scores.size());

            for (Score score: scores){
                // Inflated with attachToRoot false so that the explicit addView below adds each
                // row exactly once.
                View setView = LayoutInflater.from(this).inflate(R.layout.set_item, setLayout, false);
                ((TextView)setView.findViewById(R.id.visitor_score)).setText(String.valueOf(score.getVisitorScore()));
                ((TextView)setView.findViewById(R.id.home_score)).setText(String.valueOf(score.getHomeScore()));
                ((TextView)setView.findViewById(R.id.set_number)).setText(String.format("Set %s", score.getSet()));

                // Team icons are loaded only when a team is passed; otherwise the image views keep
                // their layout default.
                if (teamAway != null) {
                    Glide.with(this).load(teamAway.getIconUrl()).into(((ImageView) setView.findViewById(R.id.visitor_icon)));
                }
                if (teamHome != null) {
                    Glide.with(this).load(teamHome.getIconUrl()).into(((ImageView) setView.findViewById(R.id.home_icon)));
                }
                setLayout.addView(setView);
            }

            setLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Integer getContentViewID() {
        return R.layout.event_view_league_game;
    }

    /**
     * The score button depends on Game.isScoreable for this team and game; otherwise it stays
     * GONE.
     */
    private void activateScoreButton(){
        Log.i(TAG, "isScoreable: "+Game.isScoreable(myTeam, (Game)event));
        if(Game.isScoreable(myTeam, (Game)event)){
            findViewById(R.id.scoreButton).setVisibility(View.VISIBLE);
            findViewById(R.id.scoreButton).setOnClickListener( new View.OnClickListener() {
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(EventViewGameActivity.this, R.anim.image_click));

                    Game game = (Game)event;
                    // While the game's bracket is active, the score button opens a warning dialog
                    // for this game instead of a score screen.
                    if(game.activeBracket(EventViewGameActivity.this)) {
                        WarnScoreDialog warnScoreDialog = new WarnScoreDialog(EventViewGameActivity.this, null);
                        warnScoreDialog.setGame_Id(((Game)event).get_id());
                        warnScoreDialog.show();
                        return;
                    }

                    // The default is ScoreActivity. A league game with both team ids set uses
                    // LeagueScoreActivity, and SoccerScoreActivity when its division's sport is
                    // SOCCER. For example, a league game with both ids in a soccer division opens
                    // SoccerScoreActivity.
                    Class scoreActivityClass = ScoreActivity.class;
                    if (event.getType().equals(EventType.LEAGUE_GAME)) {
                        LeagueGame leagueGame = (LeagueGame)event;
                        // League scoring only when both teams are set; otherwise the plain score screen is used
                        if(leagueGame.getHomeId()!=null && leagueGame.getVisitorId()!=null) {
                            scoreActivityClass = LeagueScoreActivity.class;

                            // Fall back to the home team's division when the season doesn't know the game's division
                            Season currentSeason = myTeam.getSeason();
                            Division division = null;
                            // Uses the season's division for the game when it has one; otherwise
                            // it looks up the home team and then that team's division by id.
                            if(currentSeason.findDivision(event.getDivisionId())!=null) {
                                division = currentSeason.findDivision(event.getDivisionId());
                            } else {
                                TeamHelper teamHelper = new TeamHelper(EventViewGameActivity.this);
                                Team leagueTeam = teamHelper.find(leagueGame.getHomeId());
                                DivisionHelper divisionHelper = new DivisionHelper(EventViewGameActivity.this);
                                division = leagueTeam == null ? null : (Division) divisionHelper.find("id", leagueTeam.getDivisionId());
                            }
                            // With no division found, the tap only logs an error and no score
                            // screen opens.
                            if(division == null) {
                                Log.e(TAG, "null division: ");
                                return;
                            }
                            Sport sport = division.getSport();
                            Log.i(TAG, "getsport: "+sport);
                            if(sport!=null && sport.equals(Sport.SOCCER)){
                                scoreActivityClass = SoccerScoreActivity.class;
                            }
                        }
                    }
                    Intent scoreIntent = new Intent(EventViewGameActivity.this, scoreActivityClass);
                    scoreIntent.putExtra("_ID", event.get_id());
                    startActivityForResult(scoreIntent, 4);

                }
            });
        } else {
            findViewById(R.id.scoreButton).setVisibility(View.GONE);
        }

    }

    /**
     * Reads the team again from the application for the icon. Blank scores hide their score
     * fields.
     */
    private void makeGameView(NonLeagueGame nonLeagueGame) {
        MyTeam myTeam = ((ZortsApp) getApplication()).getMyTeam();
        ((TextView) findViewById(R.id.visitorTeam)).setText(nonLeagueGame.getVisitorName());
        findViewById(R.id.visitorScore).setVisibility(Utilities.blank(nonLeagueGame.getVisitorScore()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.visitorScore)).setText(nonLeagueGame.getVisitorScore() == null ? "" : "" + nonLeagueGame.getVisitorScore());

        ((TextView) findViewById(R.id.homeTeam)).setText(nonLeagueGame.getHomeName());
        findViewById(R.id.homeScore).setVisibility(Utilities.blank(nonLeagueGame.getHomeScore()) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.homeScore)).setText(nonLeagueGame.getHomeScore() == null ? "" : "" + nonLeagueGame.getHomeScore());

        // Transient data is set before the icon side is chosen from isHome below.
        nonLeagueGame.setTransients(this);
        ((TextView) findViewById(R.id.game_division)).setText("");

        // The user's own team icon goes on the home side when this team is home, and on the
        // visitor side otherwise.
        ImageView teamImageView = findViewById(nonLeagueGame.isHome() ? R.id.homeIcon : R.id.visitorIcon);
        Glide.with(this).load(myTeam.getIconUrl()).into(teamImageView);

        // A forfeit replaces the forfeiting side's score with gray "FORFEIT" text and clears the
        // other side's score. Any value other than HOME counts as the visitor side.
        HomeVisitor forfeitTeam = nonLeagueGame.getForfeit();
        if (forfeitTeam != null) {
            if (forfeitTeam.equals(HomeVisitor.HOME)){
                ((TextView) findViewById(R.id.homeScore)).setText("FORFEIT");
                findViewById(R.id.homeScore).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.homeScore)).setTextColor(getResources().getColor(R.color.gray));
                ((TextView) findViewById(R.id.visitorScore)).setText("");
            } else {
                ((TextView) findViewById(R.id.visitorScore)).setText("FORFEIT");
                findViewById(R.id.visitorScore).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.homeScore)).setText("");
                ((TextView) findViewById(R.id.visitorScore)).setTextColor(getResources().getColor(R.color.gray));
            }

        }
    }
    /**
     * Shows the game's latest note, or hides the notes row when the note is blank.
     */
    protected void makeNotesView(Game nonLeagueGame){
        ((TextView) findViewById(R.id.notes)).setText(nonLeagueGame.getLastNote());
        findViewById(R.id.notesRow).setVisibility(Utilities.blank(nonLeagueGame.getLastNote()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the chosen status before showing the dialog; its notify and no-notify callbacks then
     * save that status through setStatus.
     */
    private void notifyDialog(EventStatus status) {
        this.status = status;
        DialogFragment dialogFragment = new EventNotifyDialogFragment();
        dialogFragment.show(getSupportFragmentManager(), "EventNotifyDialogFragment");
    }

    /**
     * Writes the stored status, marks the event dirty and saves it, then starts SyncUpService to
     * upload it and closes the screen with the result.
     */
    private void setStatus(boolean notify) {
        event.setStatus(status);
        event.setDirty(true);
        new EventHelper(this).update(event);
        startService(new Intent(this, SyncUpService.class));
        done();
    }

    /**
     * STATUS is added only when a status was chosen; INDEX is always returned.
     */
    private void done() {
        Intent intent = new Intent();
        intent.putExtra("INDEX", index);
        if(status != null) {
            intent.putExtra("STATUS", status.name());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void edit() {
        Intent intent1 = new Intent(this, getEditEventClass());
        intent1.putExtra("_ID", event.get_id());
        startActivityForResult(intent1, 3);
    }

    /**
     * Loads the parent event by parentId and opens its editor with request code 3.
     */
    private void editGroup() {
        EventHelper eventHelper = new EventHelper(this);
        Event e = eventHelper.find(event.getParentId());
        Intent intent1 = new Intent(this, getEditEventClass());
        intent1.putExtra("_ID", e.get_id());
        startActivityForResult(intent1, 3);
    }

    /**
     * Picks LeagueScoreActivity for league games and ScoreActivity for everything else, without
     * the team-id or sport checks the score button makes.
     */
    private void score() {
        Class scoreActivityClass = ScoreActivity.class;
        if (event.getType().equals(EventType.LEAGUE_GAME)) {
            scoreActivityClass = LeagueScoreActivity.class;
        }

        Intent intent1 = new Intent(this, scoreActivityClass);
        intent1.putExtra("_ID", event.get_id());
        startActivityForResult(intent1, 4);
    }

    public void onNotifyClick(DialogFragment dialog) {
        setStatus(true);
    }

    public void onNoNotifyClick(DialogFragment dialog) {
        setStatus(false);
    }

    /**
     * An OK result for the editor (3) or a score screen (4) ends this screen with done(); any
     * other result leaves it open.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 3:
                        done();
                        break;
                    case 4:
                        done();
                        break;
                }
                break;
        }
    }

    /**
     * Same mapping as the base: league games and games have their own editors, and every other
     * type uses the general event editor.
     */
    @Override
    protected Class getEditEventClass() {
        if(event.getType().equals(EventType.LEAGUE_GAME)){
            return LeagueGameEditActivity.class;
        } else if(event.getType().equals(EventType.GAME)){
            return GameEditActivity.class;
        }
        return EventEditActivity.class;
    }

    @Override
    protected Event getEvent(String _id){
        EventHelper eventHelper = new EventHelper(this);
        return (Event) eventHelper.find("_id", _id);
    }
}
