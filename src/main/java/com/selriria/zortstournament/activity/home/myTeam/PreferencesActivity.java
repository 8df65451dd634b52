/*
 * Lets a manager pick the team's email reply-to option from a spinner. It saves the choice when
 * the user leaves by save or up, or when the activity is destroyed. A change is found by comparing
 * the spinner position with the position of the team's stored value. update() writes the choice to
 * the local team record and, if the choice differed, passes a PUT of the new value to
 * UpdateHelper. The updated flag means the save happens at most once across those exit paths.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.EmailReplyTo;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PreferencesActivity extends ZortsBaseActivity {

    private static final String TAG = PreferencesActivity.class.toString();

    /**
     * Indexed as [email checked][push checked]: email on and push off gives MODE[1][0], "EMAIL".
     */
    private static final String[][] MODE = new String[][]{
            new String[]{"OFF", "PUSH"},
            new String[]{"EMAIL", "BOTH"}
    };

    MyTeam myTeam;

    /**
     * Set by update() so that leaving through the menu and then onDestroy does not save twice.
     */
    private boolean updated = false;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();

        actionBar.setDisplayShowTitleEnabled(true);

        myTeam = ((ZortsApp)getApplication()).getMyTeam();

        Spinner s = findViewById(R.id.fromSpinner);

        ArrayAdapter<EmailReplyTo> dataAdapter = new ArrayAdapter<EmailReplyTo>(
                this, R.layout.single_line_spinner_sel, EmailReplyTo.values()
        );
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        s.setAdapter(dataAdapter);
        // The spinner starts at the position of the team's stored reply-to value.
        int selection = Utilities.selection(Arrays.asList(EmailReplyTo.values()), myTeam.getEmailReplyTo().name());
        s.setSelection(selection);

        findViewById(R.id.managerPreferences).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

        if (changed() && !updated) {
            update();
        }

        super.onDestroy();
    }

    private void update() {

        // Must be read before make(), which copies the spinner value into myTeam; after that the
        // comparison would always find no change.
        final boolean replyToChanged = replyToChanged();

        make();

        if (replyToChanged) {
            updateServerReplyTo();
        }

        updated = true;
    }

    private void updateServerReplyTo() {

        // The request targets the team by id, with the credentials from LoginHelper.cred() added
        // to the URL.
        final String url = getString(R.string.server) + "/service/updateMyTeamSettings"
                + new LoginHelper(this).cred()
                + "&mid=" + myTeam.getId();

        Log.i(TAG, "/service/updateMyTeamSettings mid=" + myTeam.getId());

        Map<String, Object> props = new HashMap<>();
        props.put("emailReplyTo", myTeam.getEmailReplyTo().name());

        String req = new Gson().toJson(props);

        // The PUT is handed to UpdateHelper.add rather than sent here.
        new UpdateHelper(this).add(Update.Verb.PUT, url, req);
    }

    private boolean changed() {
        return replyToChanged();
    }

    private boolean replyToChanged() {

        Spinner s = findViewById(R.id.fromSpinner);

        int selection = Utilities.selection(Arrays.asList(EmailReplyTo.values()), myTeam.getEmailReplyTo().name());

        // A change is any spinner position other than the one matching the team's stored value.
        return s.getSelectedItemPosition() != selection;
    }

    private boolean changed(String mode, int emailCheck, int pushCheck) {

        CheckBox b1 = findViewById(emailCheck);
        CheckBox b2 = findViewById(pushCheck);

        int i1 = b1.isChecked() ? 1 : 0;
        int i2 = b2.isChecked() ? 1 : 0;

        // Reports a change when the boxes' mode differs from the given one: both boxes checked
        // gives "BOTH", so mode "PUSH" returns true.
        return !MODE[i1][i2].equals(mode);
    }

    private void make() {

        Spinner s = findViewById(R.id.fromSpinner);

        // The spinner position indexes EmailReplyTo.values(), the same array the adapter was built
        // from.
        myTeam.setEmailReplyTo(EmailReplyTo.values()[s.getSelectedItemPosition()]);
        new MyTeamHelper(this).update(myTeam);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
            // Save and up share one path: save if changed and not yet saved, then close.
            case android.R.id.home:

                if (changed() && !updated) {
                    update();
                }

                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
