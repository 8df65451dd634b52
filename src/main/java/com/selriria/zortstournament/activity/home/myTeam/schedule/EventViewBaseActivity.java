/*
 * Shows one schedule event, looked up by the local id passed in the intent, with its date, time,
 * place and description, plus edit menu entries when the team may edit it. onCreate reads the team
 * from the application object; without a team it returns before loading the layout or the event,
 * so event stays null and later code checks for that. Edit screens start with request code 3; an
 * OK result from them calls done(), which sends INDEX and any STATUS back to the caller and closes
 * this screen. Subclasses change the layout, the event lookup, the editor class and the edit-menu
 * rule through the protected methods.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.EventHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.enums.event.EventStatus;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.fragment.dialog.EventNotifyDialogFragment;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.Utilities;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class EventViewBaseActivity extends ZortsBaseActivity implements EventNotifyDialogFragment.NotifyDialogListener {
    private static final String TAG = EventViewBaseActivity.class.getCanonicalName();
    /**
     * Position of the event in the caller's list, read from the INDEX extra (-1 if missing) and
     * sent back unchanged by done().
     */
    int index;
    protected Event event;
    /**
     * Set by subclasses before the status-change path runs; done() adds it to the result only when
     * it is not null.
     */
    EventStatus status;
    protected MyTeam myTeam;
    /**
     * Stays null when the season uses the device's time zone; a non-null value means times are
     * shown in the season's zone with its short name added.
     */
    TimeZone timeZone=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        int orientation =  intent.getIntExtra("ORIENTATION", 0);
        // The orientation is requested before super.onCreate, so the screen is laid out in
        // landscape from the start when ORIENTATION is 1.
        if(orientation==1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        Log.i(TAG, "SPEEDTEST 03");
        super.onCreate(savedInstanceState);

        myTeam = ((ZortsApp) getApplication()).getMyTeam();
        if(myTeam == null) {
            myTeam = ((ZortsApp) getApplicationContext()).getMyTeam();
        }

        if(myTeam == null) {
            return;
        }

        Log.i(TAG, "SPEEDTEST 035");

        // Show times in the season's time zone when it differs from the device's
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa");
        if(!myTeam.getSeason().getTimeZone().equals(TimeZone.getDefault().getID())){
            timeZone = TimeZone.getTimeZone(myTeam.getSeason().getTimeZone());
            sdf.setTimeZone(timeZone);
        }

        setContentView(getContentViewID());
        index = getIntent().getIntExtra("INDEX", -1);

        // The id extra is an int and is turned into a string for the lookup; a missing extra gives
        // "-1".
        String _id = "" + getIntent().getIntExtra("_ID", -1);
        Log.i(TAG, "SPEEDTEST 036");
        event = getEvent(_id);
        Log.i(TAG, "SPEEDTEST 037");
        event.setTransients(this);
        Log.i(TAG, "SPEEDTEST 038");
        String date = DateHelper.SDF3.format(event.getStartTime());
        getSupportActionBar().setTitle(event.getType().toString());
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        String time = null;
        // Games show only the start time; other events show "start to end". An event with no fixed
        // time shows TBA.
        if(!event.isTimeTba()) {
            if(event.getType().isGame()) {
                time = sdf.format(event.getStartTime());
            } else {
                time = sdf.format(event.getStartTime()) + " to " + sdf.format(event.getEndTime());
            }
        } else {
            time = "TBA";
        }

        // The zone suffix is added even to TBA, giving "TBA" followed by the short zone name.
        // Whether that name is the daylight or standard one depends on the event's start time.
        if(timeZone != null){
            time += " " + timeZone.getDisplayName(timeZone.inDaylightTime(event.getStartTime()), TimeZone.SHORT);
        }
        ((TextView) findViewById(R.id.time)).setText(time);

        String place = event.getFullAddress(this, myTeam.getId(), myTeam.getSeasonId());
        ((TextView) findViewById(R.id.place)).setText(place);

        ((TextView) findViewById(R.id.description)).setText(event.getDescription());
        // A null address hides the place row; a non-null but empty one leaves the row showing.
        findViewById(R.id.placeRow).setVisibility(place == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.descriptionRow).setVisibility(
                Utilities.blank(event.getDescription()) ? View.GONE : View.VISIBLE);

        // Tapping the place opens an external view with driving directions, with the URL-encoded
        // event address as the destination.
        findViewById(R.id.place).setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent =
                        new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(event.getAddress(EventViewBaseActivity.this, myTeam.getId(), myTeam.getSeasonId()))));
                startActivity(intent);
            }
        });

        ((TextView) findViewById(R.id.date)).setText(date);


        Log.i(TAG, "SPEEDTEST 04");
    }

    /**
     * Saves the new status locally and marks the event dirty, then starts SyncUpService to upload
     * it, and closes with the result.
     */
    private void setStatus(boolean notify) {
        event.setStatus(status);
        event.setDirty(true);
        new EventHelper(this).update(event);
        startService(new Intent(this, SyncUpService.class));
        done();
    }

    /**
     * A null status leaves out STATUS, so the caller gets only INDEX.
     */
    private void done() {
        Intent intent = new Intent();
        intent.putExtra("INDEX", index);
        if(status != null) {
            intent.putExtra("STATUS", status.name());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void edit() {
        Intent intent1 = new Intent(this, getEditEventClass());
        intent1.putExtra("_ID", event.get_id());
        startActivityForResult(intent1, 3);
    }

    /**
     * Opens the editor on the parent event of a grouped event. The editor class is still chosen
     * from this event's type.
     */
    private void editGroup() {
        EventHelper eventHelper = new EventHelper(this);
        Event e = eventHelper.find(event.getParentId());
        Intent intent1 = new Intent(this, getEditEventClass());
        intent1.putExtra("_ID", e.get_id());
        startActivityForResult(intent1, 3);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.i(TAG, "onCreateOptionsMenu");
        Log.i(TAG, "SPEEDTEST 05");
        // The event is null when onCreate returned early for lack of a team, so no edit menu is
        // added then.
        if(event != null && showEditMenuItem()) {
            MenuInflater menuInflater = getMenuInflater();
            // Events without a parent get the plain edit menu; child events get the menu that
            // offers editing either this event or its parent.
            menuInflater.inflate(Utilities.blank(event.getParentId()) ? R.menu.edit : R.menu.edit_event_child_parent, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected boolean showEditMenuItem() {
        // Games need the team's game-edit right; other events need canEdit for that specific
        // event.
        return (!event.getType().isGame() && myTeam.canEdit(event)) || (myTeam.canEditGames() && event.getType().isGame());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_edit:
                edit();
                return true;
            case R.id.action_edit_child:
                edit();
                return true;
            case R.id.action_edit_parent:
                editGroup();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onNotifyClick(DialogFragment dialog) {
        setStatus(true);
    }

    public void onNoNotifyClick(DialogFragment dialog) {
        setStatus(false);
    }

    /**
     * Any OK result from the editor (3) or a score screen (4) closes this screen as well; other
     * results leave it open.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 3:
                        done();
                        break;
                    case 4:
                        done();
                        break;
                }
                break;
        }
    }

    protected Integer getContentViewID() {
        return R.layout.event_view;
    }

    /**
     * LEAGUE_GAME and GAME each have their own editor; every other type uses the general event
     * editor.
     */
    protected Class getEditEventClass() {
        if(event.getType().equals(EventType.LEAGUE_GAME)){
            return LeagueGameEditActivity.class;
        } else if(event.getType().equals(EventType.GAME)){
            return GameEditActivity.class;
        }
        return EventEditActivity.class;
    }

    /**
     * Looks the event up by its local "_id" column.
     */
    protected Event getEvent(String _id){
        EventHelper eventHelper = new EventHelper(this);
        return (Event) eventHelper.find("_id", _id);
    }
}
