/*
 * Supplies RecyclerView's DiffUtil with a comparison of two MyEvent lists, which the constructor
 * keeps by reference without copying. DiffUtil first reads both sizes, then pairs rows with
 * areItemsTheSame, checks each matched pair with areContentsTheSame, and asks getChangePayload
 * only for pairs whose contents differ. Row identity is the season id. Content equality and the
 * payload test the same seven fields in the same order, so a pair that reaches getChangePayload
 * has at least one differing field. Neither list may change while a diff runs, since DiffUtil
 * indexes into both by position.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.selriria.zortstournament.domain.MyEvent;

import java.util.List;

public class MyEventsDiffCallback extends DiffUtil.Callback {
    private final String TAG = MyEventsDiffCallback.class.getName();
    private final List<MyEvent> oldEventsList;
    private final List<MyEvent> newEventsList;

    public MyEventsDiffCallback(List<MyEvent> oldEventsList, List<MyEvent> newEventsList) {
        Log.i(TAG, "MyOrganizationsDiffCallback");
        this.oldEventsList = oldEventsList;
        this.newEventsList = newEventsList;
    }

    @Override
    public int getOldListSize() {
        return oldEventsList.size();
    }

    @Override
    public int getNewListSize() {
        return newEventsList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two events count as the same row when their seasons' ids are equal by equals(), so a row
        // whose other fields changed is updated in place rather than removed and re-added.
        return oldEventsList.get(oldItemPosition).getSeason().getId().equals(newEventsList.get(newItemPosition).getSeason().getId());

    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MyEvent oldEvent = oldEventsList.get(oldItemPosition);
        MyEvent newEvent = newEventsList.get(newItemPosition);

        // Checks stop at the first differing field. All comparisons except actionRequired use
        // equals(), so they are value comparisons.
        if(!oldEvent.getSeason().getIcon().equals(newEvent.getSeason().getIcon())) {
            return false;
        }
        if(!oldEvent.getSeason().getName().equals(newEvent.getSeason().getName())) {
            return false;
        }
        if(!oldEvent.getSeason().getOrgName().equals(newEvent.getSeason().getOrgName())) {
            return false;
        }
        if(!oldEvent.roleMapToDb().equals(newEvent.roleMapToDb())) {
            return false;
        }
        // Precedence makes this (!old) == new, which is true exactly when the two flags differ:
        // old true and new false gives false == false, so the contents are reported as changed.
        if(!oldEvent.isActionRequired() == newEvent.isActionRequired()) {
            return false;
        }
        // Date.equals compares millisecond values, so start dates one millisecond apart count as a
        // change.
        if(!oldEvent.getSeason().getStartDate().equals(newEvent.getSeason().getStartDate())) {
            return false;
        }
        if(!oldEvent.getSeason().getEndDate().equals(newEvent.getSeason().getEndDate())) {
            return false;
        }
        return true;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        MyEvent oldEvent = oldEventsList.get(oldItemPosition);
        MyEvent newEvent = newEventsList.get(newItemPosition);

        // Each differing field is put under its own key with the new value. Only changed keys
        // appear, so a consumer must treat a missing key as unchanged.
        Bundle result = new Bundle();

        if(!oldEvent.getSeason().getIcon().equals(newEvent.getSeason().getIcon())) {
            result.putString("icon", newEvent.getSeason().getIcon());
            Log.i(TAG, "swapped icon");
        }

        if(!oldEvent.getSeason().getName().equals(newEvent.getSeason().getName())) {
            result.putString("name", newEvent.getSeason().getName());
            Log.i(TAG, "swapped name");
        }

        if(!oldEvent.getSeason().getOrgName().equals(newEvent.getSeason().getOrgName())) {
            result.putString("orgName", newEvent.getSeason().getOrgName());
            Log.i(TAG, "swapped orgName");
        }

        if(!oldEvent.roleMapToDb().equals(newEvent.roleMapToDb())) {
            result.putString("roleMap", newEvent.roleMapToDb());
            Log.i(TAG, "swapped roleMap");
        }

        // The same (!old) == new test as in areContentsTheSame. It stores the new flag only when
        // the two flags differ.
        if(!oldEvent.isActionRequired() == newEvent.isActionRequired()) {
            result.putBoolean("actionRequired", newEvent.isActionRequired());
            Log.i(TAG, "swapped actionRequired");
        }

        if(!oldEvent.getSeason().getStartDate().equals(newEvent.getSeason().getStartDate())) {
            // Dates travel as epoch milliseconds from getTime(), because a Bundle has no Date
            // type.
            result.putLong("startDate", newEvent.getSeason().getStartDate().getTime());
            Log.i(TAG, "swapped startDate: " + newEvent.getSeason().getStartDate().getTime());
        }

        if(!oldEvent.getSeason().getEndDate().equals(newEvent.getSeason().getEndDate())) {
            result.putLong("endDate", newEvent.getSeason().getEndDate().getTime());
            Log.i(TAG, "swapped endDate: " + newEvent.getSeason().getEndDate().getTime());
        }

        // An empty bundle becomes null, which DiffUtil passes on as no payload, so the row is
        // bound fully.
        if(result.size() == 0) {
            return null;
        }

        return result;
    }
}
