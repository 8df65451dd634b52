/*
 * Shows the posts list with one extra leading row. Position 0 is a power-index entry that opens
 * the rankings page in WebActivity. Position 1 shows lastNotification when there is one, and the
 * other rows are bound and handled by PostsAdapter.
 */
package com.selriria.zortstournament.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.WebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TopStoriesAdapter extends PostsAdapter {

    private static final String TAG = TopStoriesAdapter.class.getName();
    private static final int NOTIFICATION = 1;
    private static final int POST_BLOCK = 0;
    private Fragment fragment;

    public TopStoriesAdapter(Fragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so the spacer and the power-index view are hidden again before
        // each row decides what to show.
        holder.mView.findViewById(R.id.spacer).setVisibility(View.GONE);
        holder.mView.findViewById(R.id.power_index_post).setVisibility(View.GONE);
        if(position == 0) {
            holder.mView.findViewById(R.id.main).setVisibility(View.GONE);
            holder.mView.findViewById(R.id.power_index_post).setVisibility(View.VISIBLE);
        }else if(lastNotification!= null && position == 1) {
            onBindViewHolder(lastNotification, holder.mView, position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void onBindViewHolder(JSONObject object, View mView, int position) {
        super.onBindViewHolder(object, mView, position);

        try {
            if(object.has("text") && !object.isNull("text")) {
                object.getString("text");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void myOnView(View callerView, int position) {
        if(position == 0) {
            powerIndexWebView();
        }else {
            super.myOnView(callerView, position);
        }


    }

    /**
     * Returns 1, matching the single power-index row placed ahead of the posts at position 0.
     */
    @Override
    protected int offset() {
        return 1;
    }


    /**
     * Starts WebActivity with "title" and "url" extras, the URL built from the server string
     * resource; requireContext throws IllegalStateException if the fragment is not attached.
     */
    private void powerIndexWebView() {

        Intent myIntent = new Intent(fragment.getContext(), WebActivity.class);
        myIntent.putExtra("title", "Zorts Power Index");
        myIntent.putExtra("url", fragment.getString(R.string.server) + "/powerIndex/rankings?plain=true");
        ContextCompat.startActivity(fragment.requireContext(), myIntent, null);
    }
}
