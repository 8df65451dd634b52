/*
 * Screen for entering, forfeiting or resetting the score of one game. onCreate loads the game from
 * the local event store by the "_ID" extra and fills the score fields, using a set spinner when
 * the game has sets. It also wires the toolbar save item and the reset, forfeit and info buttons.
 * Save and forfeit both fill the shared score field and pass through saveGuts, which stores it
 * locally and starts ScoreTask to post it as JSON to the server. Reset runs ResetTask, which asks
 * the server to clear the score and, on success, blanks the local game's score fields. Both tasks
 * finish the screen with RESULT_OK only on success.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.EditActivity;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.ScoreHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.game.Game;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.domain.event.game.Score;
import com.selriria.zortstournament.enums.HomeVisitor;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editing screen built on EditActivity, which calls the overridden valid, modified and save.
 * Fields are shared between the UI callbacks and the two background tasks, which reach them
 * through the activity instance.
 */
@SuppressWarnings("ALL")
public class ScoreActivity extends EditActivity {

    /**
     * Loaded in onCreate and replaced by the server's copy after a successful ScoreTask.
     * setScoreDisplay also writes into its score fields, which modified() compares against.
     */
    protected Game game;
    private Season season;
    private MyTeam myTeam;
    private EventHelper eventHelper;
    /**
     * The score being edited and posted by ScoreTask. The set spinner swaps this object for the
     * selected set's entry, or for a fresh Score when that set has none.
     */
    protected Score score = new Score();
    int i = -1;
    private Toolbar toolbar;
    private Menu menu;
    private String homeName;
    private String visitorName;
    /**
     * Set number to parsed Score, built from the game's sets JSON in makeSetSpinner. It stays null
     * when the game has no sets.
     */
    private Map<Integer, Score> scores;
    private ProgressBar progressBar;
    private String TAG = ScoreActivity.class.getName();
    /**
     * Names the forfeiting side: true means home, false means visitor. The forfeit spinner
     * listener changes it, and showForfeitModal and forfeitSave read it.
     */
    private Boolean forfeitHome = true;
    /**
     * Holds the two team names for the forfeit spinner, visitor at position 0 and home at position
     * 1.
     */
    protected ArrayAdapter<String> teamNameAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.score);

        toolbar = findViewById(R.id.toolbar);
        // The save item only saves once valid() accepts both score fields. Returning true marks
        // the click as handled either way.
        toolbar.setOnMenuItemClickListener(item -> {
            if (valid()) {
                save();
            }
            return true;
        });
        progressBar = findViewById(R.id.progress);

        // The menu is cached after inflation so ScoreTask can disable and re-enable the
        // action_save item while a request is running.
        toolbar.inflateMenu(R.menu.save);
        menu = toolbar.getMenu();


        eventHelper = new EventHelper(this);
        // A missing extra defaults to id 0. The loaded game's id is copied into the score right
        // away, so every save and reset path carries it.
        game = (Game) eventHelper.find(getIntent().getIntExtra("_ID", 0));
        score.setGameId(game.getId());


        myTeam = ((ZortsApp) (getApplication())).getMyTeam();
        season = myTeam.getSeason();

        // Games with a positive set count get the per-set spinner. Otherwise the stored scores are
        // shown directly, and a blank or negative stored value leaves its field empty.
        if (game.getSet() > 0) {
            makeSetSpinner();
        } else {
            if (!Utilities.blank(game.getHomeScore()) && game.getHomeScore() >= 0) {
                ((EditText) findViewById(R.id.homeScore)).setText("" + game.getHomeScore());
            }
            if (!Utilities.blank(game.getVisitorScore()) && game.getVisitorScore() >= 0) {
                ((EditText) findViewById(R.id.visitorScore)).setText("" + game.getVisitorScore());
            }
        }
        ((EditText) findViewById(R.id.notes)).setText(game.getLastNote());

        // The final-score box starts unchecked when the season defaults to score updates, and
        // checked otherwise.
        if (season.isScoreDefaultUpdate()) {
            ((CheckBox) findViewById(R.id.finalScore)).setChecked(false);
        } else {
            ((CheckBox) findViewById(R.id.finalScore)).setChecked(true);
        }

        // Must run before the forfeit spinner is built, because it fills homeName and visitorName,
        // which the spinner list and labels read.
        setTeamNames();

        ((Switch) findViewById(R.id.advanced)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                findViewById(R.id.advanced_fields).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.advanced_fields).setVisibility(View.GONE);
            }
        });

        ((Button) findViewById(R.id.reset)).setOnClickListener(v -> {
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.image_click_subtle);
            v.startAnimation(anim);
            showResetModal();
        });

        //NEW FORFEIT STUFF

        List<String> forfeitSpinnerNames = new ArrayList<>();
        // The insertion order fixes the positions the spinner listener relies on: 0 is the visitor
        // and 1 is home.
        forfeitSpinnerNames.add(visitorName);
        forfeitSpinnerNames.add(homeName);
        Log.i(TAG, "names = "+homeName + ", " + visitorName);


        Spinner spinner = findViewById(R.id.forfeitSpinner);
        teamNameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, forfeitSpinnerNames);
        teamNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(teamNameAdapter);

        ((TextView) findViewById(R.id.forfeitHomeName)).setText(homeName);
        ((TextView) findViewById(R.id.forfeitVisitorName)).setText(visitorName);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                // Choosing the visitor (position 0) awards home 5 to 0 and marks the visitor as
                // forfeiting. Choosing home (position 1) gives the reverse. The edit fields stay
                // editable, and forfeitSave parses whatever they hold when the forfeit is
                // confirmed.
                if (position == 0) {
                    ((EditText) findViewById(R.id.forfeitHomeEdit)).setText("5");
                    ((EditText) findViewById(R.id.forfeitVisitorEdit)).setText("0");
                    forfeitHome = false;

                } else if (position == 1) {
                    ((EditText) findViewById(R.id.forfeitHomeEdit)).setText("0");
                    ((EditText) findViewById(R.id.forfeitVisitorEdit)).setText("5");
                    forfeitHome = true;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ((Button) findViewById(R.id.forfeit)).setOnClickListener(view -> {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click_subtle);
            view.startAnimation(anim);
            showForfeitModal();
        });

        //END FORFEIT STUFF

        findViewById(R.id.info).setOnClickListener(view -> {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.image_click);
            view.startAnimation(anim);
            showInfoModal();

        });

        Log.i(TAG, "game.getSet: " + game.getSet());


    }

    /**
     * Shows the set chooser and builds the set-to-score map. The listener is registered before the
     * map is filled, but it only reads scores when a selection event arrives.
     */
    private void makeSetSpinner() {

        Log.i(TAG, "made it here! - showing spinner");
        findViewById(R.id.set_spinner_layout).setVisibility(View.VISIBLE);

        Spinner spinner = findViewById(R.id.set_spinner);

        // Items are listed from the highest set down. For example, game.getSet() of 3 gives [3, 2,
        // 1].
        ArrayAdapter<Integer> adapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, makeSetsList(game.getSet()));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v,
                                       int position, long id) {
                Log.i(TAG, "selected " + position + " " + id);

                Log.i(TAG, "set number: " + adapter.getItem(position));

                // A set with no stored entry yields null. setScoreDisplay then replaces score with
                // a new Score, and the following setSet runs on that new object, so the display
                // call has to come first.
                score = scores.get(adapter.getItem(position));
                setScoreDisplay(score);
                score.setSet(adapter.getItem(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Log.i(TAG, "sets: " + game.getSets());
        scores = new HashMap<>();
        try {
            ScoreHelper sh = new ScoreHelper(this);
            // Each element must be an object with an int "set" key. A JSON error stops the loop,
            // keeping the entries parsed so far, and is only printed.
            JSONArray sets = new JSONArray(game.getSets());
            for (int i = 0; i < sets.length(); i++) {

                JSONObject js = sets.getJSONObject(i);
                scores.put(js.getInt("set"), sh.fromJson(js));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (!scores.isEmpty()) {
            Log.i(TAG, "scores: " + scores.toString());
            score.setGameId(game.getId());
        }
        // Shows the initial default score, or empty fields when that is null, until the spinner
        // reports a selection.
        setScoreDisplay(score);


    }

    /**
     * Pushes a score into both the game object and the score fields, so modified() later compares
     * against these values. On null it resets score to a new one for this game and clears both
     * fields.
     */
    private void setScoreDisplay(Score s) {
        if (s != null) {
            Log.i(TAG, "home score: " + s.getHomeScore() + " vis score: " + s.getVisitorScore());
            game.setHomeScore(s.getHomeScore());
            game.setVisitorScore(s.getVisitorScore());

            // Blank or negative values do not overwrite the field, so text from a previously shown
            // set can remain.
            if (!Utilities.blank(game.getHomeScore()) && game.getHomeScore() >= 0) {
                ((EditText) findViewById(R.id.homeScore)).setText("" + game.getHomeScore());
            }
            if (!Utilities.blank(game.getVisitorScore()) && game.getVisitorScore() >= 0) {
                ((EditText) findViewById(R.id.visitorScore)).setText("" + game.getVisitorScore());
            }
        } else {
            Log.i(TAG, "null score");
            score = new Score();
            score.setGameId(game.getId());
            if (game.getSet() > 0) {
                score.setSet(game.getSet());
            }
            ((EditText) findViewById(R.id.homeScore)).setText("");
            ((EditText) findViewById(R.id.visitorScore)).setText("");

        }


    }

    /**
     * Counts down from sets to 1. For example, 3 gives [3, 2, 1], and 0 or a negative value gives
     * an empty list.
     */
    private List<Integer> makeSetsList(int sets) {

        List<Integer> ret = new ArrayList<>();

        while (sets > 0) {
            ret.add(sets);
            sets--;
        }

        return ret;
    }


    /**
     * Looks up the game's team by its team id and places the club name on the side given by
     * isHome, with the opponent on the other side. For example, isHome true gives home = club name
     * and visitor = opponent. The names are also stored in fields for the forfeit UI.
     */
    protected void setTeamNames() {
        Team t = (Team) new TeamHelper(this).find("id", game.getTeamId());

        String homeName;
        String visitorName;

        NonLeagueGame nlg = (NonLeagueGame) game;
        homeName = nlg.isHome() ? t.getClubName(this) : nlg.getOpponent();
        ((TextView) findViewById(R.id.homeName)).setText(homeName);
        this.homeName = homeName;

        visitorName = !nlg.isHome() ? t.getClubName(this) : nlg.getOpponent();
        ((TextView) findViewById(R.id.visitorName)).setText(visitorName);
        this.visitorName = visitorName;

        // Neither team icon is shown on this screen.
        findViewById(R.id.homeIcon).setVisibility(View.GONE);
        findViewById(R.id.visitorIcon).setVisibility(View.GONE);
    }

    /**
     * Both score fields must parse as int. A blank field also fails, because parsing an empty
     * string throws. The first bad field gets a toast and the focus.
     */
    @Override
    protected boolean valid() {
        try {
            Integer.parseInt(((EditText) findViewById(R.id.homeScore)).getText().toString());
        } catch (Exception e) {
            Toast.makeText(this, "Invalid score. Must be numeric.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.homeScore).requestFocus();
            return false;
        }
        try {
            Integer.parseInt(((EditText) findViewById(R.id.visitorScore)).getText().toString());
        } catch (Exception e) {
            Toast.makeText(this, "Invalid score. Must be numeric.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.visitorScore).requestFocus();
            return false;
        }
        return true;
    }

    /**
     * A blank field counts as null, so a blank field matches a null stored score through
     * Objects.equals. Any parse failure, such as a value too large for int, reports the screen as
     * unmodified.
     */
    @Override
    public boolean modified() {
        Integer homeScore = null;
        Integer visitorScore = null;
        Integer homeScoreOriginal = game.getHomeScore();
        Integer visitorScoreOriginal = game.getVisitorScore();

        try {
            homeScore = Utilities.blank(((EditText) findViewById(R.id.homeScore)).getText().toString()) ? null : Integer.parseInt(((EditText) findViewById(R.id.homeScore)).getText().toString());
            visitorScore = Utilities.blank(((EditText) findViewById(R.id.visitorScore)).getText().toString()) ? null : Integer.parseInt(((EditText) findViewById(R.id.visitorScore)).getText().toString());
        } catch (Exception e) {
            Log.e(TAG, "uh oh! Couldn't parse score. Number probably too large and not an int " + e.getMessage());
            return false;
        }

        String noteOriginal = game.getLastNote();
        String note = ((EditText) findViewById(R.id.notes)).getText().toString();

        // Checks home score, then visitor score, then the note. The first difference found reports
        // a change.
        if (!Objects.equals(homeScore, homeScoreOriginal)) {
            return true;
        } else if (!Objects.equals(visitorScore, visitorScoreOriginal)) {
            return true;
        } else if (!noteOriginal.equals(note)) {
            return true;
        }
        return false;
    }

    /**
     * Parses without a guard because the toolbar path calls valid() first. The final flag comes
     * from the checkbox.
     */
    @Override
    protected void save() {
        score.setHomeScore(Integer.parseInt(((EditText) findViewById(R.id.homeScore)).getText().toString()));
        score.setVisitorScore(Integer.parseInt(((EditText) findViewById(R.id.visitorScore)).getText().toString()));
        score.setFinalScore(((CheckBox) findViewById(R.id.finalScore)).isChecked());
        score.setNote(((EditText) findViewById(R.id.notes)).getText().toString());

        saveGuts(false);
    }

    /**
     * Parses the forfeit fields and returns with a toast if either is not a number. Otherwise it
     * tags the score with the forfeiting side and marks it final before saving.
     */
    private void forfeitSave() {
        int forfeitHomeScore;
        int forfeitVisitorScore;
        try {
            forfeitHomeScore = Integer.parseInt(((EditText) findViewById(R.id.forfeitHomeEdit)).getText().toString());
            forfeitVisitorScore = Integer.parseInt(((EditText) findViewById(R.id.forfeitVisitorEdit)).getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid score. Must be numeric.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (forfeitHome) {
            score.setForfeit(HomeVisitor.HOME);
        } else {
            score.setForfeit(HomeVisitor.VISITOR);
        }
        score.setHomeScore(forfeitHomeScore);
        score.setVisitorScore(forfeitVisitorScore);
        score.setFinalScore(true);

        saveGuts(true);
    }

    /**
     * Stores the score through ScoreHelper before any network call.
     */
    private void saveGuts(boolean forfeit) {
        ScoreHelper sh = new ScoreHelper(this);
        sh.save(score);


        if (game == null) {
            Toast.makeText(getApplicationContext(), "Oops, something unexpected happened. Game not saved.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
            fc.recordException(new RuntimeException(this.TAG, null));
            finish();
        }


        // Only the forfeit path copies the forfeit side to the game. A normal save clears any
        // earlier forfeit on it.
        if (forfeit) {
            game.setForfeit(score.getForfeit());
        } else {
            game.setForfeit(null);
        }


        // A positive set number on the score becomes the game's current set.
        if (score.getSet() > 0) {
            Log.i(TAG, "game.setSet: " + score.getSet());
            game.setSet(score.getSet());
        }


        new ScoreTask(this).execute();
    }

    private void showResetModal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Reset Score");
        builder.setMessage("Are you sure you would like to reset the current score? ");
        builder.setCancelable(true);
        builder.setNegativeButton("Cancel", (dialog, id29) -> dialog.cancel());
        // Confirming runs ResetTask. Cancelling just closes the dialog.
        builder.setPositiveButton("Reset", (dialog, id28) -> new ResetTask(this).execute());
        builder.create().show();
    }

    private void showForfeitModal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Forfeit");
        // The message names the team that forfeitHome currently marks as forfeiting.
        builder.setMessage("Please confirm that " + (forfeitHome ? homeName : visitorName) + " forfeits");
        builder.setCancelable(true);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Accepting saves with the values in the forfeit edit fields.
                forfeitSave();
            }
        });
        builder.create().show();
    }

    private void showInfoModal() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_menu_info_details);
        builder.setTitle("Info");
        builder.setMessage("Scores set on forfeited games are used to calculate standings");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }


    /**
     * Posts the current score to the server's updateScore service. It holds the activity weakly so
     * a pending request does not keep the activity in memory.
     */
    private static class ScoreTask extends AsyncTask<Void, Integer, HttpTaskResultEvent> {
        private final WeakReference<ScoreActivity> weakReference;
        private final String TAG = getClass().getName();

        ScoreTask(ScoreActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows progress and disables save so the same score cannot be submitted twice while
            // the request runs.
            weakReference.get().progressBar.setVisibility(View.VISIBLE);
            weakReference.get().menu.findItem(R.id.action_save).setEnabled(false);
            Log.d(weakReference.get().TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {

            ScoreActivity context = weakReference.get();
            // Cancels when the activity is gone, finishing or destroyed, before any network work
            // starts.
            if (context == null || context.isFinishing() || context.isDestroyed()) {
                cancel(true);
                return null;
            }

            String urlString = context.getString(R.string.server) + "/service/updateScore";
            // The credential suffix from MyTeamHelper.cred is appended straight onto the path, so
            // any query syntax comes from that suffix.
            urlString = urlString +
                    new MyTeamHelper(context.getApplicationContext(), context.myTeam.getId(), context.season.getId()).cred(context.myTeam.getId());

            Gson gson = new Gson();
            // The body is the whole score object serialized by Gson, including any forfeit, set
            // and note values.
            String json = gson.toJson(context.score);

            Log.i(TAG, urlString);
            Log.i(TAG, "post JSON:" + json);

            return HttpPostTask.post(urlString, json, context);
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {

            ScoreActivity context = weakReference.get();
            if (context == null || context.isFinishing()) {
                return;
            }

            // A missing response re-enables save and keeps the screen open so the user can retry.
            if (result == null || result.getResult() == null) {
                Log.i(TAG, "null result");
                context.progressBar.setVisibility(View.GONE);
                context.menu.findItem(R.id.action_save).setEnabled(true);
                Toast.makeText(context.getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                return;
            }

            super.onPostExecute(result);
            context.progressBar.setVisibility(View.GONE);

            try {
                JSONObject jresult = new JSONObject(result.getResult());
                Log.i(TAG, "result: " + jresult.toString());
                // A status other than "success" shows the server's "msg" text and re-enables save.
                // The progress bar was already hidden above.
                if (!jresult.getString("status").equals("success")) {
                    Log.i(TAG, "failed" + jresult.getString("msg"));
                    Toast.makeText(context.getApplicationContext(), jresult.getString("msg"), Toast.LENGTH_SHORT).show();
                    context.menu.findItem(R.id.action_save).setEnabled(true);
                    return;
                } else {
                    Log.i(TAG, "success: ");
                    if (jresult.has("game")) {
                        // The server's game replaces the local one. Its local row id (_id) is
                        // restored first, so the update overwrites the existing row.
                        int id = context.game.get_id();
                        context.game = (Game) EventHelper.fromJson(jresult.getJSONObject("game"));
                        context.game.set_id(id);
                        context.eventHelper.update(context.game);
                        Log.i(TAG, "game updated");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is reported to Crashlytics, and save is re-enabled so the user
                // can retry.
                Toast.makeText(context.getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
                fc.log("Score Activity, save score failure");
                if (e.getMessage() != null) {
                    fc.log(e.getMessage());
                }
                fc.recordException(new RuntimeException(TAG, null));
                context.menu.findItem(R.id.action_save).setEnabled(true);
                return;
            }


            Log.i(TAG, "score save success");

            Toast.makeText(context.getApplicationContext(), "Score saved", Toast.LENGTH_SHORT).show();

            // RESULT_OK is set only on this success path, before the screen closes.
            context.setResult(RESULT_OK);
            context.finish();

        }
    }

    /**
     * Asks the server's resetScore service to clear the game's score and returns true only when
     * the response status is "success".
     */
    private static class ResetTask extends AsyncTask<Void, Integer, Boolean> {
        private final WeakReference<ScoreActivity> weakReference;
        String TAG = getClass().getSimpleName();

        ResetTask(ScoreActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            weakReference.get().progressBar.setVisibility(View.VISIBLE);
            Log.d(TAG + " PreExceute", "On pre Exceute......");
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            ScoreActivity context = weakReference.get();
            if (context == null || context.isFinishing() || context.isDestroyed()) {
                cancel(true);
                return null;
            }

            Login login = new LoginHelper(context).currentLogin();
            String urlString = context.getString(R.string.server) + "/service/resetScore?";


            // The query carries the current login's user id and my-team id plus the game id from
            // score, which onCreate set.
            urlString = urlString + "uid=" + login.getId() + "&mtid=" + login.getMyTeamId() + "&gameId=" + context.score.getGameId();

            Log.i(TAG, "url = " + urlString);
            Log.i(TAG, "HttpGetTask ScoreActivity");
            HttpTaskResultEvent result = HttpGetTask.get(urlString, context);
            if (result == null || result.getResult() == null) {
                Log.i(TAG, "null result");
                return false;
            }

            // Any failure while reading the response, including a missing "status" key, counts as
            // a failed reset.
            try {
                JSONObject jresult = new JSONObject(result.getResult());
                if (!jresult.getString("status").equals("success")) {
                    Log.i(TAG, "failed" + jresult.getString("msg"));
                }
                return jresult.getString("status").equals("success");
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ScoreActivity context = weakReference.get();
            if (context == null || context.isFinishing()) {
                return;
            }

            context.progressBar.setVisibility(View.GONE);
            Log.i(TAG + " onPostExecute", "" + result);

            // On success the local game loses its scores, forfeit and final flag, and is stored
            // before the screen closes with RESULT_OK. On failure the screen stays open and the
            // failure goes to Crashlytics.
            if (result) {
                context.game.setHomeScore(null);
                context.game.setVisitorScore(null);
                context.game.setForfeit(null);
                context.game.setFinalScore(false);
                context.eventHelper.update(context.game);
                Toast.makeText(context.getApplicationContext(), "Score has been reset", Toast.LENGTH_SHORT).show();

                context.setResult(RESULT_OK, new Intent());
                context.finish();
            } else {
                Toast.makeText(context.getApplicationContext(), "Connectivity issue", Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics fc = FirebaseCrashlytics.getInstance();
                fc.log("Score Activity, reset score failure");
                fc.recordException(new RuntimeException(TAG, null));
            }
        }
    }

    /**
     * Only replaces the stored name used by the forfeit dialog. The on-screen labels and the
     * spinner adapter keep their earlier text.
     */
    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    /**
     * Like setHomeName, this changes only the field read by showForfeitModal.
     */
    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }
}
