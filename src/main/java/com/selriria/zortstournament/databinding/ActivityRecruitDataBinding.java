/*
 * Holds typed references to the views of activity_recruit_data, so callers don't need
 * findViewById. bind resolves each of the twenty-one views in turn and stops at the first one that
 * is absent, throwing NullPointerException with its resource name. inflate only creates the tree
 * and delegates to bind. All fields are final and set once by the private constructor, so a
 * binding always refers to a single inflated tree.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

/**
 * Binding for activity_recruit_data: the link form (link) and the data view (view) of a player
 * card's recruiting data, with a progress bar over both.
 */
public final class ActivityRecruitDataBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the layout, which getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView clas;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView highSchool;

  @NonNull
  public final TextView jerseyNumber;

  @NonNull
  public final LinearLayout link;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView rankingSite;

  @NonNull
  public final LinearLayout rankingSiteContainer;

  /**
   * rankingSiteEditText and twitterEditText are EditText inputs, while rankingSite, rankingSiteUrl
   * and twitter are TextViews that only display text.
   */
  @NonNull
  public final EditText rankingSiteEditText;

  @NonNull
  public final TextView rankingSiteUrl;

  /**
   * starContainer is a LinearLayout, so it is a group that holds child views rather than text.
   */
  @NonNull
  public final LinearLayout starContainer;

  @NonNull
  public final TextView twitter;

  @NonNull
  public final EditText twitterEditText;

  /**
   * button and unLink are separate Button views, each found by its own id.
   */
  @NonNull
  public final Button unLink;

  @NonNull
  public final LinearLayout view;

  @NonNull
  public final TextView weight;

  /**
   * The arguments come in the same alphabetical order as the lookups in bind, and each is stored
   * unchanged.
   */
  private ActivityRecruitDataBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView city, @NonNull TextView clas, @NonNull TextView height,
      @NonNull TextView highSchool, @NonNull TextView jerseyNumber, @NonNull LinearLayout link,
      @NonNull TextView name, @NonNull TextView position, @NonNull ProgressBar progress,
      @NonNull TextView rank, @NonNull TextView rankingSite,
      @NonNull LinearLayout rankingSiteContainer, @NonNull EditText rankingSiteEditText,
      @NonNull TextView rankingSiteUrl, @NonNull LinearLayout starContainer,
      @NonNull TextView twitter, @NonNull EditText twitterEditText, @NonNull Button unLink,
      @NonNull LinearLayout view, @NonNull TextView weight) {
    this.rootView = rootView;
    this.button = button;
    this.city = city;
    this.clas = clas;
    this.height = height;
    this.highSchool = highSchool;
    this.jerseyNumber = jerseyNumber;
    this.link = link;
    this.name = name;
    this.position = position;
    this.progress = progress;
    this.rank = rank;
    this.rankingSite = rankingSite;
    this.rankingSiteContainer = rankingSiteContainer;
    this.rankingSiteEditText = rankingSiteEditText;
    this.rankingSiteUrl = rankingSiteUrl;
    this.starContainer = starContainer;
    this.twitter = twitter;
    this.twitterEditText = twitterEditText;
    this.unLink = unLink;
    this.view = view;
    this.weight = weight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecruitDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecruitDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; inflation never attaches here, so the addView
    // below is the only attach.
    View root = inflater.inflate(R.layout.activity_recruit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecruitDataBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up, so after a break, id names the first view
    // that was not found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.clas;
      TextView clas = ViewBindings.findChildViewById(rootView, id);
      if (clas == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.highSchool;
      TextView highSchool = ViewBindings.findChildViewById(rootView, id);
      if (highSchool == null) {
        break missingId;
      }

      // Snake-case ids map to camelCase fields; for example, jersey_number becomes jerseyNumber.
      id = R.id.jersey_number;
      TextView jerseyNumber = ViewBindings.findChildViewById(rootView, id);
      if (jerseyNumber == null) {
        break missingId;
      }

      id = R.id.link;
      LinearLayout link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so ids that other layouts reuse, such as
      // progress, do not clash.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rankingSite;
      TextView rankingSite = ViewBindings.findChildViewById(rootView, id);
      if (rankingSite == null) {
        break missingId;
      }

      id = R.id.rankingSiteContainer;
      LinearLayout rankingSiteContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingSiteContainer == null) {
        break missingId;
      }

      // ranking_site_edit_text and, further on, twitter_edit_text follow the same snake-to-camel
      // mapping.
      id = R.id.ranking_site_edit_text;
      EditText rankingSiteEditText = ViewBindings.findChildViewById(rootView, id);
      if (rankingSiteEditText == null) {
        break missingId;
      }

      id = R.id.rankingSiteUrl;
      TextView rankingSiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (rankingSiteUrl == null) {
        break missingId;
      }

      id = R.id.starContainer;
      LinearLayout starContainer = ViewBindings.findChildViewById(rootView, id);
      if (starContainer == null) {
        break missingId;
      }

      id = R.id.twitter;
      TextView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.twitter_edit_text;
      EditText twitterEditText = ViewBindings.findChildViewById(rootView, id);
      if (twitterEditText == null) {
        break missingId;
      }

      id = R.id.unLink;
      Button unLink = ViewBindings.findChildViewById(rootView, id);
      if (unLink == null) {
        break missingId;
      }

      // The id view becomes a field named view, which is unrelated to the View type.
      id = R.id.view;
      LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root must be a RelativeLayout for
      // this cast.
      return new ActivityRecruitDataBinding((RelativeLayout) rootView, button, city, clas, height,
          highSchool, jerseyNumber, link, name, position, progress, rank, rankingSite,
          rankingSiteContainer, rankingSiteEditText, rankingSiteUrl, starContainer, twitter,
          twitterEditText, unLink, view, weight);
    }
    // The message is built from the resource name of the id that failed, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
