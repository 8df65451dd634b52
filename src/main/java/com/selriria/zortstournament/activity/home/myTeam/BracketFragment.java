/*
 * Shows a tournament bracket for the current team's division as a zoomable grid of matchup views
 * joined by drawn lines. For double-elimination brackets it adds a second losers bracket that can
 * be swapped in, plus a champion view. A background task loads the team's divisions and the chosen
 * division's bracket games, sorted by descending game number. On the main thread the winners games
 * are rebuilt into a tree from the highest game, flattened breadth-first and laid out in columns
 * whose centre points are registered with line drawables. The first build creates the views; later
 * runs either rebind the existing views to fresh data or, after setDivision empties the
 * containers, build again from scratch.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.utility.BinaryTree;
import com.selriria.zortstournament.utility.DivisionBracket;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.MyTeamSyncEvent;
import com.selriria.zortstournament.utility.TreeNode;
import com.selriria.zortstournament.view.BetterZoomLayout;
import com.selriria.zortstournament.view.BracketLinesDrawable;
import com.selriria.zortstournament.view.FinalEightLayout;
import com.selriria.zortstournament.view.FinalSixLoserLayout;
import com.selriria.zortstournament.view.ISwapBracket;
import com.selriria.zortstournament.view.IZoomLayout;
import com.selriria.zortstournament.view.LoserBracketChampView;
import com.selriria.zortstournament.view.MatchupView;
import com.selriria.zortstournament.view.ZoomLevel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Passed as the callback to bigLayout and as the listener to both final layouts. Every width and
 * height constant below is in dp and is multiplied by screenDensity wherever a view or point is
 * built. Fields are shared between the layout methods, so those methods depend on the call order
 * used in onPostExecute.
 */
public class BracketFragment extends Fragment implements IZoomLayout, ISwapBracket {

    /**
     * Class.toString yields the full class name prefixed with "class ", and every log line here
     * uses that as its tag.
     */
    private final static String TAG = BracketFragment.class.toString();

    private static final int MIN_GAMES = 1;

    /**
     * Overwritten in onCreateView with the display density. That happens before any layout runs,
     * because onPostExecute is posted to the main thread and cannot run until onCreateView has
     * returned.
     */
    private float screenDensity = 3;

    /**
     * The division bracket currently shown. It is null until the background task picks the first
     * one, and setDivision replaces it.
     */
    private DivisionBracket division = null;

    /**
     * topBracketContainer holds the winners columns and loserBracketContainer the losers columns,
     * both inside bothBracketContainer, and swapBracket shows one at a time. topBracketContainer's
     * child count also acts as the flag for whether the bracket has already been built.
     */
    private LinearLayout topBracketContainer, loserBracketContainer;
    private RelativeLayout bothBracketContainer;

    private Button swapBracketsButton;

    private BetterZoomLayout bigLayout;

    /**
     * One drawable per container, each used as that container's background. They collect game
     * centre points and explicit line segments from the layout methods.
     */
    private BracketLinesDrawable bracketLinesDrawable, loserBracketLinesDrawable;

    /**
     * Every matchup view made by the column builders and the final layouts' callers. It is
     * replaced only when the winners container is empty, so a refresh rebinds these views instead
     * of adding duplicates; onZoom and updateMatchups walk it.
     */
    private ArrayList<MatchupView> matchupViews;

    /**
     * Breadth-first list of the winners tree: index 0 is the root, 1–2 the next level, 3–6, 7–14,
     * 15–30 and so on. The index ranges passed to addRoundToLayout rely on this order.
     */
    private ArrayList<LeagueGame> winnersGames;

    private FinalEightLayout finalEightLayout;

    /**
     * Starting and minimum zoom used when the screen is taller than it is wide.
     */
    private double DEFAULT_SCALE = 0.9;

    /**
     * Computed in setBracketContainerDimensions and given to bigLayout as both its minimum and its
     * initial scale.
     */
    private double startingScale;

    /**
     * Column width and slot height in dp. With integer division CHAMP_MATCHUP_WIDTH is 117*3/2 =
     * 175 and LOSER_CHAMP_MU_WIDTH is 185.
     */
    public int MATCHUP_WIDTH = 117;
    public int MATCHUP_HEIGHT = 60;
    public int CHAMP_MATCHUP_WIDTH = MATCHUP_WIDTH * 3 / 2;
    public int LOSER_CHAMP_MU_WIDTH = CHAMP_MATCHUP_WIDTH + 10;

    /**
     * Running dp totals. bracketContainerWidth grows as winners columns are added and is read by
     * the column builders as the left edge of the next column, so each builder must run before its
     * width is added.
     */
    private int bracketContainerWidth = 0, topBracketContainerHeight = 0;
    /**
     * Losers bracket size in dp, set by computeLoserBracketSize and turned into pixels in
     * setBracketContainerDimensions.
     */
    private int loserBracketContainerWidth = 0, loserBracketContainerHeight = 0;
    /**
     * Margins for the losers champion view. The left margin is kept in dp and scaled when applied;
     * the top margin is already in pixels.
     */
    private int loserCenterLeftMargin = 0, loserCenterTopMargin = 0;

    /**
     * Width of the final-eight block in dp. layout also uses it as the smallest winners container
     * height.
     */
    private static int FINAL_8_WIDTH = 490;
    public static int FINAL_6_LOSERS_WIDTH = 585;

    private LoserBracketChampView loserBracketChampView;

    private List<LeagueGame> allGames;

    private FinalSixLoserLayout finalSixLoserLayout;

    /**
     * Pixel sizes of both containers, set in setBracketContainerDimensions. swapBracket reads them
     * to resize the outer container and the zoom.
     */
    private int winnerBracketContainerWidthPixels, winnerBracketContainerHeightPixels, loserBracketContainerWidthPixels, loserBracketContainerHeightPixels;

    /**
     * Cleared after the division spinner is filled once, so later refreshes do not rebuild the
     * adapter or reattach the listener.
     */
    private boolean setGroupSpinner = true;

    /**
     * Loaded on the first background run and kept, so switching divisions reuses the same list and
     * the spinner's positions stay valid.
     */
    List<DivisionBracket> divisions = null;

    /**
     * Set by the background task from the application object, then used by the spinner code to
     * read and store the last selection.
     */
    private MyTeam myTeam;

    /**
     * Captured in onCreateView. setBracketContainerDimensions compares them to decide how the
     * starting zoom is computed.
     */
    private int screenWidth = 0, screenHeight = 0;

    /**
     * Set only in onCreateView from the current configuration. The full-screen button's handler
     * reads it to decide which orientation to request.
     */
    private int screenOrientation;

