/*
 * Lists the locally stored player profiles and opens ProfileEditActivity to add a new one. Every
 * onResume reloads the list through ListTask while the swipe indicator shows. When the very first
 * load finds no profiles, the add screen opens by itself, and if the next load is still empty the
 * activity finishes. Deletes confirmed in the dialog are passed on to the adapter.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.PlayerProfilesAdapter;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.domain.Profile;
import com.selriria.zortstournament.fragment.dialog.DeleteProfileDialog;

import java.util.List;

public class ProfileListActivity extends ZortsBaseActivity implements DeleteProfileDialog.DeleteProfileDialogListener {
    public static final int EDIT_PROFILE = 2;
    public static final int VIEW_PROFILE = 3;
    private static final String TAG = ProfileListActivity.class.toString();
    private static final int ADD_PROFILE = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PlayerProfilesAdapter nAdapter;
    /**
     * Number of finished list loads; only the first, while it is still 0, may open the add screen
     * by itself.
     */
    private int refreshCount = 0;
    /**
     * True while the add screen opened by an empty first load is pending; the next finished load
     * clears it.
     */
    private boolean adding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.profiles);
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Player Profiles");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nAdapter = new PlayerProfilesAdapter(this);
        recyclerView.setAdapter(nAdapter);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull only clears the indicator; the list is reloaded only in onResume.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // The indicator is offset by the theme's action bar height, so it appears below the action
        // bar.
        TypedValue typed_value = new TypedValue();
        getTheme().resolveAttribute(
                androidx.appcompat.R.attr.actionBarSize,
                typed_value, true);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                getResources().getDimensionPixelSize(typed_value.resourceId));

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });

    }

    @Override
    public void onResume() {
        // Reloads on every resume, including the return from ProfileEditActivity, so added or
        // deleted profiles show up.
        ListTask task = new ListTask();
        task.execute();
        super.onResume();
    }

    private void add() {
        startActivityForResult(new Intent(this, ProfileEditActivity.class),
                ADD_PROFILE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // Handle item selection

        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProfileDeleted(DeleteProfileDialog.Type type, String id) {
        // The adapter updates its own list for the deleted or removed profile.
        nAdapter.onProfileDeleted(type, id);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    class ListTask extends AsyncTask<Void, Void, List<Profile>> {

        public ListTask() {
            // Turns the indicator on in the constructor; onPostExecute turns it off once the list
            // is set.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected List<Profile> doInBackground(Void... v) {
            return new ProfileHelper(ProfileListActivity.this).list();
        }

        @Override
        protected void onPostExecute(List<Profile> profiles) {
            nAdapter.setProfiles(profiles);
            swipeRefreshLayout.setRefreshing(false);

            // The automatic add was left with nothing saved, so the list closes instead of showing
            // empty.
            if (adding) {
                adding = false;
                if (profiles.size() == 0) {
                    finish();
                    return;
                }
            }

            // Example: the first load is empty with refreshCount 0, so add opens, adding becomes
            // true and refreshCount becomes 1. If the user returns with nothing saved, the next
            // load is empty while adding is true, so the activity finishes; if a profile was
            // saved, the list stays.
            if (profiles.size() == 0 && refreshCount == 0) {
                add();
                adding = true;
            }

            refreshCount++;
        }
    }
}
