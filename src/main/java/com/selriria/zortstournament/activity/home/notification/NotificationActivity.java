/*
 * Shows one stored notification, looked up by the "_ID" intent extra, filling in subject, sender,
 * date, HTML body and icon; for invitations it offers accept and decline buttons or shows the
 * recorded response. Declining updates the local record, queues a PUT through UpdateHelper and
 * closes at once. Accepting posts to the server with HttpPostTask and waits for the reply, which
 * reaches onHttpTaskResult through the event bus only between onStart and onStop. A successful
 * acceptance, like the delete menu item, ends the activity with RESULT_OK and the caller's "INDEX"
 * extra so the caller can update its list.
 */
package com.selriria.zortstournament.activity.home.notification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.Notification;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends ZortsBaseActivity {

	private static final String TAG = NotificationActivity.class.toString();
	private ProgressDialog progress;
	/**
	 * Set once in onCreate; every later method reads it without a null check, which holds because
	 * onCreate finishes and returns when the lookup fails.
	 */
	Notification notification;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notification);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Notifications");
		actionBar.setDisplayShowTitleEnabled(true);

		NotificationHelper dh = new NotificationHelper(this);
        // A missing extra gives -1, which is passed to find and handled by the null branch below.
        int id =  getIntent().getIntExtra("_ID", -1);
		notification = dh.find(id);

		// The return after finish matters: without it the view setup below would dereference a
		// null notification.
		if (notification == null) {
		  Toast.makeText(this, "Oops, couldn't locate notification in database", Toast.LENGTH_SHORT).show();
		  FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		  crashlytics.log("null notification, looking up Domain._ID: " + getIntent().getIntExtra("_ID", -1));
		  crashlytics.recordException(new RuntimeException(TAG, null));
		  finish();
		  return;
		}

		TextView tv = findViewById(R.id.subject);
		tv.setText(notification.getSubject());
		
		tv = findViewById(R.id.from);
		tv.setText(notification.getFromOrganization());
		
		tv = findViewById(R.id.from_user);
        try {
            // valueOf throws for an unknown role name or a null one, and the catch below then
            // shows "Admin" instead.
            Role role = Role.valueOf(notification.getFromUserRole());
            if (role.equals(Role.NONE)) {
                tv.setText(notification.getFromUser());
            } else {
                // Joins the user name and the role's toString text with " - ".
                String option = String.format("%s - %s", notification.getFromUser(), role.toString());
                tv.setText(option);
            }
        } catch (Exception e) {
            tv.setText("Admin");
            e.printStackTrace();
        }
		
		tv = findViewById(R.id.date);

		tv.setText(DateHelper.smartDateTime(notification.getDate()));
		
	    String html = notification.getBody();

	    WebView webView = findViewById(R.id.body);
        // The body is an HTML string rendered directly, with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        webView.getSettings();
        // A transparent background lets the layout behind the WebView show through.
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));

	    Log.i(TAG, "body = " + Html.fromHtml(notification.getBody()));

		Glide.with(this)
                .load(notification.getIconUrl())
                .into((ImageView) findViewById(R.id.icon));

		if (notification.getType().equals("INVITATION")) {
			findViewById(R.id.invitation).setVisibility(View.VISIBLE);

			// This one flag drives both sets of views: the buttons appear only while unanswered,
			// the status label only after a response.
			boolean invitationResponse = notification.invitationRespondedTo();

			findViewById(R.id.accept).setVisibility(invitationResponse ? View.GONE : View.VISIBLE);
			findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					accept();
				}
			});

			findViewById(R.id.decline).setVisibility(invitationResponse ? View.GONE : View.VISIBLE);
			findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					decline();
				}
			});

			// The status text and its colour from InvitedStatus.colorMap are set even while the
			// label is hidden.
			findViewById(R.id.status).setVisibility(invitationResponse ? View.VISIBLE : View.GONE);
			((TextView) findViewById(R.id.status)).setText(notification.getInvitedStatus().toString());
			((TextView) findViewById(R.id.status)).setTextColor(InvitedStatus.colorMap(this).get(notification.getInvitedStatus()));
		}
	}

    @Override
    protected void onStart() {
        super.onStart();

        // Registration is paired with onStop, so HTTP results that arrive while the activity is
        // stopped are not delivered here.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getInstance().unregister(this);
    }

    @Override
	public void onResume() {
		// Restores the body that onBackPressed hides.
		findViewById(R.id.body).setVisibility(View.VISIBLE);
		super.onResume();

	}

    @Override
	public void onBackPressed() {
		ViewGroup layout = findViewById(R.id.body);
		// The body WebView is made invisible before the back navigation runs.
		findViewById(R.id.body).setVisibility(View.INVISIBLE);
		super.onBackPressed();
	}

    @Override
	public void onDestroy() {
		// A dialog still showing is dismissed so it does not outlive the activity's window.
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}

	private void accept() {

		// Acceptance is refused while the application reports a down-sync in progress; the user is
		// asked to retry.
		if(((ZortsApp)getApplication()).isSyncDownRunning()){
			Toast.makeText(this,"Syncing try again",Toast.LENGTH_SHORT).show();
			return;
		}
		
		MyTeamSyncHelper dh = new MyTeamSyncHelper(this);
		boolean teamInvite = ! Utilities.blank(notification.getInvitedOptions());
		int qtyTeams = dh.joinableWithTeams().size();
		Log.i(TAG, String.format("teamInvite: %b qtyTeams: %d", teamInvite, qtyTeams));
		// Posts without a team, so the request carries only invite_status.
		postAcceptance();
	}

	private void postAcceptance() {
	    postAcceptance(null);
	}
	
	/**
	 * Sends invite_status ACCEPTED, plus myTeam when given; the task is tagged with this class so
	 * onHttpTaskResult can pick out its own reply.
	 */
	private void postAcceptance(Serializable myTeam) {
		showProgress();

		String url = updateUrl();
		Map postParams = new HashMap<>();
		postParams.put("invite_status", InvitedStatus.ACCEPTED);
		
		try{
		    if(myTeam != null){
		    	postParams.put("myTeam", myTeam);
		    }
		} catch (Exception e){
			e.printStackTrace();
		}
		
		new HttpPostTask(url, postParams, getClass(), this).execute(new Void[0]);
	}
	
	/**
	 * One dialog is reused across attempts; its title and message are reset on each show.
	 */
	private void showProgress() {
		if (progress == null) {
			progress = new ProgressDialog(this);
		}
		progress.setTitle("Accepting Invitation");
		progress.setMessage("Wait while we add you to the roster...");
		progress.show();
	}

	/**
	 * The local record changes first, then the server update is queued as a PUT with body
	 * {"invite_status":"DECLINED"}, and the screen closes without waiting for delivery.
	 */
	private void decline() {
		notification.setInvitedStatus(InvitedStatus.DECLINED);
		NotificationHelper dh = new NotificationHelper(this);
		dh.update(notification);

		String url = updateUrl();
		UpdateHelper uh = new UpdateHelper(this);
		uh.add(Update.Verb.PUT, url, "{\"invite_status\":\"" + InvitedStatus.DECLINED.name() + "\"}");

		finish();
	}

	private String updateUrl() {
		// Built from the server string resource, the service path, whatever cred() returns, and
		// the id; for id 42 the URL ends in "&id=42".
		String url = getString(R.string.server) + "/service/updateNotification" + new LoginHelper(this).cred() + "&id=" + notification.getId();
		// the url carries login credentials, so only the notification id is logged
		Log.i("NotificationsAdapter", "updateNotification id=" + notification.getId());
		return url;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Closes without setting a result.
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_delete:
			// The deletion itself is left to the caller, which gets back the INDEX it passed (or
			// -1) and a DELETE flag.
			Intent intent = new Intent();
			intent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
			intent.putExtra("DELETE", true);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the delete menu
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.delete, menu);
	    return super.onCreateOptionsMenu(menu);
	}

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
    	
    	// The bus is shared, so replies to requests made by other classes are ignored.
    	if( ! event.getRequester().equals(getClass())){
    		return;
    	}

        if (progress != null) {
			progress.dismiss();
		}

		// A null result counts as a network failure; the activity stays open so the user can try
		// accepting again.
		if (event.getResult() == null) {
			Toast.makeText(this, "Connectivity issue. Try again later.", Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
			crashlytics.recordException(new RuntimeException(TAG, null));
			return;
		}
		
		String createTeamIdOrNull;

		try {
			JSONObject json = new JSONObject(event.getResult());
			// A non-success status shows the server's title and msg; a missing key throws
			// JSONException and is reported through serverError instead.
			String status = json.getString("status");
			if ( ! status.equals("success")) {
				Utilities.showAlert(this, json.getString("title"), json.getString("msg"));
				return;
			}
			
			// getString throws when myTeamId is absent, so a success reply without it goes to the
			// catch below and the status is not saved.
			createTeamIdOrNull = json.getString("myTeamId");

		} catch (JSONException e) {
			Utilities.serverError(this, "Notification", e.getLocalizedMessage());
            return;
		}

		// The accepted status is stored locally only after the server confirms success.
		notification.setInvitedStatus(InvitedStatus.ACCEPTED);
		NotificationHelper dh = new NotificationHelper(this);
		dh.update(notification);

		// Tells the caller which list entry was accepted and passes the team id from the reply as
		// "ID".
		Intent intent = new Intent();
		intent.putExtra("INDEX", getIntent().getIntExtra("INDEX", -1));
		intent.putExtra("ACCEPT_INVITATION", true);
		intent.putExtra("ID", createTeamIdOrNull);
		setResult(RESULT_OK, intent);
		finish();
    }
}
