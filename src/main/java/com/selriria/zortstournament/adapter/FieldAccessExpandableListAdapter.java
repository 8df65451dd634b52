package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.FieldAccess;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.EligibilityStatus;

import java.util.HashMap;
import java.util.List;

/**
 * Teams as groups, each with its field access slots as children. A child shows the coach holding
 * the slot; a checked-in coach is marked and has no arrow, as the slot cannot be reassigned.
 */
public class FieldAccessExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<Team> titles;
    private final HashMap<Team, List<FieldAccess>> detail;

    public FieldAccessExpandableListAdapter(Context context, List<Team> titles, HashMap<Team, List<FieldAccess>> detail) {
        this.context = context;
        this.titles = titles;
        this.detail = detail;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return detail.get(titles.get(groupPosition)).size();
    }

    @Override
    public Team getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public FieldAccess getChild(int groupPosition, int childPosition) {
        return detail.get(titles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.field_access_list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listTitle)).setText(getGroup(groupPosition).makeName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.field_access_list_item, parent, false);
        }
        Roster coach = getChild(groupPosition, childPosition).roster;
        ((TextView) convertView.findViewById(R.id.name)).setText(coach.getFullName());
        ((TextView) convertView.findViewById(R.id.role)).setText(coach.getRole().toString());
        FieldAccessRecyclerViewAdapter.setPhoto(context, coach, (ImageView) convertView.findViewById(R.id.photo));
        boolean checkedIn = EligibilityStatus.CHECKED_IN.equals(coach.getEligibilityStatus());
        convertView.findViewById(R.id.checked_in).setVisibility(checkedIn ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.arrow).setVisibility(checkedIn ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
