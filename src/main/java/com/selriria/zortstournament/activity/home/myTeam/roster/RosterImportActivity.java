/*
 * Shows an indexed, fast-scrolling list of people that can be imported into the roster, and
 * collects the local ids of entries created from it. Each child result with a positive "_ID" is
 * added to imports, and the adapter is told to update its selection. Both the home button and save
 * return RESULT_OK with the ids under "IDs" and "IMPORT" true. The list survives recreation
 * through "importedIds" in the saved state.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.RosterImportAdapter;
import com.selriria.zortstournament.widget.IndexableListView;

import java.util.ArrayList;

public class RosterImportActivity extends ZortsBaseActivity {
    private static final String TAG = RosterImportActivity.class.toString();

    private RosterImportAdapter rosterAdapter;
    /**
     * Ids kept in arrival order; an id returned twice is stored twice.
     */
    private ArrayList<Integer> imports = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids gathered before the activity was recreated; otherwise the list stays
        // empty.
        if (savedInstanceState != null && savedInstanceState.getIntegerArrayList("importedIds") != null) {
            imports = savedInstanceState.getIntegerArrayList("importedIds");
        }
        setContentView(R.layout.roster_import);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Import");
        IndexableListView list = findViewById(R.id.list_view);
        rosterAdapter = new RosterImportAdapter(this, savedInstanceState);
        list.setAdapter(rosterAdapter);
        list.setFastScrollEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       switch (item.getItemId()) {
            // Home falls through to save, so leaving by the up button also returns the collected
            // ids.
            case android.R.id.home:
            case R.id.action_save:
                Intent data = new Intent();
                data.putIntegerArrayListExtra("IDs", imports);
                data.putExtra("IMPORT", true);
                setResult(RESULT_OK, data);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) return;
        int id = intent.getIntExtra("_ID", -1);
        // Only positive ids count, so the -1 default for a missing extra, or an id of 0, is
        // ignored.
        if (id > 0) {
            imports.add(id);
            rosterAdapter.setSelected();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("importedIds", imports);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
