/*
 * Holds typed references for the my_team screen, whose root is a DrawerLayout holding an
 * AppBarLayout, header icon and text views, buttons, a TabLayout, a ViewPager2 and eight
 * LabeledSpinner filters. Construction goes only through bind: both inflate overloads inflate
 * my_team without attaching, optionally add it to the parent, and pass the root on. bind resolves
 * twenty-seven children by ID in a fixed order and takes the root itself as drawerLayout. It
 * builds the holder only when every lookup returns non-null. The first absent child becomes a
 * NullPointerException naming its resource.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.view.LabeledSpinner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MyTeamBinding implements ViewBinding {
  /**
   * The root DrawerLayout; the public drawerLayout field refers to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarHeader;

  @NonNull
  public final Button bracketButton;

  @NonNull
  public final Button clearButton;

  /**
   * LabeledSpinner comes from the app's view package; eight fields use it, each found by its own
   * ID.
   */
  @NonNull
  public final LabeledSpinner divSpinner;

  /**
   * Alias of rootView, not a lookup result, so code that works on the drawer can use either field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView eligibleStatus;

  @NonNull
  public final LabeledSpinner eventTypeSpinner;

  @NonNull
  public final RelativeLayout filters;

  @NonNull
  public final LabeledSpinner genderSpinner;

  @NonNull
  public final LinearLayout headerButtonBar;

  @NonNull
  public final CircleImageView headerIcon;

  @NonNull
  public final FrameLayout headerIconBackground;

  @NonNull
  public final TextView headerPlayerName;

  @NonNull
  public final TextView headerSeason;

  @NonNull
  public final TextView headerTeamName;

  @NonNull
  public final ImageView myTeamPaymentIcon;

  @NonNull
  public final Button myTeamsButton;

  /**
   * ViewPager2 and the TabLayout below are separate lookups, and nothing in this class links them,
   * so any tab-to-page wiring has to happen after bind returns.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button requests;

  @NonNull
  public final LabeledSpinner roleSpinner;

  @NonNull
  public final ImageView seasonInfo;

  @NonNull
  public final LabeledSpinner siteSpinner;

  @NonNull
  public final LinearLayout spinners;

  @NonNull
  public final LabeledSpinner sportSpinner;

  @NonNull
  public final LabeledSpinner statusSpinner;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LabeledSpinner teamSpinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances exist only after bind has found every argument non-null, which is what
   * makes the NonNull annotations on the public fields hold.
   */
  private MyTeamBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBarHeader,
      @NonNull Button bracketButton, @NonNull Button clearButton, @NonNull LabeledSpinner divSpinner,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView eligibleStatus,
      @NonNull LabeledSpinner eventTypeSpinner, @NonNull RelativeLayout filters,
      @NonNull LabeledSpinner genderSpinner, @NonNull LinearLayout headerButtonBar,
      @NonNull CircleImageView headerIcon, @NonNull FrameLayout headerIconBackground,
      @NonNull TextView headerPlayerName, @NonNull TextView headerSeason,
      @NonNull TextView headerTeamName, @NonNull ImageView myTeamPaymentIcon,
      @NonNull Button myTeamsButton, @NonNull ViewPager2 pager, @NonNull Button requests,
      @NonNull LabeledSpinner roleSpinner, @NonNull ImageView seasonInfo,
      @NonNull LabeledSpinner siteSpinner, @NonNull LinearLayout spinners,
      @NonNull LabeledSpinner sportSpinner, @NonNull LabeledSpinner statusSpinner,
      @NonNull TabLayout tabs, @NonNull LabeledSpinner teamSpinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarHeader = appBarHeader;
    this.bracketButton = bracketButton;
    this.clearButton = clearButton;
    this.divSpinner = divSpinner;
    this.drawerLayout = drawerLayout;
    this.eligibleStatus = eligibleStatus;
    this.eventTypeSpinner = eventTypeSpinner;
    this.filters = filters;
    this.genderSpinner = genderSpinner;
    this.headerButtonBar = headerButtonBar;
    this.headerIcon = headerIcon;
    this.headerIconBackground = headerIconBackground;
    this.headerPlayerName = headerPlayerName;
    this.headerSeason = headerSeason;
    this.headerTeamName = headerTeamName;
    this.myTeamPaymentIcon = myTeamPaymentIcon;
    this.myTeamsButton = myTeamsButton;
    this.pager = pager;
    this.requests = requests;
    this.roleSpinner = roleSpinner;
    this.seasonInfo = seasonInfo;
    this.siteSpinner = siteSpinner;
    this.spinners = spinners;
    this.sportSpinner = sportSpinner;
    this.statusSpinner = statusSpinner;
    this.tabs = tabs;
    this.teamSpinner = teamSpinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters for the DrawerLayout root; it must be
   * non-null if attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static MyTeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyTeamBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup; because each step writes it first, the value left after a break
    // is exactly the missing view's ID.
    int id;
    missingId: {
      // Lookups follow this order, so when several children are absent only the first in the list,
      // starting from app_bar_header, is named in the exception.
      id = R.id.app_bar_header;
      AppBarLayout appBarHeader = ViewBindings.findChildViewById(rootView, id);
      if (appBarHeader == null) {
        break missingId;
      }

      id = R.id.bracket_button;
      Button bracketButton = ViewBindings.findChildViewById(rootView, id);
      if (bracketButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.divSpinner;
      LabeledSpinner divSpinner = ViewBindings.findChildViewById(rootView, id);
      if (divSpinner == null) {
        break missingId;
      }

      // The root is taken by cast between two lookups; since findChildViewById searches only
      // descendants, the root could not be found by ID. A root that is not a DrawerLayout throws
      // ClassCastException here, after the first four lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eligibleStatus;
      TextView eligibleStatus = ViewBindings.findChildViewById(rootView, id);
      if (eligibleStatus == null) {
        break missingId;
      }

      id = R.id.eventTypeSpinner;
      LabeledSpinner eventTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSpinner == null) {
        break missingId;
      }

      id = R.id.filters;
      RelativeLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      LabeledSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.headerButtonBar;
      LinearLayout headerButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (headerButtonBar == null) {
        break missingId;
      }

      id = R.id.header_icon;
      CircleImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_icon_background;
      FrameLayout headerIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerIconBackground == null) {
        break missingId;
      }

      id = R.id.header_player_name;
      TextView headerPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (headerPlayerName == null) {
        break missingId;
      }

      id = R.id.header_season;
      TextView headerSeason = ViewBindings.findChildViewById(rootView, id);
      if (headerSeason == null) {
        break missingId;
      }

      id = R.id.header_team_name;
      TextView headerTeamName = ViewBindings.findChildViewById(rootView, id);
      if (headerTeamName == null) {
        break missingId;
      }

      id = R.id.my_team_payment_icon;
      ImageView myTeamPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (myTeamPaymentIcon == null) {
        break missingId;
      }

      id = R.id.myTeamsButton;
      Button myTeamsButton = ViewBindings.findChildViewById(rootView, id);
      if (myTeamsButton == null) {
        break missingId;
      }

      // Example: if the layout had no pager, bind would stop here with id equal to R.id.pager,
      // skipping the remaining ten lookups.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.requests;
      Button requests = ViewBindings.findChildViewById(rootView, id);
      if (requests == null) {
        break missingId;
      }

      id = R.id.roleSpinner;
      LabeledSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      id = R.id.season_info;
      ImageView seasonInfo = ViewBindings.findChildViewById(rootView, id);
      if (seasonInfo == null) {
        break missingId;
      }

      id = R.id.siteSpinner;
      LabeledSpinner siteSpinner = ViewBindings.findChildViewById(rootView, id);
      if (siteSpinner == null) {
        break missingId;
      }

      id = R.id.spinners;
      LinearLayout spinners = ViewBindings.findChildViewById(rootView, id);
      if (spinners == null) {
        break missingId;
      }

      id = R.id.sportSpinner;
      LabeledSpinner sportSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sportSpinner == null) {
        break missingId;
      }

      id = R.id.statusSpinner;
      LabeledSpinner statusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.teamSpinner;
      LabeledSpinner teamSpinner = ViewBindings.findChildViewById(rootView, id);
      if (teamSpinner == null) {
        break missingId;
      }

      // This is the AndroidX appcompat Toolbar; a view of another class at this ID throws
      // ClassCastException at this assignment rather than being treated as missing.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; the drawerLayout argument is
      // the cast root, so rootView and drawerLayout end up identical.
      return new MyTeamBinding((DrawerLayout) rootView, appBarHeader, bracketButton, clearButton,
          divSpinner, drawerLayout, eligibleStatus, eventTypeSpinner, filters, genderSpinner,
          headerButtonBar, headerIcon, headerIconBackground, headerPlayerName, headerSeason,
          headerTeamName, myTeamPaymentIcon, myTeamsButton, pager, requests, roleSpinner, seasonInfo,
          siteSpinner, spinners, sportSpinner, statusSpinner, tabs, teamSpinner, toolbar);
    }
    // getResourceName yields the package-qualified name of the missing ID, so the message
    // identifies the view even though only its int was tracked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
