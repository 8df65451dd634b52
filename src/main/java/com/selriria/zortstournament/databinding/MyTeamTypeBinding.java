/*
 * Turns the my_team_type layout into a holder of typed, non-null references to its views, rooted
 * at a ScrollView. The layout has five parallel groups named club, hs, league, team and
 * tournament, and each contributes an ImageView ending in Check, TextViews ending in Desc and
 * Title, and a RelativeLayout ending in Grp. Both inflate overloads end in bind, which looks up
 * every child by id in a fixed order. The private constructor only ever receives views that bind
 * has found, so a built binding never holds a null view, and a layout lacking any of the twenty
 * ids makes bind throw instead of returning.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Only bind can build an instance, since the constructor is private. The fields are final and
 * assigned once, so the views a caller reads stay the same objects for the binding's whole life.
 */
public final class MyTeamTypeBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the interface's View return type to
   * ScrollView so callers can use scroll methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView clubCheck;

  @NonNull
  public final TextView clubDesc;

  @NonNull
  public final RelativeLayout clubGrp;

  @NonNull
  public final TextView clubTitle;

  @NonNull
  public final ImageView hsCheck;

  @NonNull
  public final TextView hsDesc;

  @NonNull
  public final RelativeLayout hsGrp;

  @NonNull
  public final TextView hsTitle;

  @NonNull
  public final ImageView leagueCheck;

  @NonNull
  public final TextView leagueDesc;

  @NonNull
  public final RelativeLayout leagueGrp;

  @NonNull
  public final TextView leagueTitle;

  @NonNull
  public final ImageView teamCheck;

  @NonNull
  public final TextView teamDesc;

  @NonNull
  public final RelativeLayout teamGrp;

  @NonNull
  public final TextView teamTitle;

  @NonNull
  public final ImageView tournamentCheck;

  @NonNull
  public final TextView tournamentDesc;

  @NonNull
  public final RelativeLayout tournamentGrp;

  @NonNull
  public final TextView tournamentTitle;

  /**
   * Arguments are positional and many share a type, so reordering two TextViews in the call at the
   * end of bind would still compile but wire, for example, clubDesc to a title view.
   */
  private MyTeamTypeBinding(@NonNull ScrollView rootView, @NonNull ImageView clubCheck,
      @NonNull TextView clubDesc, @NonNull RelativeLayout clubGrp, @NonNull TextView clubTitle,
      @NonNull ImageView hsCheck, @NonNull TextView hsDesc, @NonNull RelativeLayout hsGrp,
      @NonNull TextView hsTitle, @NonNull ImageView leagueCheck, @NonNull TextView leagueDesc,
      @NonNull RelativeLayout leagueGrp, @NonNull TextView leagueTitle, @NonNull ImageView teamCheck,
      @NonNull TextView teamDesc, @NonNull RelativeLayout teamGrp, @NonNull TextView teamTitle,
      @NonNull ImageView tournamentCheck, @NonNull TextView tournamentDesc,
      @NonNull RelativeLayout tournamentGrp, @NonNull TextView tournamentTitle) {
    this.rootView = rootView;
    this.clubCheck = clubCheck;
    this.clubDesc = clubDesc;
    this.clubGrp = clubGrp;
    this.clubTitle = clubTitle;
    this.hsCheck = hsCheck;
    this.hsDesc = hsDesc;
    this.hsGrp = hsGrp;
    this.hsTitle = hsTitle;
    this.leagueCheck = leagueCheck;
    this.leagueDesc = leagueDesc;
    this.leagueGrp = leagueGrp;
    this.leagueTitle = leagueTitle;
    this.teamCheck = teamCheck;
    this.teamDesc = teamDesc;
    this.teamGrp = teamGrp;
    this.teamTitle = teamTitle;
    this.tournamentCheck = tournamentCheck;
    this.tournamentDesc = tournamentDesc;
    this.tournamentGrp = tournamentGrp;
    this.tournamentTitle = tournamentTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyTeamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root's layout params be built for that parent while
    // keeping the return value the inflated root itself. Inflating with true would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.my_team_type, parent, false);
    // Calling this with attachToParent true requires a non-null parent, otherwise addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamTypeBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the lookup that
      // failed. For example, if club_check is found but club_desc is not, id holds R.id.club_desc
      // when control reaches the throw.
      id = R.id.club_check;
      ImageView clubCheck = ViewBindings.findChildViewById(rootView, id);
      if (clubCheck == null) {
        break missingId;
      }

      id = R.id.club_desc;
      TextView clubDesc = ViewBindings.findChildViewById(rootView, id);
      if (clubDesc == null) {
        break missingId;
      }

      id = R.id.club_grp;
      RelativeLayout clubGrp = ViewBindings.findChildViewById(rootView, id);
      if (clubGrp == null) {
        break missingId;
      }

      id = R.id.club_title;
      TextView clubTitle = ViewBindings.findChildViewById(rootView, id);
      if (clubTitle == null) {
        break missingId;
      }

      id = R.id.hs_check;
      ImageView hsCheck = ViewBindings.findChildViewById(rootView, id);
      if (hsCheck == null) {
        break missingId;
      }

      id = R.id.hs_desc;
      TextView hsDesc = ViewBindings.findChildViewById(rootView, id);
      if (hsDesc == null) {
        break missingId;
      }

      id = R.id.hs_grp;
      RelativeLayout hsGrp = ViewBindings.findChildViewById(rootView, id);
      if (hsGrp == null) {
        break missingId;
      }

      id = R.id.hs_title;
      TextView hsTitle = ViewBindings.findChildViewById(rootView, id);
      if (hsTitle == null) {
        break missingId;
      }

      id = R.id.league_check;
      ImageView leagueCheck = ViewBindings.findChildViewById(rootView, id);
      if (leagueCheck == null) {
        break missingId;
      }

      id = R.id.league_desc;
      TextView leagueDesc = ViewBindings.findChildViewById(rootView, id);
      if (leagueDesc == null) {
        break missingId;
      }

      id = R.id.league_grp;
      RelativeLayout leagueGrp = ViewBindings.findChildViewById(rootView, id);
      if (leagueGrp == null) {
        break missingId;
      }

      id = R.id.league_title;
      TextView leagueTitle = ViewBindings.findChildViewById(rootView, id);
      if (leagueTitle == null) {
        break missingId;
      }

      id = R.id.team_check;
      ImageView teamCheck = ViewBindings.findChildViewById(rootView, id);
      if (teamCheck == null) {
        break missingId;
      }

      id = R.id.team_desc;
      TextView teamDesc = ViewBindings.findChildViewById(rootView, id);
      if (teamDesc == null) {
        break missingId;
      }

      id = R.id.team_grp;
      RelativeLayout teamGrp = ViewBindings.findChildViewById(rootView, id);
      if (teamGrp == null) {
        break missingId;
      }

      id = R.id.team_title;
      TextView teamTitle = ViewBindings.findChildViewById(rootView, id);
      if (teamTitle == null) {
        break missingId;
      }

      id = R.id.tournament_check;
      ImageView tournamentCheck = ViewBindings.findChildViewById(rootView, id);
      if (tournamentCheck == null) {
        break missingId;
      }

      id = R.id.tournament_desc;
      TextView tournamentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tournamentDesc == null) {
        break missingId;
      }

      id = R.id.tournament_grp;
      RelativeLayout tournamentGrp = ViewBindings.findChildViewById(rootView, id);
      if (tournamentGrp == null) {
        break missingId;
      }

      id = R.id.tournament_title;
      TextView tournamentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tournamentTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ScrollView; any other root fails here
      // with ClassCastException even when all twenty children were found.
      return new MyTeamTypeBinding((ScrollView) rootView, clubCheck, clubDesc, clubGrp, clubTitle,
          hsCheck, hsDesc, hsGrp, hsTitle, leagueCheck, leagueDesc, leagueGrp, leagueTitle,
          teamCheck, teamDesc, teamGrp, teamTitle, tournamentCheck, tournamentDesc, tournamentGrp,
          tournamentTitle);
    }
    // The label and this local share a name without clashing, since Java keeps labels and
    // variables apart. The message has the full resource name, for example
    // "com.selriria.zortstournament:id/club_check".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception rather than a partly filled object, so callers
    // never see a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
