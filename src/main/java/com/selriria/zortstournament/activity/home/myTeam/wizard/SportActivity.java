/*
 * Sport step: lists every Sport in a SuperSelect with the season's current sports preselected, in
 * single or multiple mode depending on organization.multiple(). next requires at least one
 * selection, stores the selected sports on the season and the GENDER step on the organization,
 * then opens the gender step for the same organization id.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.enums.Sport;
import com.selriria.zortstournament.utility.EnumWrapper;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.widget.SuperSelect;

import java.util.Arrays;

public class SportActivity extends WizardBaseActivity {
private static final String TAG = LocationActivity.class.toString();

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.my_team_sports);
    //noinspection ConstantConditions
    getSupportActionBar().setTitle(organization.getType().toString()
            + " Sport" + (organization.multiple() ? "s" : ""));


    SuperSelect sportSelect = findViewById(R.id.sportSelect);
    sportSelect.setMultiple(organization.multiple());
    sportSelect.setText("--Select Sport--");
    ArrayAdapter<Sport> adapter = new ArrayAdapter<Sport>(this, R.layout.single_line_spinner_sel, Sport.values());
    adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
    sportSelect.setAdapter(adapter, true);
    // The season's sports are matched against the same Sport.values() list given to the adapter,
    // so the preselection follows that list's order.
    sportSelect.setSelections(Utilities.selections(Arrays.asList(Sport.values()), season.getSports()));
}

@Override
protected void next() {
    if (valid(true)) {
        save();

        Intent i = new Intent(this, GenderActivity.class);
        i.putExtra("_ID", organization.get_id());
        startActivityForResult(i, 0);
    }
}

@Override
protected boolean valid(boolean showMessage) {
    SuperSelect spinner = findViewById(R.id.sportSelect);
    if (spinner.getSelections().size() == 0) {
        // With nothing selected, performClick is triggered on the selector and the step does not
        // advance.
        findViewById(R.id.sportSelect).performClick();
        if (showMessage)
            Toast.makeText(this, "Please select sport.", Toast.LENGTH_SHORT).show();
        return false;
    } else
        return true;
}

@Override
protected void save() {
    SuperSelect sportSelect = findViewById(R.id.sportSelect);

    // The selected Sport objects are wrapped in an EnumWrapper before they are set on the season
    // and the season is updated.
    season.setSports(new EnumWrapper<>(sportSelect.getSelectionObjects()));
    new SeasonHelper(this).update(season);

    organization.setStep(OrganizationStep.GENDER);
    new OrganizationHelper(this).update(organization);
}
}
