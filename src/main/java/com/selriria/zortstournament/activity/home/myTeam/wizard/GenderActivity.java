/*
 * Wizard step where the user picks one or more Gender values for the season through a SuperSelect;
 * multi-select is turned on only when the organization's multiple() is true. The current choices
 * come from season.getGenders(), matched against the Gender values by Utilities.selections. Next
 * requires at least one selection, saves the picks on the season as an EnumWrapper, advances the
 * organization's step to DIVISIONS and opens DivisionsActivity with the organization's _id.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.dao.SeasonHelper;
import com.selriria.zortstournament.enums.Gender;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.utility.EnumWrapper;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.widget.SuperSelect;

import java.util.Arrays;

public class GenderActivity extends WizardBaseActivity {
    private static final String TAG = LocationActivity.class.toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_genders);
        getSupportActionBar().setTitle(organization.getType().toString() + " Type" + (organization.multiple() ? "s" : ""));

        SuperSelect genderSelect = findViewById(R.id.genderSelect);
        genderSelect.setMultiple(organization.multiple());

        genderSelect.setText("--Select Type--");
        // Lists every Gender value in enum order, with single-choice rows in the drop-down.
        ArrayAdapter<Gender> arrayAdapter = new ArrayAdapter<Gender>(this, R.layout.single_line_spinner_sel, Gender.values());
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        genderSelect.setAdapter(arrayAdapter, true);
        genderSelect.setSelections(Utilities.selections(Arrays.asList(Gender.values()), season.getGenders()));
    }
    @Override
    protected void next() {
        if (valid(true)) {
            save();
            Intent intent = new Intent(this, DivisionsActivity.class);
            intent.putExtra("_ID", organization.get_id());
            startActivityForResult(intent, 0);
        }
    }
    @Override
    protected boolean valid(boolean showErrors) {
        SuperSelect genderSelect = findViewById(R.id.genderSelect);
        // An empty selection reopens the selector whether or not errors are shown; only the toast
        // depends on showErrors.
        if (genderSelect.getSelections().size() == 0) {
            genderSelect.performClick();
            if (showErrors == true) {
                Toast.makeText(this, "Please select type.", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
    @Override
    protected void save() {
        // Wraps the selected Gender objects, not their positions, for storage on the season.
        EnumWrapper<Gender> genderEnumWrapper = new EnumWrapper<Gender>(((SuperSelect) findViewById(R.id.genderSelect)).getSelectionObjects());
        season.setGenders(genderEnumWrapper);
        new SeasonHelper(this).update(season);
        organization.setStep(OrganizationStep.DIVISIONS);
        new OrganizationHelper(this).update(organization);
    }
}
