/*
 * Binds the profile_timeline_item layout, a LinearLayout carrying seven TextViews: date, jersey,
 * position, record, season, sport and team. Both inflate overloads end in bind, which resolves the
 * seven IDs alphabetically. It throws naming the first one absent, so every field of a returned
 * binding is non-null. The class fills no text; callers set each TextView's contents themselves.
 */
package com.selriria.zortstournament.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriria.zortstournament.R;

public final class ProfileTimelineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView jersey;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView record;

  @NonNull
  public final TextView season;

  @NonNull
  public final TextView sport;

  @NonNull
  public final TextView team;

  /**
   * Only stores the references; bind is the sole caller and has already rejected nulls.
   */
  private ProfileTimelineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView jersey, @NonNull TextView position, @NonNull TextView record,
      @NonNull TextView season, @NonNull TextView sport, @NonNull TextView team) {
    this.rootView = rootView;
    this.date = date;
    this.jersey = jersey;
    this.position = position;
    this.record = record;
    this.season = season;
    this.sport = sport;
    this.team = team;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item root; when attachToParent is true the parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.profile_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTimelineItemBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw can report the ID that was being looked up when the
    // break happened.
    int id;
    missingId: {
      // Checked first in alphabetical order; with date present and jersey missing, the message
      // names jersey no matter which later IDs are also absent.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.jersey;
      TextView jersey = ViewBindings.findChildViewById(rootView, id);
      if (jersey == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.season;
      TextView season = ViewBindings.findChildViewById(rootView, id);
      if (season == null) {
        break missingId;
      }

      id = R.id.sport;
      TextView sport = ViewBindings.findChildViewById(rootView, id);
      if (sport == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; a root that is not a LinearLayout then fails
      // with ClassCastException.
      return new ProfileTimelineItemBinding((LinearLayout) rootView, date, jersey, position, record,
          season, sport, team);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
