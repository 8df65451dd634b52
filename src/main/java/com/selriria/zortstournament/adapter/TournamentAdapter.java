/*
 * An adapter with no content: it reports zero rows, creates no holders and ignores binds and
 * clicks, reusing the holder type of NotificationsAdapter.
 */
package com.selriria.zortstournament.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class TournamentAdapter
        extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder>
        implements View.OnClickListener {


    @Override
    public NotificationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView does not request holders while getItemCount returns zero.
        return null;
    }

    @Override
    public void onBindViewHolder(NotificationsAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
