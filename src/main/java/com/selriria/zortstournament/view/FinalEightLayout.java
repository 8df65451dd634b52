/*
 * Final-eight bracket view with a championship matchup in the center, two semifinals, and four
 * quarterfinal slots labelled nw, sw, ne and se, joined by grey line views. setGames takes a list
 * whose first entry is the championship and fills the other slots according to the list's size.
 * Slots with no game, and their connector lines, are made INVISIBLE so the layout keeps its shape.
 * The swap button reports to the ISwapBracket callback with true, and setLeagueIcon loads the
 * season host's icon.
 */
package com.selriria.zortstournament.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.BracketFragment;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FinalEightLayout extends RelativeLayout {
    private Context context;
    private ArrayList<MatchupView> matchupViews;
    private ChampionshipView championshipView;
    private TextView championshipTextView;
    private Button swapBracketButton;

    public FinalEightLayout(Context context) {
        super(context);
        init(context);
        this.context = context;
    }
    public FinalEightLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public FinalEightLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Views are added to matchupViews in a fixed order (0 semi left, 1 semi right, 2 nw, 3 sw, 4
     * ne, 5 se), and setGames relies on these indices.
     */
    private void init(Context context){
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.final_eight_layout, this, true);
        matchupViews = new ArrayList<>();
        MatchupView matchupView = v.findViewById(R.id.matchup_view_semi_left);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.matchup_view_semi_right);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.matchup_view_nw);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.matchup_view_sw);
        matchupViews.add(matchupView);

        matchupView = v.findViewById(R.id.matchup_view_ne);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.matchup_view_se);
        matchupViews.add(matchupView);
        championshipView = v.findViewById(R.id.matchup_view_center);
        championshipTextView = v.findViewById(R.id.championship_text_view);
        swapBracketButton = v.findViewById(R.id.button_swap_bracket);
        swapBracketButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.swapBracket(true);
                }
            }
        });
    }
    /**
     * Forwards the zoom to all six matchup views and the championship view.
     */
    public void setZoom(ZoomLevel zoomLevel, Boolean instantly) {
        for(MatchupView view : matchupViews)
            view.setZoomDetails(zoomLevel, instantly);
        championshipView.setZoomDetails(zoomLevel, instantly);
    }

    public void setGames(List<LeagueGame> games, BracketFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // Entry 0 always fills the championship, so an empty list throws IndexOutOfBoundsException
        // here.
        championshipView.setGame(games.get(0), fragment);
        // With seven or more games, entries 1..6 fill the six views in index order, and any
        // further entries are ignored.
        if(games.size() >= 7) {
            for (int i = 0; i < matchupViews.size(); ++i) {
                matchupViews.get(i).setGame(games.get(i + 1), fragment);
            }
        }else if(games.size() > 3) {
            // This also fills the nw slot with entry 3, which the nw lookup below replaces or
            // hides.
            for (int i = 0; i < 3; ++i) {
                matchupViews.get(i).setGame(games.get(i + 1), fragment);
            }
            if(games.get(1).getBracketVisitorGame() != null) {
                int nw = games.size() - Integer.parseInt(games.get(1).getBracketVisitorGame());
                matchupViews.get(2).setGame(games.get(nw), fragment);
            }else{
                hideNWMatchup();
            }
            if(games.get(1).getBracketHomeGame() != null) {
                int sw = games.size() - Integer.parseInt(games.get(1).getBracketHomeGame());
                matchupViews.get(3).setGame(games.get(sw), fragment);
            }else{
                hideSWMatchup();
            }
            if(games.get(2).getBracketVisitorGame() != null) {
                int ne = games.size() - Integer.parseInt(games.get(2).getBracketVisitorGame());
                matchupViews.get(4).setGame(games.get(ne), fragment);
            }else{
                hideNEMatchup();
            }
            if(games.get(2).getBracketHomeGame() != null){
                int se = games.size() - Integer.parseInt(games.get(2).getBracketHomeGame());
                matchupViews.get(5).setGame(games.get(se), fragment);
            }else{
                hideSEMatchup();
            }
        }else if(games.size() == 3){
            hideNEMatchup();
            hideNWMatchup();
            hideSWMatchup();
            hideSEMatchup();
            for (int i = 0; i < 2; ++i) {
                matchupViews.get(i).setGame(games.get(i + 1), fragment);
            }
        }else if(games.size() == 2){
            hideNEMatchup();
            hideNWMatchup();
            hideSWMatchup();
            hideSEMatchup();
            hideSemiRight();
            matchupViews.get(0).setGame(games.get(1), fragment);
        }else if(games.size() == 1){
            hideNEMatchup();
            hideNWMatchup();
            hideSWMatchup();
            hideSEMatchup();
            hideSemiLeft();
            hideSemiRight();
        }
        // Runs after every branch, so the host icon is loaded whatever the game count.
        setLeagueIcon(activity);
    }

    /**
     * Hides the view and its horizontal line with INVISIBLE rather than GONE, so the remaining
     * views keep their positions in the RelativeLayout.
     */
    private void hideSemiLeft() {
        MatchupView semiLeftMatchupView = findViewById(R.id.matchup_view_semi_left);
        semiLeftMatchupView.setVisibility(View.INVISIBLE);

        View semiViewLeft = findViewById(R.id.horz_grey_line_semi_left);
        semiViewLeft.setVisibility(View.INVISIBLE);
    }

    private void hideSemiRight() {
        MatchupView semiRightMatchupView = findViewById(R.id.matchup_view_semi_right);
        semiRightMatchupView.setVisibility(View.INVISIBLE);

        View semiViewRight = findViewById(R.id.horz_grey_line_semi_right);
        semiViewRight.setVisibility(View.INVISIBLE);
    }

    private void hideNEMatchup() {
        MatchupView neMatchupview = findViewById(R.id.matchup_view_ne);
        neMatchupview.setVisibility(View.INVISIBLE);

        View neViewh = findViewById(R.id.horz_grey_line_ne);
        neViewh.setVisibility(View.INVISIBLE);

        View neViewv = findViewById(R.id.vert_grey_line_ne);
        neViewv.setVisibility(View.INVISIBLE);
    }

    private void hideSEMatchup() {
        MatchupView seMatchupview = findViewById(R.id.matchup_view_se);
        seMatchupview.setVisibility(View.INVISIBLE);

        View seViewh = findViewById(R.id.horz_grey_line_se);
        seViewh.setVisibility(View.INVISIBLE);

        View seViewv = findViewById(R.id.vert_grey_line_se);
        seViewv.setVisibility(View.INVISIBLE);
    }

    private void hideNWMatchup() {
        MatchupView nwMatchupview = findViewById(R.id.matchup_view_nw);
        nwMatchupview.setVisibility(View.INVISIBLE);

        View nwViewh = findViewById(R.id.horz_grey_line_nw);
        nwViewh.setVisibility(View.INVISIBLE);

        View nwViewv = findViewById(R.id.vert_grey_line_nw);
        nwViewv.setVisibility(View.INVISIBLE);
    }

    private void hideSWMatchup() {
        MatchupView swMatchupview = findViewById(R.id.matchup_view_sw);
        swMatchupview.setVisibility(View.INVISIBLE);

        View swViewh = findViewById(R.id.horz_grey_line_sw);
        swViewh.setVisibility(View.INVISIBLE);

        View swViewv = findViewById(R.id.vert_grey_line_sw);
        swViewv.setVisibility(View.INVISIBLE);
    }

    /**
     * The application object must be a ZortsApp with a current team and season. The check uses
     * getHostIcon, but the image is loaded from getHostIconUrl via Glide.
     */
    public void setLeagueIcon(Activity activity) {
        Season season = ((ZortsApp)activity.getApplication()).getMyTeam().getSeason();
        if(Utilities.blank(season.getHostIcon()))return;
        ImageView hostImage = findViewById(R.id.seasonOrgIcon);
        Glide.with(activity).load(season.getHostIconUrl()).into(hostImage);
    }

    public void setChampionshipTextView(String championshipString) {
        championshipTextView.setText(championshipString);
    }

    public void hideSwapButton() {
        swapBracketButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Stays null until setFinalEightListener is called; before that, taps on the swap button do
     * nothing.
     */
    private ISwapBracket callback;

    public void setFinalEightListener(ISwapBracket callback) {
        this.callback = callback;
    }
}