    /**
     * Inflates the bracket layout, gives each container its own lines drawable and starts the
     * first load. It then records density and screen size, and sets up the full-screen button to
     * match the current orientation and the system auto-rotate setting.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bracket, container, false);

        TypedValue typedValue = new TypedValue();
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);

        bigLayout = view.findViewById(R.id.big_layout);

        topBracketContainer = view.findViewById(R.id.top_bracket_container);

        loserBracketContainer = view.findViewById(R.id.loser_bracket_container);
        bothBracketContainer = view.findViewById(R.id.both_bracket_container);

        bracketLinesDrawable = new BracketLinesDrawable();
        topBracketContainer.setBackground(bracketLinesDrawable);

        loserBracketLinesDrawable = new BracketLinesDrawable();
        loserBracketContainer.setBackground(loserBracketLinesDrawable);

        // bigLayout reports zoom and touch changes to this fragment, which drives onZoom,
        // onTouchStart and onTouchStop.
        bigLayout.setCallback(this);

        // execute runs onPreExecute at once on this thread and doInBackground on a worker.
        // onPostExecute is posted to the main thread, so it can only run after this method
        // returns, by which time density, screen size and the event registration are in place.
        new UpdateTask().execute();

        // Registration lets sync receive team sync events. onDestroyView undoes it, so each
        // created view registers exactly once.
        EventBus.getInstance().register(this);

        screenDensity = getActivity().getResources().getDisplayMetrics().density;
        screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
        screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;

        Log.i(TAG, "screenWidth pixels = " + screenWidth);
        Log.i(TAG, "screenHeight pixels = " + screenHeight);

        final ImageView fullScreenButton = view.findViewById(R.id.fullScreenButton);

        // The orientation at view creation chooses the button's starting icon; in landscape the
        // exit icon is shown below.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

            fullScreenButton.setBackgroundResource(R.drawable.baseline_fullscreen_exit_black_48dp);
        }

        bothBracketContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "bothBracketContainer onClick");
            }
        });

        // A value of 1 means the system auto-rotates the screen. In that case the button is
        // hidden; otherwise each click requests the orientation opposite to the one recorded in
        // screenOrientation.
        if (android.provider.Settings.System.getInt(getActivity().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            fullScreenButton.setVisibility(View.GONE);
        } else {
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // screenOrientation is not updated here, so the request direction follows the
                    // orientation seen when the view was last created.
                    if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                        fullScreenButton.setBackgroundResource(R.drawable.baseline_fullscreen_exit_black_48dp);
                        // Only the landscape branch tints the icon, with the off-white colour
                        // resource.
                        fullScreenButton.setColorFilter(getActivity().getResources().getColor(R.color.white_off));
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                        fullScreenButton.setBackgroundResource(R.drawable.baseline_fullscreen_black_48dp);
                    }
                }
            });
        }

        getResources().getDimension(R.dimen.matchup_view_height);
        getResources().getDimension(R.dimen.matchup_view_width);

        return view;
    }

    /**
     * Runs when the event bus posts a team sync event and starts a new load only when the event
     * reports changes. If the bracket views already exist, that load rebinds them to the new game
     * data rather than laying them out again.
     */
    @Subscribe
    public void sync(MyTeamSyncEvent event) {
        if (event.changes()) {
            new UpdateTask().execute();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView so no events reach a fragment whose views
        // are gone.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Switches to another division and rebuilds from scratch. Emptying the winners container makes
     * onPreExecute erase the old lines and onPostExecute run the full layout path. The losers
     * champion view is removed because setBracketContainerDimensions adds a new one for each
     * double-elimination build.
     */
    public void setDivision(DivisionBracket division) {

        this.division = division;

        topBracketContainer.removeAllViews();
        loserBracketContainer.removeAllViews();

        if (loserBracketChampView != null) {
            bothBracketContainer.removeView(loserBracketChampView);
            loserBracketChampView = null;
        }

        showProgress(true);

        new BracketFragment.UpdateTask().execute();

    }

    /**
     * Returns the spinner position of the saved division and bracket selection, or 0 when nothing
     * is saved or nothing matches. For example, with a saved division id and a null bracket id,
     * the first division with that id is chosen even when several share it. Reads divisions, so it
     * must only run after the background task has loaded them.
     */
    public int findIndex(String lastSelectedBracket, String lastSelectedBracketBracketId) {

        if (lastSelectedBracket == null) return 0;

        Log.i(TAG, "lastSelectedBracket = " + lastSelectedBracket);

        for (int i = 0; i < divisions.size(); i++) {
            DivisionBracket db = divisions.get(i);

            Log.i(TAG, "db = " + db);

            if (lastSelectedBracket.equals(db.getDivision().getId())) {
                // A saved bracket id must equal the entry's bracket id, and entries with no
                // bracket cannot match it.
                if (lastSelectedBracketBracketId == null || (db.getBracket() != null && lastSelectedBracketBracketId.equals(db.getBracket().id))) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Called when the winners tree cannot be built because a referenced source game is not in the
     * loaded list. It warns the user, adds the division and season ids to the Crashlytics log, and
     * stops the progress indicator, since the caller returns without reaching the normal
     * showProgress(false).
     */
    private void sendToCrashlytics() {
        Toast.makeText(getContext(), "Missing game - unable to construct full bracket", Toast.LENGTH_SHORT).show();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        if (division != null) {

            // Reads the wrapped division through the division field directly, not through
            // getDivision.
            crashlytics.log("Division ID = " + division.division.getId());
            crashlytics.log("Season ID = " + division.division.getSeasonId());

        } else {

            crashlytics.log("Null division");

        }

        showProgress(false);
    }

    /**
     * Loads the division list and the bracket games off the main thread, then builds or refreshes
     * the bracket views on it. It reads and writes the fragment's fields myTeam, divisions,
     * division, allGames, winnersGames and matchupViews.
     */
    class UpdateTask extends AsyncTask<Void, Void, List<LeagueGame>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A rebuild starts with no lines left from the previous build.
            if (topBracketContainer.getChildCount() == 0) {
                bracketLinesDrawable.eraseLines();
                loserBracketLinesDrawable.eraseLines();
            }
        }

        @Override
        protected List<LeagueGame> doInBackground(Void... params) {

            // doInBackground cannot touch views, so publishProgress hands off to onProgressUpdate
            // on the main thread to show the progress bar.
            publishProgress();

            // An empty result makes onPostExecute show the "No games" message. If the fragment is
            // detached by then, onPostExecute returns first.
            if (BracketFragment.this.getActivity() == null) {
                return new ArrayList<>();
            }

            final Context ctx = BracketFragment.this.getActivity().getApplicationContext();

            // The application context is cast to the app class to reach the shared team object.
            // With no team nothing can be loaded, and an empty list is returned.
            myTeam = ((ZortsApp) ctx).getMyTeam();

            if (myTeam == null) return new ArrayList<>();

            EventHelper eh = null;

            // Any failure while creating the helper ends the load with an empty list rather than
            // an exception.
            try {
                eh = new EventHelper(ctx);
            } catch (Throwable t) {
                return new ArrayList<>();
            }

            // Divisions are fetched only once and then cached. The first entry becomes the
            // division regardless of the saved selection; the saved one is applied later through
            // the spinner listener calling setDivision.
            if (divisions == null) {
                divisions = myTeam.getDivisionBrackets(ctx);
                if (divisions.size() <= 0) return new ArrayList<>();
                division = divisions.get(0);
            }

            // Covers the division being null while the list is already cached, again falling back
            // to the first entry.
            if (division == null) {
                if (divisions.size() <= 0) return new ArrayList<>();
                division = divisions.get(0);
            }

            List<LeagueGame> games = eh.getBracketGames(division);

            // Sorts by bracket game number, highest first, parsing the strings as integers, so a
            // non-numeric game number throws here. For example, games 5, 7 and 6 come out as 7, 6,
            // 5, and games.get(0) becomes the top game used as the tree root.
            Collections.sort(games, new Comparator<LeagueGame>() {
                @Override
                public int compare(LeagueGame g1, LeagueGame g2) {
                    return Integer.parseInt(g2.getBracketGame()) - Integer.parseInt(g1.getBracketGame());
                }
            });

            Log.i(TAG, games.size() + " games");

            return games;
        }

        /**
         * Fills the division spinner from the cached list and selects the saved entry. When the
         * spinner delivers a selection that differs from the division now loaded, the listener
         * stores the choice on the team and rebuilds through setDivision.
         */
        public void setDivisionSpinner() {
            View v = getView();
            if (v == null) return;

            Spinner divSpinner = v.findViewById(R.id.divSpinner);
            // The spinner is visible only when there is more than one division to choose from.
            if (divisions != null && divisions.size() > 1) {
                divSpinner.setVisibility(View.VISIBLE);
            } else {
                divSpinner.setVisibility(View.GONE);
            }

            ArrayAdapter<DivisionBracket> adapter = new ArrayAdapter<DivisionBracket>(getActivity(), android.R.layout.simple_spinner_item, divisions);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            divSpinner.setAdapter(adapter);

            final int lastDivisionBracketPosition = findIndex(myTeam.getBracketDivisionSelection(), myTeam.getBracketBracketSelection());

            Log.i(TAG, "lastDivisionBracketPosition = " + lastDivisionBracketPosition);

            divSpinner.setSelection(lastDivisionBracketPosition);

            divSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting the division already shown does nothing. This covers the selection
                    // the spinner reports after setSelection when the saved entry is the one
                    // already loaded, and so avoids a needless rebuild.
                    if (position == divisions.indexOf(division)) {
                        return;
                    }

                    // Stores the division id, and the bracket id when there is one, on the team so
                    // findIndex can restore the choice next time. If the new entry has no bracket,
                    // any previously stored bracket id is left unchanged.
                    myTeam.setBracketDivisionSelection(divisions.get(position).getDivision().getId());
                    if (divisions.get(position).getBracket() != null) {
                        myTeam.setBracketBracketSelection(divisions.get(position).getBracket().id);

                        Log.i(TAG, "setBracketBracketSelection - " + divisions.get(position).getBracket().id);
                    }

                    // Resets the zoom level before the containers are cleared and rebuilt for the
                    // new division.
                    bigLayout.setCurrentZoomLevel(ZoomLevel.ZOOM_OUT);

                    setDivision(divisions.get(position));
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            showProgress(true);
        }

        @Override
        protected void onPostExecute(final List<LeagueGame> games) {

            // Returns when the fragment is no longer attached, since every step below needs a
            // context.
            if (getContext() == null) return;

            // The spinner is filled once, on the first run that has both a team and a division
            // list.
            if (setGroupSpinner && myTeam != null && divisions != null) {
                setDivisionSpinner();
                setGroupSpinner = false;
            }

            // An empty result ends with a message and the progress bar hidden.
            if (games == null || games.size() == 0) {
                showProgress(false);
                Toast.makeText(getContext(), "No games", Toast.LENGTH_SHORT).show();
                return;
            }

            if (games.size() < MIN_GAMES) {
                showProgress(false);
                Toast.makeText(getContext(), "Minimum " + MIN_GAMES + " games, found " + games.size(), Toast.LENGTH_SHORT).show();
                return;
            }

            Activity activity = BracketFragment.this.getActivity();

            // Set before the tree is built because getGameFromBracketGame and isLoserGame search
            // allGames to resolve source game numbers.
            allGames = games;

            // Logs each game's teams, game number, round and source games on one line.
            for (LeagueGame lg : games) {
                Log.i(TAG, "games.append(SampleLeagueGame(awayTeam:\"" + lg.getVisitorName() + "\", homeTeam:\"" + lg.getHomeName() + "\", brGame:" + lg.getBracketGame() + ", brRound:" + lg.getBracketRound() + ", awaySrc:" + lg.getBracketVisitorGame() + ", homeSrc:" + lg.getBracketHomeGame() + "))");
            }

            if (activity != null) {

                // A fresh view list is made only for a first build. On a refresh the existing
                // views stay and are rebound by updateMatchups.
                if (topBracketContainer.getChildCount() == 0) {
                    matchupViews = new ArrayList<>();
                }

                // With no round containing "-", the whole list is one elimination tree and no
                // losers bracket is built.
                if (isSingleElimination(games)) {

                    // The highest-numbered game is the root. A null tree means some referenced
                    // source game was not loaded, and the build stops after reporting it.
                    final BinaryTree<LeagueGame> tree = newTreeFromRootGame(games.get(0));
                    if (tree == null) {
                        sendToCrashlytics();

                        return;
                    }

                    // Visiting levels 1 through the tree height fills winnersGames in
                    // breadth-first order, which the index ranges in layout expect.
                    winnersGames = new ArrayList<>();
                    for (int j = 1; j <= tree.getHeight(); j++) {
                        traverseGivenLevel(tree, j);
                    }

                    if (topBracketContainer.getChildCount() == 0) {
                        // create layout
                        layout(winnersGames, activity);
                    }

                    // The tree-ordered list becomes allGames inside updateMatchups, so later
                    // lookups search that list.
                    updateMatchups(winnersGames);

                } else {

                    // For double elimination, splitting, sizing and layout happen only on the
                    // first build. A refresh skips straight to updateMatchups.
                    if (topBracketContainer.getChildCount() == 0) {

                        List<LeagueGame> winnerGames = new ArrayList<>();
                        List<LeagueGame> loserGames = new ArrayList<>();

                        // Keeps the descending game-number order in both lists, which the losers
                        // column ranges and the winners tree root depend on.
                        sortGamesWinnersLosers(winnerGames, loserGames, games);

                        // Must come first: loserBracketLayout reads loserBracketContainerHeight
                        // for the final-six lines, and setBracketContainerDimensions, called at
                        // the end of layout, converts the losers size to pixels.
                        computeLoserBracketSize(loserGames);
                        loserBracketLayout(loserGames, activity);

                        // The winners tree is rooted at the highest-numbered winners game that
                        // sortGamesWinnersLosers kept.
                        final BinaryTree<LeagueGame> tree = newTreeFromRootGame(winnerGames.get(0));
                        if (tree == null) {
                            sendToCrashlytics();

                            return;
                        }

                        winnersGames = new ArrayList<>();
                        for (int j = 1; j <= tree.getHeight(); j++) {
                            traverseGivenLevel(tree, j);
                        }

                        layout(winnersGames, activity);
                    }

                    // Rebinds every created view and both final layouts to the freshly loaded
                    // games.
                    updateMatchups(allGames);

                }
            }

            showProgress(false);
        }
    }

    /**
     * Treats the bracket as double elimination as soon as any round string contains "-". An empty
     * list counts as single elimination.
     */
    private boolean isSingleElimination(List<LeagueGame> games) {
        for (LeagueGame lg : games) {
            if (lg.getBracketRound().contains("-")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Derives the losers bracket's dp width and height from the number of distinct rounds and the
     * count of round -1 games. For example, with 6 rounds and 2 round -1 games: the side length is
     * 2^((6+1)/2-1) = 4; 2 >= 4/2 gives roundCount 2; adding (6-3)*2+1 makes 9; the width is 117*9
     * = 1053 dp and the height is max(60*2, 60*6) = 360 dp.
     */
    private void computeLoserBracketSize(List<LeagueGame> games) {

        // calculate how many rounds
        // calculate loser games in first round
        // calculate height of loser bracket

        int rounds = 1;

        // Counts a new round at each change of round value between neighbours. The list is in
        // game-number order, so a round split into separate runs is counted more than once.
        for (int i = 0; i < games.size() - 1; i++) {

            int roundVal = Integer.parseInt(games.get(i).getBracketRound());
            int nextVal = Integer.parseInt(games.get(i + 1).getBracketRound());

            if (roundVal != nextVal) rounds += 1;
        }

        // Integer division inside the exponent means 5 and 6 rounds both give 2^2 = 4. With an
        // empty list, rounds stays 1 and the side length is 2^0 = 1.
        int loserBracketSideLength = (int) Math.pow(2, (rounds + 1) / 2 - 1);

        int firstRoundLoserGames = 0;
        for (LeagueGame game : games) {

            int roundVal = Integer.parseInt(game.getBracketRound());

            if (roundVal == -1) firstRoundLoserGames += 1;

        }

        int roundCount;
        // One extra column width is allowed when round -1 fills at least half the side length.
        if (firstRoundLoserGames >= loserBracketSideLength / 2) {
            roundCount = 2;
        } else {
            roundCount = 1;
        }

        roundCount += (rounds - 3) * 2 + 1;

        // Three rounds or fewer always get five columns of width, 585 dp, regardless of
        // roundCount.
        if (rounds <= 3) {
            loserBracketContainerWidth = MATCHUP_WIDTH * (3 + 2);
        } else {
            loserBracketContainerWidth = MATCHUP_WIDTH * roundCount;
        }

        // The height never drops below six slot heights (360 dp), so the final-six block has room.
        loserBracketContainerHeight = Math.max(MATCHUP_HEIGHT * (loserBracketSideLength / 2), MATCHUP_HEIGHT * 6);

    }

    /**
     * Builds the losers bracket left to right. It starts with the outermost left column and works
     * inward to the final-six block, then mirrors outward on the right. Each block runs only when
     * the list is longer than its threshold and adds a column and its width only if something was
     * placed. Columns alternate between fat and normal.
     */
    private void loserBracketLayout(List<LeagueGame> loserGames, Activity activity) {

        // Column width in pixels; every column and slot in the losers bracket uses the same width.
        int width = (int) (MATCHUP_WIDTH * screenDensity);

        loserBracketLinesDrawable.setScreenDensity(screenDensity);

        // Running dp offset of the next column's left edge. It feeds each column's line x
        // coordinate and the final-six block position. The container's own width comes from
        // computeLoserBracketSize instead.
        int sumWidth = 0;

        if (loserGames.size() > 254) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            // Each call places the source games of the games in an index range of the descending
            // losers list, here indices 190 to 221.
            boolean add = addLoserRoundToLayout(loserGames, 190, 221, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 190) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 126, 157, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 126) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 94, 109, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 94) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 62, 77, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 62) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 46, 53, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 46) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 30, 37, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 30) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 22, 25, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 22) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 14, 17, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 14) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 10, 11, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 10) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 6, 7, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 6) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 4, 4, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        // The final-six block always sits between the left and right column groups. Its lines are
        // placed at the offset reached so far.
        addLoserSixToLayout(loserGames, sumWidth);
        sumWidth += FINAL_6_LOSERS_WIDTH;

        // Right-hand columns start here, mirroring the left ones from the centre outward.
        if (loserGames.size() > 6) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 5, 5, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 10) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 8, 9, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 14) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 12, 13, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 22) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 18, 21, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 30) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 26, 29, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 46) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 38, 45, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 62) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 54, 61, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 94) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 78, 93, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 126) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 110, 125, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 190) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            boolean add = addLoserRoundToLayout(loserGames, 158, 189, roundLayout, true, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
                sumWidth += MATCHUP_WIDTH;
            }
        }

        if (loserGames.size() > 254) {

            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams rLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(rLayoutParams);

            // The outermost right column adds no width afterwards because nothing is placed after
            // it.
            boolean add = addLoserRoundToLayout(loserGames, 222, 253, roundLayout, false, sumWidth);
            if (add) {
                loserBracketContainer.addView(roundLayout);
            }
        }


    }

    /**
     * Lays out the winners bracket from the breadth-first list. Source columns for the left half
     * go outside-in, then the final-eight block, then the right-half columns inside-out. Each
     * column shows the source games of a range of parents, for example indices 3–4 (left
     * quarterfinals) give four slots. Widths and heights accumulate in dp and are applied at the
     * end.
     */
    private void layout(List<LeagueGame> games, Activity activity) {

        for (LeagueGame lg : games) {
            Log.i(TAG, "(awayTeam:\"" + lg.getVisitorName() + "\", homeTeam:\"" + lg.getHomeName() + "\", brGame:" + lg.getBracketGame() + ", brRound:" + lg.getBracketRound() + ", awaySrc:" + lg.getBracketVisitorGame() + ", homeSrc:" + lg.getBracketHomeGame() + "))");
        }

        // Reset because the totals are accumulated fresh on each layout and read by the column
        // builders as they go.
        bracketContainerWidth = 0;
        topBracketContainerHeight = 0;

        int width = (int) (MATCHUP_WIDTH * screenDensity);

        bracketLinesDrawable.setScreenDensity(screenDensity);

        // Each threshold checks that the list reaches into the level holding the column's parents.
        // Every added column also raises the container height to its slot count times
        // MATCHUP_HEIGHT.
        if (games.size() > 255) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 127, 190, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 128);
            }
        }

        if (games.size() > 127) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 63, 94, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 64);
            }
        }

        if (games.size() > 63) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 31, 46, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 32);
            }
        }

        if (games.size() > 31) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 15, 22, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 16);
            }
        }

        if (games.size() > 15) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 7, 10, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 8);
            }
        }

        if (games.size() > 7) {
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            roundLayout.setLayoutParams(layoutParams);
            // For a 15-game list this is the only left column: games 3 and 4 each contribute a
            // visitor and home source, four slots in all.
            boolean add = addRoundToLayout(games, 3, 4, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 4);
            }

            // The final-eight block is placed after the left columns. Its quarterfinal centres use
            // bracketContainerWidth before the 490 dp are added, so the addition must stay after
            // the call.
            addFinalEightToLayout(games);
            bracketContainerWidth += FINAL_8_WIDTH;
        } else if (games.size() == 7) {

            addFinalEightToLayout(games);
            bracketContainerWidth = FINAL_8_WIDTH;
        } else if (games.size() <= 6) {
            addFinalGamesToLayout(games);
            bracketContainerWidth = FINAL_8_WIDTH;
        }

        // The container is at least FINAL_8_WIDTH tall so the final block fits. For 15 games this
        // is max(240, 490) = 490 dp.
        topBracketContainerHeight = Math.max(topBracketContainerHeight, FINAL_8_WIDTH);

        // Computed after the final-eight block and before the right columns, so
        // bracketContainerWidth is that block's right edge. The result centres the champion view
        // under it: for 15 games, 607 - 245 - 92 = 270 dp.
        loserCenterLeftMargin = bracketContainerWidth - FINAL_8_WIDTH / 2 - LOSER_CHAMP_MU_WIDTH / 2;

        // Right-half columns mirror the left ones, from the games next to the final inward to the
        // outermost.
        if (games.size() > 7) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 5, 6, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 4);
            }
        }

        if (games.size() > 15) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 11, 14, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 8);
            }
        }

        if (games.size() > 31) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 23, 30, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 16);
            }
        }

        if (games.size() > 63) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 47, 62, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 32);
            }
        }

        if (games.size() > 127) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 95, 126, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 64);
            }
        }

        if (games.size() > 255) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout roundLayout = new LinearLayout(activity);
            roundLayout.setOrientation(LinearLayout.VERTICAL);
            roundLayout.setLayoutParams(layoutParams);
            boolean add = addRoundToLayout(games, 191, 254, roundLayout);
            if (add) {
                topBracketContainer.addView(roundLayout);
                bracketContainerWidth += MATCHUP_WIDTH;
                topBracketContainerHeight = Math.max(topBracketContainerHeight, MATCHUP_HEIGHT * 128);
            }
        }

        // Applies the dp totals as pixel sizes. This also sizes the losers container, sets the
        // zoom and adds the champion view.
        setBracketContainerDimensions(bracketContainerWidth, topBracketContainerHeight);
    }

    /**
     * True when the game with this number is in a losers round. An unknown number gives false, so
     * such a source is treated like a winners source.
     */
    private boolean isLoserGame(String gameId) {
        for (LeagueGame lg : allGames) {
            if (lg.getBracketGame().equals(gameId)) {
                return lg.getBracketRound().contains("-");
            }
        }
        return false;
    }

    /**
     * Linear search of allGames by game number, returning null when absent; newTreeFromRootGame
     * relies on that null to detect a missing source.
     */
    private LeagueGame getGameFromBracketGame(String gameId) {
        for (LeagueGame lg : allGames) {
            if (lg.getBracketGame().equals(gameId)) {
                return lg;
            }
        }

        return null;
    }

    /**
     * Adds one losers column for the games at indices i..j, one slot per visitor source and,
     * unless fat, a second slot per home source. Only sources that are losers games get a matchup
     * view and a registered centre; any other source becomes a filler of equal height so the slots
     * stay aligned. Returns true if at least one view was placed.
     */
    private boolean addLoserRoundToLayout(List<LeagueGame> games, int i, int j, LinearLayout roundLayout, boolean fat, final int offsetX) {

        Activity activity = BracketFragment.this.getActivity();
        if (activity == null) return false;

        boolean callback = false;

        // k is the odd numerator of each slot centre. It steps by 2 per slot so centres fall
        // midway between slot boundaries.
        int k = 1;

        for (int g = i; g <= j; g++) {

            // A visitor source from the winners bracket, or no source at all, gets a filler
            // instead of a view.
            if (games.get(g).getBracketVisitorGame() != null && isLoserGame(games.get(g).getBracketVisitorGame())) {

                MatchupView matchupView = new MatchupView(activity.getApplicationContext());

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                // Zero height with weight 1 shares the column height equally among all slots,
                // matchup or filler. The fractional y values below assume this.
                matchupView.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                matchupView.setGravity(Gravity.CENTER);
                roundLayout.addView(matchupView);
                matchupViews.add(matchupView);

                LeagueGame leagueGame = getGameFromBracketGame(games.get(g).getBracketVisitorGame());

                matchupView.setGame(leagueGame, this);

                PointF point = null;
                int nGame;
                int tgtGame;

                // Only sources that are themselves losers games are passed as link targets,
                // otherwise -1, so lines join only games inside the losers bracket.
                tgtGame = leagueGame.getBracketHomeGame() != null && isLoserGame(leagueGame.getBracketHomeGame()) ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
                nGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

                point = new PointF();
                // x in pixels is the column's left edge, offsetX in dp times density, plus half
                // the column width.
                point.x = (offsetX * screenDensity) + (szHeight / 2);
                // In fat columns each game has one slot, so y = k/(2n): for indices 6–7, n = 2,
                // giving 1/4 and 3/4 of the height.
                point.y = (float) k * 1f / (float) (((j - i + 1) * 4) / (fat ? 2 : 1));

                loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);

                callback = true;
            } else {
                View filler = new View(activity);

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                filler.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                roundLayout.addView(filler);
            }

            // Normal columns also place each game's home source in a second slot.
            if (!fat) {
                if (games.get(g).getBracketHomeGame() != null && isLoserGame(games.get(g).getBracketHomeGame())) {

                    // The extra step puts the home slot one slot below the visitor. For i = j = 4
                    // the visitor sits at 1/4 and the home source at 3/4.
                    k += 2;

                    MatchupView matchupView = new MatchupView(activity.getApplicationContext());

                    int szHeight = (int) (MATCHUP_WIDTH * screenDensity);

                    matchupView.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                    matchupView.setGravity(Gravity.CENTER);
                    roundLayout.addView(matchupView);
                    matchupViews.add(matchupView);

                    LeagueGame leagueGame = getGameFromBracketGame(games.get(g).getBracketHomeGame());

                    matchupView.setGame(leagueGame, this);

                    PointF point = null;
                    int nGame;
                    int tgtGame;

                    tgtGame = leagueGame.getBracketHomeGame() != null && isLoserGame(leagueGame.getBracketHomeGame()) ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
                    nGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

                    point = new PointF();
                    point.x = (offsetX * screenDensity) + (szHeight / 2);
                    point.y = (float) k * 1f / (float) (((j - i + 1) * 4));

                    loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);

                    callback = true;
                } else {
                    // The step still happens when the home source is a filler, so later slots keep
                    // their centres.
                    k += 2;
                    View filler = new View(activity);

                    int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                    filler.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                    roundLayout.addView(filler);
                }
            }

            // Moves past the slot just filled, whether visitor or home.
            k += 2;
        }

        // Callers add the column to the container and its width to the running offset only when
        // this is true.
        return callback;
    }

    /**
     * Adds one winners column: for each game at indices i..j, a slot for its visitor source and
     * one for its home source, each a matchup view with a registered centre, or a filler when that
     * source is null. For games 3–4 the four centres sit at 1/8, 3/8, 5/8 and 7/8 of the height.
     * Returns true if any view was placed.
     */
    private boolean addRoundToLayout(List<LeagueGame> games, int i, int j, LinearLayout roundLayout) {

        Activity activity = BracketFragment.this.getActivity();
        if (activity == null) return false;

        boolean callback = false;

        int k = 1;

        for (int g = i; g <= j; g++) {

            if (games.get(g).getBracketVisitorGame() != null) {

                MatchupView matchupView = new MatchupView(activity.getApplicationContext());

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                matchupView.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                matchupView.setGravity(Gravity.CENTER);
                roundLayout.addView(matchupView);
                matchupViews.add(matchupView);

                LeagueGame leagueGame = getGameFromBracketGame(games.get(g).getBracketVisitorGame());

                matchupView.setGame(leagueGame, this);

                PointF point = null;
                int nGame;
                int tgtGame;

                // Registers the game's number with its home and visitor source numbers, or -1
                // where absent, so the drawable can connect it to its sources' registered centres.
                tgtGame = leagueGame.getBracketHomeGame() != null ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
                nGame = leagueGame.getBracketVisitorGame() != null ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

                point = new PointF();
                // bracketContainerWidth is still the left edge of this column, since callers add
                // the width only after this method returns.
                point.x = (bracketContainerWidth * screenDensity) + (szHeight / 2);
                // y is a fraction of the container height: k/(4n) for n parent games, 2n slots.
                point.y = (float) k * 1f / (float) (((j - i + 1) * 4));

                bracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);

                callback = true;
            } else {
                View filler = new View(activity);

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                filler.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                roundLayout.addView(filler);
            }

            // Steps to the centre of the home slot.
            k += 2;

            if (games.get(g).getBracketHomeGame() != null) {

                MatchupView matchupView = new MatchupView(activity);

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);

                matchupView.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                matchupView.setGravity(Gravity.CENTER);
                roundLayout.addView(matchupView);
                matchupViews.add(matchupView);

                LeagueGame leagueGame = getGameFromBracketGame(games.get(g).getBracketHomeGame());

                matchupView.setGame(leagueGame, this);

                PointF point = null;
                int nGame;
                int tgtGame;

                tgtGame = leagueGame.getBracketHomeGame() != null ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
                nGame = leagueGame.getBracketVisitorGame() != null ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

                point = new PointF();
                point.x = (bracketContainerWidth * screenDensity) + (szHeight / 2);
                point.y = (float) k * 1f / (float) (((j - i + 1) * 4));

                bracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);

                callback = true;
            } else {
                View filler = new View(activity);

                int szHeight = (int) (MATCHUP_WIDTH * screenDensity);
                filler.setLayoutParams(new LinearLayout.LayoutParams(szHeight, 0, 1));
                roundLayout.addView(filler);
            }

            k += 2;
        }

        return callback;
    }

    /**
     * Used when the winners list has six games or fewer. It puts them all into the final-eight
     * block and registers no line points for them.
     */
    private void addFinalGamesToLayout(List<LeagueGame> games) {

        FragmentActivity activity = BracketFragment.this.getActivity();
        if (activity == null) return;

        finalEightLayout = new FinalEightLayout(activity);
        finalEightLayout.setFinalEightListener(this);

        LinearLayout.LayoutParams finalEightLayoutParams = new LinearLayout.LayoutParams((int) (FINAL_8_WIDTH * screenDensity), ViewGroup.LayoutParams.MATCH_PARENT);
        finalEightLayout.setLayoutParams(finalEightLayoutParams);

        topBracketContainer.addView(finalEightLayout);

        finalEightLayout.setGames(games.subList(0, games.size()), this);
    }

    /**
     * Adds the central losers block and registers its game centres and extra line segments.
     * setupGameInfo takes y as a fraction of the height, while addTwoSegmentLine takes pixel
     * points, hence the multiplications by height and density. Assumes loserBracketContainerHeight
     * was set by computeLoserBracketSize.
     */
    private void addLoserSixToLayout(List<LeagueGame> games, int offsetX) {

        Activity activity = BracketFragment.this.getActivity();
        if (activity == null) return;

        finalSixLoserLayout = new FinalSixLoserLayout(this);
        finalSixLoserLayout.setSwapBracketButtonListener(this);


        LinearLayout.LayoutParams finalSixLoserLayoutParams = new LinearLayout.LayoutParams((int) (FINAL_6_LOSERS_WIDTH * screenDensity), ViewGroup.LayoutParams.MATCH_PARENT);
        finalSixLoserLayout.setLayoutParams(finalSixLoserLayoutParams);

        loserBracketContainer.addView(finalSixLoserLayout);

        finalSixLoserLayout.setGames(games);

        PointF point = null;
        PointF tgtPoint = null;
        PointF hrPoint = null;

        int nGame, tgtGame;

        // Draws a two-segment line from a point just below centre on the left, rightwards, then to
        // the block centre. With H = 360, offset 0 and density 3 it runs from (525, 720) to
        // (720.5, 720) and ends at (877.5, 540).
        if (games.size() >= 2) {

            point = new PointF();
            point.x = (offsetX + MATCHUP_WIDTH + (MATCHUP_WIDTH / 2)) * screenDensity;
            // A fraction of the height: (180 + 60)/360 ≈ 0.667 in the example above.
            point.y = ((loserBracketContainerHeight / 2f) + MATCHUP_HEIGHT) / (float) loserBracketContainerHeight;
            tgtPoint = new PointF(point.x, (point.y * (float) loserBracketContainerHeight * screenDensity));
            hrPoint = new PointF(point.x + ((MATCHUP_WIDTH / 2f) * screenDensity) + 20, (point.y * (float) loserBracketContainerHeight * screenDensity));

            PointF hrEndPoint = new PointF((offsetX + (FINAL_6_LOSERS_WIDTH / 2f)) * screenDensity, (loserBracketContainerHeight / 2f) * screenDensity);
            loserBracketLinesDrawable.addTwoSegmentLine(tgtPoint, hrPoint, hrEndPoint);

        }

        if (games.size() > 2) {
            LeagueGame leagueGame = games.get(2);

            // Only a losers-bracket visitor source is linked for the game at index 2.
            tgtGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;
            nGame = -1;

            point = new PointF();
            point.x = (offsetX + MATCHUP_WIDTH + (MATCHUP_WIDTH / 2)) * screenDensity;
            point.y = ((loserBracketContainerHeight / 2f) + MATCHUP_HEIGHT) / (float) loserBracketContainerHeight;

            // The third argument is -1 and the visitor source goes fourth, the same position the
            // other calls use for the visitor, so only that source is registered as a link.
            loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, nGame, tgtGame);

            // A vertical line down the block centre from two slot heights above the middle to the
            // middle: 60 dp to 180 dp when H is 360. tgtPoint is one pixel below point, so its
            // first segment is almost zero length.
            point = new PointF((offsetX + (FINAL_6_LOSERS_WIDTH / 2f)) * screenDensity, (loserBracketContainerHeight / 2f - (MATCHUP_HEIGHT * 2)) * screenDensity);
            tgtPoint = new PointF((offsetX + (FINAL_6_LOSERS_WIDTH / 2f)) * screenDensity, (loserBracketContainerHeight / 2f - (MATCHUP_HEIGHT * 2)) * screenDensity + 1);
            hrPoint = new PointF((offsetX + (FINAL_6_LOSERS_WIDTH / 2f)) * screenDensity, (loserBracketContainerHeight / 2f) * screenDensity);

            loserBracketLinesDrawable.addTwoSegmentLine(point, tgtPoint, hrPoint);
        }

        // Mirrors the index 2 game on the right side, one slot height above centre. With offset 0,
        // density 3 and H = 360, its centre is at x 1230 px and y 1/3.
        if (games.size() > 3) {
            LeagueGame leagueGame = games.get(3);

            tgtGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;
            nGame = -1;

            point = new PointF();
            point.x = (offsetX + FINAL_6_LOSERS_WIDTH - (MATCHUP_WIDTH + (MATCHUP_WIDTH / 2))) * screenDensity;
            point.y = ((loserBracketContainerHeight / 2f) - MATCHUP_HEIGHT) / (float) loserBracketContainerHeight;

            loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, nGame, tgtGame);

            tgtPoint = new PointF(point.x, (point.y * (float) loserBracketContainerHeight * screenDensity));
            // The horizontal segment runs left from the game by half a column plus 20 pixels, then
            // to the block centre.
            hrPoint = new PointF(point.x - (MATCHUP_WIDTH / 2f) * screenDensity - 20, (point.y * (float) loserBracketContainerHeight * screenDensity));

            PointF hrEndPoint = new PointF((offsetX + (FINAL_6_LOSERS_WIDTH / 2f)) * screenDensity, (loserBracketContainerHeight / 2f) * screenDensity);

            loserBracketLinesDrawable.addTwoSegmentLine(tgtPoint, hrPoint, hrEndPoint);
        }

        // The game at index 4 sits in the block's leftmost column at mid-height and links to any
        // losers sources.
        if (games.size() > 4) {
            LeagueGame leagueGame = games.get(4);

            tgtGame = leagueGame.getBracketHomeGame() != null && isLoserGame(leagueGame.getBracketHomeGame()) ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
            nGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

            point = new PointF();
            point.x = (offsetX + (MATCHUP_WIDTH / 2)) * screenDensity;
            point.y = 0.5f;

            loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);
        }

        // The game at index 5 mirrors index 4 in the rightmost column.
        if (games.size() > 5) {

            LeagueGame leagueGame = games.get(5);

            tgtGame = leagueGame.getBracketHomeGame() != null && isLoserGame(leagueGame.getBracketHomeGame()) ? Integer.parseInt(leagueGame.getBracketHomeGame()) : -1;
            nGame = leagueGame.getBracketVisitorGame() != null && isLoserGame(leagueGame.getBracketVisitorGame()) ? Integer.parseInt(leagueGame.getBracketVisitorGame()) : -1;

            point = new PointF();
            point.x = (offsetX + FINAL_6_LOSERS_WIDTH - (MATCHUP_WIDTH / 2)) * screenDensity;
            point.y = 0.5f;

            loserBracketLinesDrawable.setupGameInfo(Integer.parseInt(leagueGame.getBracketGame()), point, tgtGame, nGame);

        }

    }

    /**
     * Places the top seven games of the breadth-first list in the final-eight block and registers
     * centres for indices 3–6 so lines join them to the outer columns. Requires at least seven
     * games because of subList(0, 7).
     */
    private void addFinalEightToLayout(List<LeagueGame> games) {

        FragmentActivity activity = BracketFragment.this.getActivity();
        if (activity == null) return;

        finalEightLayout = new FinalEightLayout(activity);
        finalEightLayout.setFinalEightListener(this);

        LinearLayout.LayoutParams finalEightLayoutParams = new LinearLayout.LayoutParams((int) (FINAL_8_WIDTH * screenDensity), ViewGroup.LayoutParams.MATCH_PARENT);
        finalEightLayout.setLayoutParams(finalEightLayoutParams);

        topBracketContainer.addView(finalEightLayout);

        finalEightLayout.setGames(games.subList(0, 7), this);

        PointF pt;

        // Left edge of the block in pixels, since layout adds its width only after this call.
        float blockLeftPixels = (float) bracketContainerWidth * screenDensity;
        float finalEightWidthPixels = FINAL_8_WIDTH * screenDensity;

        // Indices 3 and 4 sit at the left edge and 5 and 6 at the right edge, each half a column
        // in. The y formula alternates 0.25 and 0.75: i = 3 gives 0.25, 4 gives 0.75, 5 gives
        // 0.25, 6 gives 0.75.
        for (int i = 3; i < 7; i++) {

            int tgtGame = games.get(i).getBracketHomeGame() != null ? Integer.parseInt(games.get(i).getBracketHomeGame()) : -1;
            int nGame = games.get(i).getBracketVisitorGame() != null ? Integer.parseInt(games.get(i).getBracketVisitorGame()) : -1;

            pt = new PointF();
            pt.x = i >= 5 ? blockLeftPixels + finalEightWidthPixels - ((float) MATCHUP_WIDTH * screenDensity / 2) : blockLeftPixels + ((float) MATCHUP_WIDTH * screenDensity / 2);
            pt.y = ((float) (i - 1) % 2) / 2f + .25f;

            bracketLinesDrawable.setupGameInfo(Integer.parseInt(games.get(i).getBracketGame()), pt, tgtGame, nGame);
        }

    }

    /**
     * Shows either the losers or the winners container, resizes the outer container to it, and
     * resets the zoom so its width fits bigLayout. The losers champion view is hidden while the
     * losers bracket is shown.
     */
    @Override
    public void swapBracket(boolean isLoser) {

        if (isLoser) {
            topBracketContainer.setVisibility(View.GONE);

            loserBracketContainer.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(loserBracketContainerWidthPixels, loserBracketContainerHeightPixels);
            bothBracketContainer.setLayoutParams(layoutParams);

            // For example, a 1080 px wide bigLayout and a 3159 px losers container give a scale of
            // about 0.342.
            float z = ((float) bigLayout.getWidth()) * 1f / ((float) loserBracketContainerWidthPixels * 1f);
            bigLayout.resetScaleAndTranslation(z);

            if (loserBracketChampView != null) {
                loserBracketChampView.setVisibility(View.GONE);
            }

        } else {
            topBracketContainer.setVisibility(View.VISIBLE);

            loserBracketContainer.setVisibility(View.GONE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(winnerBracketContainerWidthPixels, winnerBracketContainerHeightPixels);
            bothBracketContainer.setLayoutParams(layoutParams);

            float z = ((float) bigLayout.getWidth()) * 1f / ((float) winnerBracketContainerWidthPixels * 1f);
            bigLayout.resetScaleAndTranslation(z);

            if (loserBracketChampView != null) {
                loserBracketChampView.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Converts the dp sizes to pixels, applies them to the containers, picks the starting zoom,
     * and for double elimination adds the champion view. It ends showing the winners side. It must
     * run after computeLoserBracketSize and after the final-eight block exists, because it reads
     * the losers size and calls finalEightLayout.
     */
    private void setBracketContainerDimensions(int winnerBracketContainerWidth, int winnerBracketContainerHeight) {

        winnerBracketContainerWidthPixels = (int) (winnerBracketContainerWidth * screenDensity);

        int layoutVisibleHeight = bigLayout.getHeight();

        winnerBracketContainerHeightPixels = (int) (winnerBracketContainerHeight * screenDensity);

        // The height is floored at bigLayout's current height so the container is never shorter
        // than the visible area.
        winnerBracketContainerHeightPixels = Math.max(winnerBracketContainerHeightPixels, layoutVisibleHeight);

        loserBracketContainerWidthPixels = (int) (loserBracketContainerWidth * screenDensity);
        loserBracketContainerHeightPixels = (int) (loserBracketContainerHeight * screenDensity);

        // Places the champion view below the middle of the winners container. For a 1470 px
        // container at density 3: 735 + 135 + 180 + 10 = 1060 px.
        loserCenterTopMargin = winnerBracketContainerHeightPixels / 2 + (int) (MATCHUP_HEIGHT * 1.5 * screenDensity * 0.5) + (int) (60 * screenDensity) + 10;

        // topBracketContainer is sized with RelativeLayout params and the outer container with
        // FrameLayout params, matching their parent types.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(winnerBracketContainerWidthPixels, winnerBracketContainerHeightPixels);
        topBracketContainer.setLayoutParams(rlp);

        Log.i("BrackFrag", "bigLayout: " + bigLayout.getWidth() + "," + bigLayout.getHeight());
        Log.i("BrackFrag", "container: " + winnerBracketContainerWidthPixels + "," + winnerBracketContainerHeightPixels);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(winnerBracketContainerWidthPixels, winnerBracketContainerHeightPixels);
        bothBracketContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams loserLayoutParams = (RelativeLayout.LayoutParams) loserBracketContainer.getLayoutParams();

        loserLayoutParams.height = loserBracketContainerHeightPixels;
        loserLayoutParams.width = loserBracketContainerWidthPixels;

        loserBracketContainer.setLayoutParams(loserLayoutParams);
        // Each build starts on the winners side with the losers container hidden.
        loserBracketContainer.setVisibility(View.GONE);
        topBracketContainer.setVisibility(View.VISIBLE);

        // When the screen is wider than tall, the zoom fits the whole winners width: a 2340 px
        // wide bigLayout and a 2172 px container give about 1.077. Otherwise DEFAULT_SCALE is
        // used.
        if (screenWidth > screenHeight) {

            startingScale = ((double) bigLayout.getWidth()) * 1 / ((double) winnerBracketContainerWidthPixels * 1);

        } else {

            startingScale = DEFAULT_SCALE;

        }

        bigLayout.setMinScale((float) startingScale);
        bigLayout.setInitScale((float) startingScale);

        // Only double-elimination brackets get the champion view; single elimination hides the
        // swap button instead. Either way finalEightLayout must already exist.
        if (!isSingleElimination(allGames)) {

            loserBracketChampView = new LoserBracketChampView(getActivity());

            final RelativeLayout.LayoutParams loserBracketChampViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            loserBracketChampViewParams.setMargins((int) (loserCenterLeftMargin * screenDensity), loserCenterTopMargin, 0, 0);

            loserBracketChampView.setLayoutParams(loserBracketChampViewParams);

            bothBracketContainer.addView(loserBracketChampView);

            // Uses the two highest-numbered games of allGames, which at this point is the full
            // descending list loaded in onPostExecute.
            loserBracketChampView.setOptionalGame(allGames.get(1));
            loserBracketChampView.setGame(allGames.get(0), this);

            finalEightLayout.setChampionshipTextView("WINNERS BRACKET");
        } else {
            finalEightLayout.hideSwapButton();
        }

    }

    /**
     * Appends the values at the given depth to winnersGames, left subtree before right. Calling it
     * for levels 1 up to the height yields breadth-first order, and missing children add nothing.
     */
    private void traverseGivenLevel(BinaryTree<LeagueGame> root, int level) {

        if (root == null) return;

        if (level == 1) {
            winnersGames.add(root.getRoot().getValue());
        } else if (level > 1) {

            traverseGivenLevel(root.getRoot().getLeft(), level - 1);
            traverseGivenLevel(root.getRoot().getRight(), level - 1);
        }

    }

    /**
     * Builds the winners tree below a game, with the visitor source as the left child and the home
     * source as the right child, and games with no sources as leaves. For example, game 7 fed by 5
     * and 6, which are fed by 1, 2 and 3, 4, gives height 3, and traversal yields 7, 5, 6, 1, 2,
     * 3, 4. Returns null when any referenced source is missing at any depth.
     */
    private BinaryTree<LeagueGame> newTreeFromRootGame(LeagueGame lg) {

        boolean fail = false;

        BinaryTree<LeagueGame> leftBt = null;
        BinaryTree<LeagueGame> rightBt = null;

        if (lg.getBracketVisitorGame() != null) {

            LeagueGame sourceGame = getGameFromBracketGame(lg.getBracketVisitorGame());

            // A source number that is not in allGames ends the whole build with null.
            if (sourceGame == null) return null;

            leftBt = newTreeFromRootGame(sourceGame);

            if (leftBt == null) fail = true;
        }

        if (lg.getBracketHomeGame() != null) {
            LeagueGame sourceGame = getGameFromBracketGame(lg.getBracketHomeGame());

            if (sourceGame == null) return null;

            rightBt = newTreeFromRootGame(sourceGame);

            if (!fail && rightBt == null) fail = true;
        }

        // A failed subtree on either side fails the whole tree, so the caller reports it instead
        // of drawing a partial bracket.
        if (fail) return null;

        return new BinaryTree<>(new TreeNode<>(leftBt, lg, rightBt));
    }

    /**
     * Forwards bigLayout's zoom change to the final-eight block and every matchup view. It does
     * nothing before the first layout has created the final-eight block.
     */
    @Override
    public void onZoom(ZoomLevel zoomLevel, Boolean toBig) {

        if (finalEightLayout == null) return;

        finalEightLayout.setZoom(zoomLevel, toBig);

        for (MatchupView v : matchupViews) {
            v.setZoomDetails(zoomLevel, toBig);
        }

    }

    /**
     * Turns winners line drawing back on when touching ends and forces a redraw. The losers
     * drawable is not affected.
     */
    @Override
    public void onTouchStop() {
        bracketLinesDrawable.setDrawOn(true);
        bracketLinesDrawable.invalidateSelf();
    }

    /**
     * Turns winners line drawing off while the bracket is being touched.
     */
    @Override
    public void onTouchStart() {
        bracketLinesDrawable.setDrawOn(false);
        bracketLinesDrawable.invalidateSelf();
    }

    /**
     * Rebinds existing views to fresh game data without changing the layout. Each matchup view
     * takes the game with its current game number, and both final blocks get the new split. A view
     * whose number is not in the new list keeps its old game. Requires finalEightLayout to exist.
     */
    public void updateMatchups(List<LeagueGame> games) {

        ArrayList<LeagueGame> g = new ArrayList<>(games);

        // allGames becomes the list as passed, not the sorted copy. For single elimination this is
        // the tree-ordered winners list.
        allGames = games;

        Collections.sort(g, new Comparator<LeagueGame>() {
            @Override
            public int compare(LeagueGame lhs, LeagueGame rhs) {
                return Integer.parseInt(rhs.getBracketGame()) - Integer.parseInt(lhs.getBracketGame());
            }
        });

        for (MatchupView v : matchupViews) {
            LeagueGame g1 = v.getGame();
            int bg = Integer.parseInt(g1.getBracketGame());

            for (LeagueGame g2 : g) {
                // Matching by number avoids relying on list order, which differs between the
                // loaded list and the tree-ordered one.
                if (bg == Integer.parseInt(g2.getBracketGame())) {
                    v.setGame(g2, this);
                    break;
                }
            }
        }

        List<LeagueGame> finalWinnerSix = new ArrayList<>();
        List<LeagueGame> finalLoserSix = new ArrayList<>();

        // The sorted copy is split so the winners list starts from its highest-numbered game kept
        // by sortGamesWinnersLosers.
        sortGamesWinnersLosers(finalWinnerSix, finalLoserSix, g);

        // The final-eight block takes at most seven games, fewer when the winners list is shorter.
        int stop = Math.min(finalWinnerSix.size(), 7);

        finalEightLayout.setGames(finalWinnerSix.subList(0, stop), this);

        // The losers block exists only after a double-elimination build, and it gets the whole
        // losers list.
        if (finalSixLoserLayout != null) {
            finalSixLoserLayout.setGames(finalLoserSix);
        }

        bigLayout.invalidate();
    }

    /**
     * Splits a descending list into losers games, whose round contains "-", and winners games.
     * Winners games that come before the first losers game are dropped. For example, games 14
     * (round "5"), 13 ("-4"), 12 ("4") and 11 ("-3") give losers 13, 11 and winners 12. A
     * single-elimination list goes entirely to winners.
     */
    private void sortGamesWinnersLosers(List<LeagueGame> winners, List<LeagueGame> losers, List<LeagueGame> games) {

        boolean foundFirstLoser = false;

        if (isSingleElimination(games)) {
            winners.addAll(games);
        } else {

            for (LeagueGame lg : games) {
                if (lg.getBracketRound().contains("-")) {
                    // loser game
                    if (!foundFirstLoser) foundFirstLoser = true;

                    losers.add(lg);

                } else {

                    // Skips the highest-numbered non-losers games that come before any losers
                    // game.
                    if (!foundFirstLoser) continue;

                    winners.add(lg);
                }
            }

        }
    }

    /**
     * Shows or hides the progress bar. It does nothing when the view or bar is absent, and any
     * exception raised while doing so is ignored.
     */
    private void showProgress(boolean show) {

        try {
            View v = getView();
            if (v == null) return;

            final View progressBar = v.findViewById(R.id.progressBar);
            if (progressBar == null) return;
            progressBar.setVisibility((show) ? View.VISIBLE : View.GONE);
        } catch (Throwable t) {
        }
    }

    /**
     * A successful result from a started activity triggers a reload. If the views already exist,
     * this rebinds them rather than laying them out again; any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult");

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Log.i(TAG, "requestCode: " + requestCode);

        new BracketFragment.UpdateTask().execute();
    }

}
