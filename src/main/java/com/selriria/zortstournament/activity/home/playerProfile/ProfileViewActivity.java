/*
 * Shows one player's profile fetched from the server. onCreate hides the content behind a progress
 * view, sets up a horizontal read-only photo strip, registers on the event bus and calls get();
 * get() starts an HttpGetTask whose GetProfileResult event arrives in onHttpTaskResult, which
 * parses the JSON, fills every section and swaps progress for content. The edit menu item appears
 * only when profileId matches a locally stored profile. Returning from ProfileEditActivity either
 * fetches again or, on deletion, hands ID, ROSTER_ID and DELETED back to the caller and finishes.
 * Registration happens before get() so the handler is subscribed when the result is posted, and
 * onDestroy unregisters it.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.SelectPhotosAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.domain.Profile;
import com.selriria.zortstournament.domain.ProfileTimeline;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.MyLinearLayoutManager;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONObject;

public class ProfileViewActivity extends ZortsBaseActivity {
  private static final String TAG = ProfileViewActivity.class.toString();
  /**
   * Request code for ProfileEditActivity, checked again in onActivityResult.
   */
  private static final int EDIT_PROFILE = 2;
  private String profileId;
  /**
   * Not used to fetch anything; it is only forwarded to the edit screen and echoed back in the
   * deletion result.
   */
  private String rosterId;
  protected SelectPhotosAdapter photosAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile_view);

    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setTitle("Player Profile");

    // Content stays hidden until a successful response swaps these two visibilities.
    findViewById(R.id.content).setVisibility(View.GONE);
    findViewById(R.id.progress).setVisibility(View.VISIBLE);

    profileId = getIntent().getStringExtra("ID");
    rosterId = getIntent().getStringExtra("ROSTER_ID");

    RecyclerView recyclerView = findViewById(R.id.recycler_view);

    recyclerView.setHasFixedSize(false);
    RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    photosAdapter = new SelectPhotosAdapter(this);
    // Photos are shown large and without edit controls, because this screen only displays.
    photosAdapter.setEditable(false);
    photosAdapter.setLargePhoto(true);
    recyclerView.setAdapter(photosAdapter);

    EventBus.getInstance().register(this);

    get();
  }

  @Override
  public void onDestroy() {
    EventBus.getInstance().unregister(this);

    super.onDestroy();
  }

  private void get() {
    // Called from onCreate and again after a non-deleting edit returns, so saved changes are
    // reloaded.
    String url = getString(R.string.server) + "/service/getProfile" + new LoginHelper(this).cred() + "&id=" + profileId;

    Log.i(TAG, "getProfile id=" + profileId);

    HttpGetTask task = new HttpGetTask(url, new GetProfileResult(), this);
    task.execute();
  }

  /**
   * Empty subclass used only as a distinct event type: Otto delivers events by class, so only the
   * handler below receives this response.
   */
  private class GetProfileResult extends HttpTaskResultEventBase {
  }

  @Subscribe
  public void onHttpTaskResult(GetProfileResult result) {
    // A null result means the request produced nothing, so the progress view stays up and a
    // non-fatal report is recorded.
    if (result.getResult() == null) {
      Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
      FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
    } else {
      Log.i(TAG, result.getResult());
      try {
        JSONObject jdata = new JSONObject(result.getResult());
        // Any status other than "success" becomes an exception carrying the server's msg, which
        // the catch block shows as a toast.
        if (!jdata.getString("status").equals("success")) {
          throw new Exception(jdata.getString("msg"));
        }
        JSONObject jprofile = jdata.getJSONObject("profile");
        final Profile profile = ProfileHelper.makeProfile(jprofile);

        String name = String.format("%s %s", profile.getFirstName(), profile.getLastName());
        TextView textView = findViewById(R.id.player_name);
        textView.setText(name);

        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);

        // The photo strip takes no space when the profile has no photos.
        findViewById(R.id.recycler_view).setVisibility(profile.getPhotos().size() > 0 ? View.VISIBLE : View.GONE);
        photosAdapter.setPhotosAndCaptions(profile.getPhotos());

        // The separator is empty before the first present value, so " | " only appears between
        // parts; height 74, weight 180 and grade "11" give 6'2" | 180 lbs | 11 grade.
        StringBuilder sb = new StringBuilder();
        String separator = "";
        if (!Utilities.blank(profile.getHeight())) {
          // height is given in inches; shown as feet and inches
          sb.append(separator);
          sb.append(String.format("%d'", profile.getHeight() / 12));
          // Whole feet omit the inch mark: height 72 gives 6' alone.
          int inches = profile.getHeight() % 12;
          if (inches > 0) {
            sb.append(String.format("%d\"", inches));
          }
          separator = " | ";
        }
        if (!Utilities.blank(profile.getWeight())) {
          sb.append(separator);
          sb.append(String.format("%d lbs", profile.getWeight()));
          separator = " | ";
        }
        if (!Utilities.blank(profile.getGrade())) {
          sb.append(separator);
          sb.append(String.format("%s grade", profile.getGrade()));
          separator = " | ";
        }
        TextView vitals = findViewById(R.id.vitals);
        vitals.setText(sb.toString());

        sb.append(separator);
        sb.append(String.format("%s grade", profile.getGrade()));

        TextView school = findViewById(R.id.school);
        school.setText(profile.getSchool());
        findViewById(R.id.school).setVisibility(Utilities.blank(profile.getSchool()) ? View.GONE : View.VISIBLE);

        // The listener captures this response's profile; if startActivity throws, for example when
        // no app can open the parsed link, a toast is shown instead.
        findViewById(R.id.hudlPage).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(profile.getHudlLink()));
            try {
              startActivity(browserIntent);
            } catch (Throwable t) {
              Toast.makeText(ProfileViewActivity.this, "Invalid Link", Toast.LENGTH_SHORT).show();
            }
          }
        });
        findViewById(R.id.hudlPage).setVisibility(Utilities.blank(profile.getHudlLink()) ? View.GONE : View.VISIBLE);

        TextView offers = findViewById(R.id.offers);
        offers.setText(String.format("Offers: %s", profile.getOffers()));
        findViewById(R.id.offers).setVisibility(Utilities.blank(profile.getOffers()) ? View.GONE : View.VISIBLE);

        LinearLayout timelineLayout = findViewById(R.id.timeline);
        // Clearing first keeps a re-fetch after editing from stacking a second copy of the
        // timeline rows.
        timelineLayout.removeAllViews();
        for (ProfileTimeline item : profile.getTimeline()) {
          View view = LayoutInflater.from(this).inflate(R.layout.profile_timeline_item, timelineLayout, false);

          TextView team = view.findViewById(R.id.team);
          team.setText(item.getTeam());

          TextView sport = view.findViewById(R.id.sport);
          sport.setText(item.getSport());

          TextView season = view.findViewById(R.id.season);
          season.setText(item.getSeason());

          TextView date = view.findViewById(R.id.date);
          // Month without padding and a two-digit year.
          SimpleDateFormat sdf = new SimpleDateFormat("M/yy");
          date.setText(sdf.format(item.getDate()));

          TextView jersey = view.findViewById(R.id.jersey);
          jersey.setText(item.getJersey());

          TextView position = view.findViewById(R.id.position);
          position.setText(item.getPosition());

          TextView record = view.findViewById(R.id.record);
          record.setText(item.getRecord());

          timelineLayout.addView(view);
        }
      } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Only the owner of the profile gets the edit action.
    if (myProfile()) {
      inflater.inflate(R.menu.profile_edit, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Linear scan of the locally stored profiles by id; an empty list means no edit menu.
   */
  private boolean myProfile() {
    for (Profile profile : getProfiles()) {
      if (profile.getId().equals(profileId)) {
        return true;
      }
    }

    return false;
  }

  private List<Profile> profiles;

  /**
   * Loaded once per activity instance and reused by later menu builds.
   */
  private List<Profile> getProfiles() {
    if (profiles == null) {
      ProfileHelper profileHelper = new ProfileHelper(this);
      profiles = profileHelper.list();
    }

    return profiles;
  }

  private void editProfile() {
    Intent intent = new Intent(this, ProfileEditActivity.class);
    intent.putExtra("ID", profileId);
    intent.putExtra("ROSTER_ID", rosterId);
    startActivityForResult(intent, EDIT_PROFILE);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar's up button simply closes this screen.
      case android.R.id.home:
        this.finish();
        return true;
      case R.id.action_profile_edit:
        editProfile();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "onActivityResult:" + requestCode + ", " + resultCode);
    // Only RESULT_OK replies to the edit request are acted on; anything else leaves the screen as
    // it is.
    if (resultCode == RESULT_OK) {
      if (requestCode == EDIT_PROFILE) {
        Log.i(TAG, "EDIT_PROFILE");
        // A deleted profile has nothing left to show, so the caller is told which one went and
        // this screen closes.
        if (data.getBooleanExtra("DELETED", false)) {
          Intent resultIntent = new Intent();
          resultIntent.putExtra("ID", profileId);
          resultIntent.putExtra("ROSTER_ID", rosterId);
          resultIntent.putExtra("DELETED", true);
          setResult(RESULT_OK, resultIntent);

          ProfileViewActivity.this.finish();
        } else {
          get();
        }
      }
    }
  }
}
