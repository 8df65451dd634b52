/*
 * Renders MyTeamDialogItem entries for a spinner or list, using one layout resource for both the
 * closed view and the drop-down rows. Each row shows the role. It then reveals the player name,
 * team name, division, an eligibility flag and a team or default icon only when the item has data
 * for them, and hides the divider line under the last row.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.MyTeamDialogItem;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

/**
 * This is used to display a list of organizations/teams/groups.
 */
public class MyTeamsArrayAdapter extends ArrayAdapter<MyTeamDialogItem> {
    private final String TAG = MyTeamsArrayAdapter.class.getName();
    private final Activity activity;
    /**
     * Same array handed to the superclass; it is used here only for its length, to spot the last
     * row.
     */
    private final MyTeamDialogItem[] array;
    private final int resource;
    private final String defaultIconUrl;

    public MyTeamsArrayAdapter(@NonNull Activity activity, int resource,
                               @NonNull MyTeamDialogItem[] objects, String defaultIconUrl) {
        super(activity, resource, objects);
        this.activity = activity;
        this.array = objects;
        this.resource = resource;
        this.defaultIconUrl = defaultIconUrl;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The closed view and the drop-down rows go through the same initView, so both look alike.
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    /**
     * convertView is reused when given, so every optional view is first reset to GONE and the icon
     * to INVISIBLE, then switched on per item. Without the reset, a recycled row would keep fields
     * from the item it showed before.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);
        }
        MyTeamDialogItem item = getItem(position);
        if (item != null) {
            ImageView iconView = convertView.findViewById(R.id.icon);

            convertView.findViewById(R.id.playerName).setVisibility(View.GONE);
            convertView.findViewById(R.id.teamName).setVisibility(View.GONE);
            convertView.findViewById(R.id.teamDivision).setVisibility(View.GONE);
            convertView.findViewById(R.id.eligibilityIncomplete).setVisibility(View.GONE);

            iconView.setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);

            ((TextView)convertView.findViewById(R.id.role)).setText(item.getRole().toString());
            if ( !Utilities.blank(item.getPlayerName()) ) {
                ((TextView)convertView.findViewById(R.id.playerName)).setText(item.getPlayerName());
                convertView.findViewById(R.id.playerName).setVisibility(View.VISIBLE);
            }
            if ( !Utilities.blank(item.getTeamName()) ) {
                ((TextView)convertView.findViewById(R.id.teamName)).setText(item.getTeamName());
                convertView.findViewById(R.id.teamName).setVisibility(View.VISIBLE);
            }
            if ( !Utilities.blank(item.getTeamDivision()) ) {
                ((TextView)convertView.findViewById(R.id.teamDivision)).setText(item.getTeamDivision());
                convertView.findViewById(R.id.teamDivision).setVisibility(View.VISIBLE);
            }
            // The eligibility marker shows only when the value is non-blank and true.
            if ( !Utilities.blank(item.isEligibilityIncomplete()) &&item.isEligibilityIncomplete()  ) {
                convertView.findViewById(R.id.eligibilityIncomplete).setVisibility(View.VISIBLE);
            }
            // Glide loads start only while the activity exists and isn't destroyed, since Glide
            // refuses loads for a destroyed activity; otherwise the icon stays invisible. A blank
            // team icon falls back to defaultIconUrl.
            if ( activity != null && !activity.isDestroyed() ) {
                if (!Utilities.blank(item.getTeamIcon())) {
                    Glide.with(this.activity).
                            load(item.getTeamIcon()).
                            into(iconView);
                } else {
                    Glide.with(this.activity).
                            load(defaultIconUrl).
                            into(iconView);
                }
                iconView.setVisibility(View.VISIBLE);
            }
            // A league admin entry for a GROUP organization labels the player line "Event",
            // overriding any player name set above.
            if ( item.getRole().equals(Role.LEAGUE_ADMIN) &&
                    item.getOrganizationType().equals(OrganizationType.GROUP)) {
                ((TextView) convertView.findViewById(R.id.playerName)).setText("Event");
                convertView.findViewById(R.id.playerName).setVisibility(View.VISIBLE);
            }

            // Hides the divider under the final row; for example, with 4 items only position 3
            // loses its line.
            if ( position+1 == array.length ) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
