/*
 * Wizard step that stores the season's address, typed in the zipcode field, and then opens the
 * next step's activity with the organization's _id. nextActivity and nextStep are hooks: here they
 * give SportActivity and SPORT, while the league wizard overrides them with TeamsActivity and
 * TEAMS. valid always returns true, so next always saves and moves on.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.enums.OrganizationStep;

public class LocationActivity extends WizardBaseActivity {

    private static final String TAG = LocationActivity.class.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_location);
        getSupportActionBar().setTitle(organization.getType().toString() + " Location");
        ((TextView) findViewById(R.id.zipcode)).setText(season.getAddress());
    }

    @Override
    protected void next() {
        if (valid(true)) {
            save();
            Intent intent = new Intent(this, nextActivity());
            intent.putExtra("_ID", organization.get_id());
            startActivityForResult(intent, 0);
        }
    }
    /**
     * Override to change which activity follows; the organization's _id is passed along as the _ID
     * extra.
     */
    protected Class nextActivity() {
        return SportActivity.class;
    }

    @Override
    protected void save() {
        // The season is updated before the organization's step is set from nextStep and saved.
        season.setAddress(((TextView) findViewById(R.id.zipcode)).getText().toString());
        new SeasonHelper(this).update(season);
        organization.setStep(nextStep());
        new OrganizationHelper(this).update(organization);
    }
    protected OrganizationStep nextStep() {
        return OrganizationStep.SPORT;
    }

    @Override
    protected boolean valid(boolean showErrors) {
        return true;
    }
}
