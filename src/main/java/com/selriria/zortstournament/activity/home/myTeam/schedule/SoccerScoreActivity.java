/*
 * Records yellow and red card penalties for a soccer game on top of the inherited league score
 * screen, and shows the game's existing penalties with a remove button on each. The type, team and
 * player spinners write penaltyType, teamId and playerId. A team pick starts RosterTask, which
 * reads that team's roster from local storage and fills the player spinner; the free-text name
 * field is used when no roster player is chosen. The issue button runs validPenalty and then
 * IssuePenaltyTask, which sends those fields to the server and closes the screen with RESULT_OK on
 * success. RemovePenaltyTask deletes one penalty on the server and then setPenaltyList redraws the
 * list.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.Penalty;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.PenaltyType;
import com.selriria.zortstournament.utility.FindResult;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SoccerScoreActivity extends LeagueScoreActivity {
    /**
     * The tag is this instance's toString, so log lines from different instances carry different
     * tags.
     */
    private String TAG  = this.toString();

    /**
     * Roster of the currently selected team, filled by RosterTask. Player spinner position i maps
     * to rosterList.get(i-1), because position 0 is the "-Select-" placeholder.
     */
    private FindResult<Roster> rosterList;
    /**
     * Set by RosterTask's constructor on the calling thread as soon as a team is picked, before
     * the roster query finishes. It is read by that task's query and sent as the penalty's team.
     */
    private String teamId;
    /**
     * Null whenever no roster player is chosen; the typed playerName then identifies the player.
     */
    private String playerId;
    private String playerName;
    private String note;

    private List<Penalty> penalties;
    /**
     * Stays null until the type spinner reports a selection.
     */
    private PenaltyType penaltyType = null;

    /**
     * JSON keys of the body that IssuePenaltyTask sends.
     */
    private final String GAME_ID = "gameId";
    private final String TYPE = "type";
    private final String TEAM_ID = "teamId";
    private final String PLAYER_ID = "playerId";
    private final String PLAYER_NAME = "playerName";
    private final String NOTE = "note";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.penaltyLayout).setVisibility(View.VISIBLE);

        // This list is kept so RemovePenaltyTask can drop an entry by id and redraw. The
        // header and rows stay hidden when the game has no penalties.
        penalties = game.getPenalties();
        if (!game.getPenalties().isEmpty()) {
            setPenaltyList();
        }

        Spinner spinner = findViewById(R.id.typeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.penalty_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the order of R.array.penalty_types. Any other position leaves
                // the previous type unchanged.
                if (i == 0) {
                    penaltyType = PenaltyType.YELLOW_CARD;
                } else if (i == 1) {
                    penaltyType = PenaltyType.RED_CARD;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner teamSpinner = findViewById(R.id.teamSpinner);
        // teamNameAdapter is inherited and already holds the two team names; only its drop-down
        // layout is set here.
        teamNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        teamSpinner.setAdapter(teamNameAdapter);
        teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                LeagueGame game = (LeagueGame) SoccerScoreActivity.this.game;
                // Position 0 is the visitor and 1 the home team, the order of teamNameAdapter.
                // Each pick records teamId and reloads that team's roster for the player spinner.
                if (i == 0) {
                    new RosterTask(game.getVisitorId(), SoccerScoreActivity.this).execute();
                } else if (i == 1) {
                    new RosterTask(game.getHomeId(), SoccerScoreActivity.this).execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Spinner playerSpinner = findViewById(R.id.playerSpinner);
        playerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: with rosterList [A, B, C], position 3 selects C (index 2). Position 0,
                // the placeholder, clears playerId and shows the name field so a player not on the
                // roster can be typed in.
                if (i > 0) {
                    findViewById(R.id.player_name_edit).setVisibility(View.GONE);
                    Roster roster = rosterList.get(i-1);
                    playerId = roster.getId();
                } else {
                    findViewById(R.id.player_name_edit).setVisibility(View.VISIBLE);
                    playerId = null;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        Button issuePenalty = findViewById(R.id.issuePenalty);
        issuePenalty.setOnClickListener((View v) -> {
            v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click_subtle));
            // validPenalty also stores the typed name in playerName, which IssuePenaltyTask sends
            // later, so it has to run before the task starts.
            if (validPenalty()) {
                new IssuePenaltyTask(this).execute();
            } else {
                Toast.makeText(getApplicationContext(), "Invalid penalty. Must include player.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Rebuilds one row per entry in penalties. removeAllViews runs first, so calling this again
     * after a removal does not duplicate rows. The player and team of each row are looked up
     * through the local helpers on the main thread.
     */
    private void setPenaltyList() {
        findViewById(R.id.penalties_header).setVisibility(View.VISIBLE);
        LinearLayout list = findViewById(R.id.penalties_list);
        list.removeAllViews();
        for (Penalty penalty : penalties) {
            Log.i(TAG, "(setPenaltyList) penalties size = " + penalties.size());
            Roster roster = null;
            // A blank player id means the penalty was issued by typed name only, so there is no
            // roster lookup and the row shows penalty.playerName.
            if (!Utilities.blank(penalty.player)) {
                roster  = new RosterHelper(this).find(penalty.player);
            }
            // The team is found by its "id" column. Without a match the team text stays at the
            // layout default.
            final Team team = (Team) new TeamHelper(this).find("id", penalty.team.toString());
            final View view = LayoutInflater.from(this).inflate(R.layout.penalty_item, list, false);
            // Yellow and red cards get their card drawable; any other type gets the plain
            // empty_button background.
            if (penalty.type.equals(PenaltyType.YELLOW_CARD)) {
                view.findViewById(R.id.penalty_background).setBackground(getResources().getDrawable(R.drawable.yellow_card));
            } else if (penalty.type.equals(PenaltyType.RED_CARD)) {
                view.findViewById(R.id.penalty_background).setBackground(getResources().getDrawable(R.drawable.red_card));
            } else {
                view.findViewById(R.id.penalty_background).setBackground(getResources().getDrawable(R.drawable.empty_button));
            }
            if (roster != null) {
                ((TextView) view.findViewById(R.id.player)).setText(roster.getFullName());
            } else {
                ((TextView) view.findViewById(R.id.player)).setText(penalty.playerName);
            }
            if (team != null) {
                ((TextView) view.findViewById(R.id.team)).setText(team.getClubName());
            }
            list.addView(view);
            final ImageView removeView = view.findViewById(R.id.remove);
            removeView.setOnClickListener(imageView -> {
                removeView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                // On success the task removes the entry whose id matches, not the entry at this
                // index.
                new RemovePenaltyTask(penalty.id, penalties.indexOf(penalty), this).execute();
            });
        }
    }

    /**
     * True when a roster player is chosen or the typed name is not blank. Example: playerId null
     * and name "" gives false, and the click shows the "Must include player" toast.
     */
    protected boolean validPenalty() {
        EditText playerNameEdit = findViewById(R.id.player_name_edit);
        playerName = playerNameEdit.getText().toString();
        return (playerId != null || !Utilities.blank(playerName));
    }

    /**
     * Holds the activity only through a weak reference, so a pending query does not keep a closed
     * screen in memory.
     */
    private static class RosterTask extends AsyncTask<Void, Void, FindResult<Roster>> {
        private final String TAG = this.getClass().getName();
        private final WeakReference<SoccerScoreActivity> weakReference;

        private RosterTask(String teamId, SoccerScoreActivity activity) {
            weakReference = new WeakReference<>(activity);
            activity.teamId = teamId;
        }

        @Override
        protected FindResult<Roster> doInBackground(Void... voids) {
            SoccerScoreActivity activity = weakReference.get();
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the null
            // returned here never reaches the UI code.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            RosterHelper dao = new RosterHelper(activity);
            Log.i(TAG, "teamId: " + activity.teamId);
            // Loads both players and coaches of the team, so coaches can be chosen in the player
            // spinner too.
            return dao.findPlayersAndCoaches(activity.teamId);
        }

        @Override
        protected void onPostExecute(FindResult<Roster> rosterList) {
            SoccerScoreActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Names are added in rosterList order after the placeholder, so spinner positions line
            // up with rosterList shifted by one.
            if (!rosterList.isEmpty()) {
                activity.rosterList = rosterList;
                activity.findViewById(R.id.playerSpinner).setVisibility(View.VISIBLE);
                List<String> rosterNames = new ArrayList<>();
                rosterNames.add("-Select-");
                EditText playerNameEdit = activity.findViewById(R.id.player_name_edit);
                playerNameEdit.setHint(R.string.penalty_player_hint_alternate);
                for (Roster roster : rosterList) {
                    rosterNames.add(roster.getFullName());
                }
                Log.i(TAG, "roster names = " + rosterNames.toString());
                Spinner playerSpinner = activity.findViewById(R.id.playerSpinner);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_item, rosterNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                playerSpinner.setAdapter(adapter);
            } else {
                // With no roster rows, the spinner is hidden and playerId is cleared, so only a
                // typed name can identify the player.
                activity.findViewById(R.id.playerSpinner).setVisibility(View.GONE);
                EditText playerNameEdit = activity.findViewById(R.id.player_name_edit);
                playerNameEdit.setHint(R.string.penalty_player_hint);
                activity.playerId = null;
                playerNameEdit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server to delete one penalty by id. On success it removes the entry with that id
     * and redraws the list. Otherwise the list stays as it is and no message is shown.
     */
    private static class RemovePenaltyTask extends AsyncTask<Void, Integer, Boolean> {

        private final String TAG = getClass().getSimpleName();
        private final WeakReference<SoccerScoreActivity> weakReference;
        private final Integer id;
        private final int position;

        public RemovePenaltyTask(Integer id, int position, SoccerScoreActivity activity) {
            weakReference = new WeakReference<>(activity);
            this.id = id;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SoccerScoreActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            boolean result = false;
            Login login = new LoginHelper(activity).currentLogin();
            String mainServer = activity.getString(R.string.server);
            // The penalty is removed with a GET request that carries the login's uid and mtid plus
            // the penalty id.
            String url = mainServer + "/service/removePenalty?uid=" + login.getId() + "&mtid=" + login.getMyTeamId() + "&penaltyId=" + id;
            Log.i(TAG, "url = " + url);
            Log.i(TAG, "HttpGetTask SoccerScoreActivity");
            HttpTaskResultEvent event = HttpGetTask.get(url, activity);
            // The result is true only when the body parses as JSON whose "status" is "success". A
            // null event, a null body, bad JSON or a missing status all leave it false, because
            // every Throwable is swallowed.
            if (event != null && event.getResult() != null) {
                try {
                    JSONObject obj = new JSONObject(event.getResult());
                    result = obj.getString("status").equals("success");
                } catch (Throwable t) {
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SoccerScoreActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Log.i(TAG + " onPostExecute", "" + result);

            if (result) {
                Toast.makeText(activity.getApplicationContext(), "Penalty removed", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < activity.penalties.size(); i++) {
                    // Integer.equals compares values, so boxed ids above the small-integer cache
                    // still match.
                    if (id.equals(activity.penalties.get(i).id)) {
                        activity.penalties.remove(i);
                        break;
                    }
                }
                // Redraws from the shortened list. A failed removal skips this block, so the list
                // stays as it was.
                activity.setPenaltyList();
            }
        }
    }

    /**
     * Reads the fields set by the spinners and by validPenalty, serialises them with Gson and
     * sends them as a PUT.
     */
    private static class IssuePenaltyTask extends AsyncTask<Void, Integer, Boolean> {
        String TAG = getClass().getSimpleName();
        private final WeakReference<SoccerScoreActivity> weakReference;

        IssuePenaltyTask(SoccerScoreActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            SoccerScoreActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }
            boolean result = false;
            Login login = new LoginHelper(activity).currentLogin();
            String mainServer = activity.getString(R.string.server);
            String url = mainServer + "/service/issuePenalty?uid=" + login.getId() + "&mtid=" + login.getMyTeamId();
            Log.i(TAG, "url = " + url);

            Map<String, String> map = new HashMap<>();
            map.put(activity.GAME_ID, activity.score.getGameId());
            map.put(activity.TYPE, activity.penaltyType.toString());
            map.put(activity.TEAM_ID, activity.teamId);
            // playerId may be null here. Gson's default settings leave null map values out of the
            // JSON, so the key is then absent from the body.
            map.put(activity.PLAYER_ID, activity.playerId);
            map.put(activity.PLAYER_NAME, activity.playerName);
            // The note is read when the request is sent, not when the penalty is validated.
            activity.note = ((EditText)activity.findViewById(R.id.penalty_note)).getText().toString();
            map.put(activity.NOTE, activity.note);

            Gson gson = new Gson();
            String json = gson.toJson(map);
            Log.i(TAG, "json = " + json);
            Log.i(TAG, "url = " + url);
            HttpTaskResultEvent event = HttpPutTask.put(url, json, activity);
            if (event != null && event.getResult() != null) {
                try {
                    JSONObject obj = new JSONObject(event.getResult());
                    // Same success rule as removal: only a parsed "status" of "success" counts.
                    result = obj.getString("status").equals("success");
                } catch (Throwable t) {
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SoccerScoreActivity activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Log.i(TAG + " onPostExecute", "" + result);
            // A failed request leaves the screen open with its inputs and shows no message.
            if (result) {
                Toast.makeText(activity.getApplicationContext(), "Penalty created", Toast.LENGTH_SHORT).show();
                activity.setResult(RESULT_OK, new Intent());
                activity.finish();
            }

        }
    }
}
