/*
 * The first wizard step, where the user picks an organization type. Every type button currently
 * opens a coming-soon screen that points to the web domain instead of moving on. An intent
 * carrying CANCEL, whether at creation or through onNewIntent, ends the activity at once and
 * returns its _ID as an OK result. When opened with an organization _ID, the activity loads that
 * organization and sets an OK result up front, so leaving still reports the app's current my-team.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.ComingSoonActivity;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.domain.Organization;
import com.selriria.zortstournament.enums.OrganizationType;

public class TypeActivity extends WizardBaseActivity {
    private static final String TAG = TypeActivity.class.toString();

    /**
     * Stays null unless a valid _ID was passed in or a child screen returned one.
     */
    Organization organization = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the layout is set, because the activity is already finishing.
        if(cancel(getIntent())) return;
        setContentView(R.layout.my_team_type);
        int id = getIntent().getIntExtra("_ID", -1);
        Log.i(TAG, "id:" + id);
        if(id >= 0) {
            OrganizationHelper oh = new OrganizationHelper(this);
            organization = oh.find(id);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Create");
        // The result is set in advance, so backing out still reports the application's current
        // my-team _id.
        if(organization != null) {
            Intent intent = new Intent();
            int myTeamId = ((ZortsApp)getApplication()).getMyTeam().get_id();
            intent.putExtra("_ID", myTeamId);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void next() {
        Toast.makeText(this, "Select a type of organization.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean valid(boolean toast) {
        return true;
    }

    @Override
    protected void save() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the type by its enum constant name, together with the organization's row id when one
     * is loaded.
     */
    private void create(OrganizationType type) {
        Intent intent = new Intent(this, NameActivity.class);
        intent.putExtra("TYPE", type.name());
        if(organization != null) {
            intent.putExtra("_ID", organization.get_id());
        }
        startActivityForResult(intent, 0);
    }

    public void teamSelected(View view) {
        startActivityForResult(ComingSoonActivity.makeIntent(this, String.format("Coming to mobile soon, available at %s now.", getString(R.string.domain))), 0);
    }

    public void clubSelected(View view) {
        startActivityForResult(ComingSoonActivity.makeIntent(this, String.format("Coming to mobile soon, available at %s now.", getString(R.string.domain))), 0);
    }

    public void highSchoolSelected(View view) {
        startActivityForResult(ComingSoonActivity.makeIntent(this, String.format("Coming to mobile soon, available at %s now.", getString(R.string.domain))), 0);
    }

    public void leagueSelected(View view) {
        startActivityForResult(ComingSoonActivity.makeIntent(this, String.format("Coming to mobile soon, available at %s now.", getString(R.string.domain))), 0);
    }

    public void tournamentSelected(View view) {
        startActivityForResult(ComingSoonActivity.makeIntent(this, String.format("Coming to mobile soon, available at %s now.", getString(R.string.domain))), 0);
    }

    /**
     * A child screen that returns OK with an _ID reloads the organization.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK) return;

        int id = data.getIntExtra("_ID", -1);
        if(id >= 0) {
            OrganizationHelper oh = new OrganizationHelper(this);
            organization = oh.find(id);
        }
    }

    /**
     * Returns true and finishes when the intent carries CANCEL, returning its _ID (or -1) as an OK
     * result.
     */
    private boolean cancel(Intent intent) {
        if(intent.getBooleanExtra("CANCEL", false)) {
            Intent intent2 = new Intent();
            int myTeamId = intent.getIntExtra("_ID", -1);
            Log.i(TAG, "cancel id:" + myTeamId);
            intent2.putExtra("_ID", myTeamId);
            setResult(RESULT_OK, intent2);
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
        cancel(intent);
    }
}
