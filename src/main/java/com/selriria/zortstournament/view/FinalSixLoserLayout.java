/*
 * Loser-bracket view holding up to six matchups, built from a Fragment that supplies both the
 * context and the owner passed to each MatchupView. setGames assigns games to slots by how many
 * there are and hides unused slots. The swap button reports to the ISwapBracket callback with
 * false.
 */
package com.selriria.zortstournament.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.event.game.LeagueGame;

import java.util.ArrayList;
import java.util.List;

public class FinalSixLoserLayout extends LinearLayout {
    private Fragment fragment;
    private ArrayList<MatchupView> matchupViews;
    private Button swapBracketButton;

    public FinalSixLoserLayout(Fragment fragment) {
        super(fragment.getContext());
        init(fragment);
    }

    public FinalSixLoserLayout(Fragment fragment, AttributeSet attrs) {
        super(fragment.getContext(), attrs);
        init(fragment);
    }

    public FinalSixLoserLayout(Fragment fragment, AttributeSet attrs, int defStyle) {
        super(fragment.getContext(), attrs, defStyle);
        init(fragment);
    }

    private void init(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached, because its activity supplies the inflater.
        View v = ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.final_six_loser_bracket, this, true);
        matchupViews = new ArrayList<>();
        // Index order used by setGames: 0 champion, 1 semi champion, 2 semi left, 3 semi right, 4
        // quarter left, 5 quarter right.
        MatchupView matchupView = v.findViewById(R.id.loser_champ);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.loser_semi_champ);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.loser_semi_left);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.loser_semi_right);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.loser_quarter_left);
        matchupViews.add(matchupView);
        matchupView = v.findViewById(R.id.loser_quarter_right);
        matchupViews.add(matchupView);
        swapBracketButton = v.findViewById(R.id.button_swap_bracket);
        swapBracketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    callback.swapBracket(false);
                }
            }
        });
    }

    /**
     * An empty list matches no branch and leaves every slot as inflated. Entries beyond the sixth
     * are ignored.
     */
    public void setGames(List<LeagueGame> games) {
        if(games.size() == 1){
            matchupViews.get(0).setGame(games.get(0), fragment);
            for (int i = 1; i < matchupViews.size(); ++i) {
                matchupViews.get(i).setVisibility(INVISIBLE);
            }
        }else if(games.size() == 2){
            matchupViews.get(1).setGame(games.get(0), fragment);
            matchupViews.get(2).setGame(games.get(1), fragment);
            for (int i = 3; i < matchupViews.size(); ++i) {
                matchupViews.get(i).setVisibility(INVISIBLE);
            }
            matchupViews.get(0).setVisibility(GONE);
        }else if(games.size() == 3){
            matchupViews.get(1).setGame(games.get(0), fragment);
            matchupViews.get(2).setGame(games.get(1), fragment);
            matchupViews.get(4).setGame(games.get(2), fragment);
            matchupViews.get(0).setVisibility(GONE);
            matchupViews.get(3).setVisibility(INVISIBLE);
            matchupViews.get(5).setVisibility(INVISIBLE);
        }else if(games.size() == 4){
            matchupViews.get(0).setGame(games.get(0), fragment);
            matchupViews.get(1).setGame(games.get(1), fragment);
            matchupViews.get(2).setGame(games.get(2), fragment);
            matchupViews.get(3).setGame(games.get(3), fragment);
            matchupViews.get(4).setVisibility(INVISIBLE);
            matchupViews.get(5).setVisibility(INVISIBLE);
        }else if(games.size() == 5){
            matchupViews.get(0).setGame(games.get(0), fragment);
            matchupViews.get(1).setGame(games.get(1), fragment);
            matchupViews.get(2).setGame(games.get(2), fragment);
            matchupViews.get(3).setGame(games.get(3), fragment);
            matchupViews.get(4).setGame(games.get(4), fragment);
            matchupViews.get(5).setVisibility(INVISIBLE);
        }else if(games.size() >= 6){
            matchupViews.get(0).setGame(games.get(0), fragment);
            matchupViews.get(1).setGame(games.get(1), fragment);
            matchupViews.get(2).setGame(games.get(2), fragment);
            matchupViews.get(3).setGame(games.get(3), fragment);
            matchupViews.get(4).setGame(games.get(4), fragment);
            matchupViews.get(5).setGame(games.get(5), fragment);
        }
    }

    /**
     * Null until setSwapBracketButtonListener is called; taps before that are ignored.
     */
    private ISwapBracket callback;
    public void setSwapBracketButtonListener(ISwapBracket callback) {
        this.callback = callback;
    }
}
