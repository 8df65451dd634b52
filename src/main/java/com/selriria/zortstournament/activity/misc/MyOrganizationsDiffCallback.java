/*
 * Supplies DiffUtil with a comparison of two MyTeamSummary lists, which the constructor keeps by
 * reference. Rows are matched by id, and a matched pair counts as unchanged only when both its
 * icon URL and its name are equal. No payload is produced, so a changed row is rebound in full.
 */
package com.selriria.zortstournament.activity.misc;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.selriria.zortstournament.domain.MyTeamSummary;

import java.util.List;

public class MyOrganizationsDiffCallback extends DiffUtil.Callback {
    private final String TAG = MyOrganizationsDiffCallback.class.getName();
    private final List<MyTeamSummary> oldOrganizationsList;
    private final List<MyTeamSummary> newOrganizationsList ;

    public MyOrganizationsDiffCallback(List<MyTeamSummary> oldOrganizationsList, List<MyTeamSummary> newOrganizationsList) {
        Log.i(TAG, "MyOrganizationsDiffCallback");
        this.oldOrganizationsList = oldOrganizationsList;
        this.newOrganizationsList = newOrganizationsList;
    }

    @Override
    public int getOldListSize() {
        return oldOrganizationsList.size();
    }

    @Override
    public int getNewListSize() {
        return newOrganizationsList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the summary's id compared with equals(), so a renamed organization stays the
        // same row.
        return oldOrganizationsList.get(oldItemPosition).getId().equals(newOrganizationsList.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MyTeamSummary oldOrganization = oldOrganizationsList.get(oldItemPosition);
        MyTeamSummary newOrganization =  newOrganizationsList.get(newItemPosition);

        // Only the icon URL and the name affect content equality, so other fields can differ
        // without triggering a rebind.
        if(!oldOrganization.getIconUrl().equals(newOrganization.getIconUrl())) {
            return false;
        }
        if(!oldOrganization.getName().equals(newOrganization.getName())) {
            return false;
        }
        return true;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base DiffUtil.Callback returns null here, so each changed row gets a full bind with
        // no partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
