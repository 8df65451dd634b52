/*
 * Wizard step where the user sets up the season's divisions through a DivisionAdapter that builds
 * its rows inside the divisions layout. The title, the add button's visibility and the header text
 * depend on the organization's type and on multiple(). On next, the adapter validates its rows,
 * the divisions are stored on the season, the organization's step moves to SEASON, and then
 * SeasonActivity opens with the organization's _id. The organization and season fields are
 * inherited from the base activity.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.adapter.DivisionAdapter;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.enums.OrganizationType;

public class DivisionsActivity extends WizardBaseActivity {

    private static final String TAG = LocationActivity.class.toString();

    private DivisionAdapter divisionAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_divisions);
        // An s is added to the title only when multiple() is true.
        getSupportActionBar().setTitle(organization.getType() + " Division" + (organization.multiple() ? "s" : ""));
        LinearLayout divisions = findViewById(R.id.divisions);

        divisionAdapter = new DivisionAdapter(this, divisions, organization.getType());

        // The add button is shown only for organizations with multiple divisions; others keep the
        // single row.
        findViewById(R.id.add_division).setVisibility(organization.multiple() ? View.VISIBLE : View.GONE);
        findViewById(R.id.add_division).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divisionAdapter.add();
            }
        });
        ((TextView) findViewById(R.id.hdr)).setText(organization.getType() == OrganizationType.TEAM ? R.string.wizard_division_hdr_team : R.string.wizard_division_hdr);
        // An empty season starts with one blank row, so there is always a row to fill in;
        // otherwise the existing divisions are loaded.
        if (season.getDivisions().size() == 0) {
            divisionAdapter.add();
        } else {
            divisionAdapter.setDivisions(season.getDivisions());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    protected void next() {
        // With invalid rows nothing is saved and the screen stays open.
        if (valid(true)) {
            save();
            Intent intent = new Intent(this, SeasonActivity.class);
            intent.putExtra("_ID", organization.get_id());
            startActivityForResult(intent, 0);
        }
    }
    @Override
    protected boolean valid(boolean showErrors) {
        return divisionAdapter.valid(showErrors);
    }
    @Override
    protected void save() {
        // The adapter's own save runs before getDivisions is read, and the season is stored before
        // the organization's step is advanced.
        divisionAdapter.save();
        season.setDivisions(divisionAdapter.getDivisions());
        new SeasonHelper(this).update(season);
        organization.setStep(OrganizationStep.SEASON);
        new OrganizationHelper(this).update(organization);
    }
}
