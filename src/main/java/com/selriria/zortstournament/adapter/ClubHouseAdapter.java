/*
 * Specializes the posts list for a club-house screen by reserving leading rows ahead of the posts
 * that the parent adapter binds. Position 0 is always a spacer row with its main content hidden.
 * When lastNotification is set, position 1 shows that notice, and tapping it opens
 * NoticesActivity; every other position and every other tap goes to PostsAdapter. offset() reports
 * how many leading rows are reserved (2 with a notification, 1 without), so it must agree with the
 * position checks in the bind and click methods.
 */
package com.selriria.zortstournament.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.clubHouse.NoticesActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubHouseAdapter extends PostsAdapter {
  private final static int POST_BLOCK = 0;
  private final static int NOTIFICATION = 1;

  private Fragment fragment;

  /**
   * The parent receives the fragment's activity, so the fragment must already be attached when the
   * adapter is built; otherwise getActivity() returns null.
   */
  public ClubHouseAdapter(Fragment fragment) {
    super(fragment.getActivity());
    this.fragment = fragment;
  }

  @Override
  public void onBindViewHolder(PostsAdapter.ViewHolder holder, int position) {
    // Holders are recycled, so the spacer is reset to hidden first; only the position 0 branch
    // turns it back on.
    holder.mView.findViewById(R.id.spacer).setVisibility(View.GONE);
    if (position == POST_BLOCK) {
      holder.mView.findViewById(R.id.main).setVisibility(View.GONE);
      holder.mView.findViewById(R.id.spacer).setVisibility(View.VISIBLE);
    } else if (lastNotification != null && position == NOTIFICATION) {
      onBindViewHolder(lastNotification, holder.mView, position);
    } else {
      super.onBindViewHolder(holder, position);
    }
  }

  @Override
  protected void onBindViewHolder(JSONObject notice, View v, int position) {
    super.onBindViewHolder(notice, v, position);

    try {
      if (notice.has("text") && !notice.isNull("text")) {
        notice.getString("text");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void myOnView(View v, int position) {
    if (lastNotification != null && position == NOTIFICATION) {
      Intent intent = new Intent(activity, NoticesActivity.class);
      activity.startActivity(intent);
    } else {
      super.myOnView(v, position);
    }
  }

  @Override
  protected int offset() { return lastNotification != null ? 2 : 1; }
}
