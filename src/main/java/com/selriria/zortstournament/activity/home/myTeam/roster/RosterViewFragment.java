/*
 * Shows one roster entry, looked up by the local _ID in the fragment arguments, with contact
 * buttons, a team link, eligibility, recruiting details and a contact list. onViewCreated loads
 * the entry and the application's MyTeam, closing the host activity if either is missing, and then
 * runs fillFields and initCheckIn. fillFields calls initHeaderButtons first and hideBlankFields
 * last. The check-in switch starts CheckInTask or UnCheckInTask, which call the server, store the
 * returned eligibility status, update its label and post a RosterItemChangedEvent. Delete, invite
 * and a reported edit close the host activity with RESULT_OK and this page's INDEX so the caller
 * can update its list. The roster, myTeam, position and view fields are set once in onViewCreated
 * and read by every later callback.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.TeamSummaryTabsActivity;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.adapter.ContactAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.event.RosterItemChangedEvent;
import com.selriria.zortstournament.fragment.dialog.NotifyDialogFragment;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;
import static com.selriria.zortstournament.utility.Utilities.blank;
import static com.selriria.zortstournament.utility.Utilities.toggleStars;

/**
 * The notify dialog hands its title and message back through onNotifyClick, and popup menus report
 * call and text choices through onMenuItemClick.
 */
public class RosterViewFragment extends Fragment implements NotifyDialogFragment.NotifyDialogListener,
        PopupMenu.OnMenuItemClickListener {
  private static final String TAG = RosterViewFragment.class.getCanonicalName();

  /**
   * Request code for startRosterEditActivity; onActivityResult acts only on results carrying this
   * code.
   */
  private static final int EDIT_ROSTER = 1;
  private Activity activity;
  private Roster roster;
  private MyTeam myTeam;
  /**
   * Created by whichever check-in task runs first and reused by both tasks; dismissed in
   * onPostExecute and again in onDestroyView.
   */
  private ProgressDialog progress;
  /**
   * INDEX argument, -1 when absent; it goes back in every result Intent and RosterItemChangedEvent
   * so the caller can match the row.
   */
  private int position;
  /**
   * Root view kept so hideBlankFields and the tasks' onPostExecute can reach child views after
   * onViewCreated has returned.
   */
  private View view;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    return inflater.inflate(R.layout.roster_view_2, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    activity = getActivity();
    this.view = view;
    // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked for this
    // fragment.
    setHasOptionsMenu(true);

    Bundle b = getArguments();
    position = b.getInt("INDEX", -1);

    // The lookup uses the local _ID, -1 when the argument is missing; a miss leaves roster null.
    roster = new RosterHelper(activity).find(b.getInt("_ID", -1));
    // A missing entry is recorded as a non-fatal Crashlytics report, and the activity is closed.
    // The return stops the rest of the method from dereferencing roster.
    if (roster == null) {
      Toast.makeText(activity.getApplicationContext(), "Oops, unable to locate roster entry", Toast.LENGTH_SHORT).show();
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.log("null roster, Domain._id = " + b.getInt("_ID", -1));
      crashlytics.recordException(new RuntimeException(TAG, null));
      activity.finish();
      return;
    }
    // MyTeam is held by the application object; a null value is handled the same way as a missing
    // roster entry.
    myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
    if (myTeam == null) {
      Toast.makeText(activity.getApplicationContext(), "Oops, unable to locate roster entry", Toast.LENGTH_SHORT).show();
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.log("null myTeam - rosterViewFragment");
      crashlytics.recordException(new RuntimeException(TAG, null));
      activity.finish();
      return;
    }

    fillFields(view);
    initCheckIn(view);
  }

  /**
   * Fills every view from roster and myTeam. Visibility set here for the eligibility row can be
   * overridden by hideBlankFields, which runs last.
   */
  private void fillFields(View view) {
    initHeaderButtons(view);
    ((TextView) view.findViewById(R.id.name)).setText(roster.firstLast());
    // The team row links only when the local TeamHelper finds a team with the entry's team id; a
    // tap opens TeamSummaryTabsActivity with that team's id. With no team id, the MyTeam name is
    // shown without an arrow or click handler.
    if (!blank(roster.getTeamId())) {
      TeamHelper teamHelper = new TeamHelper(getContext());
      Team team = teamHelper.find(roster.getTeamId());
      if (team != null) {
        ((TextView) view.findViewById(R.id.team)).setText(team.makeName());
        view.findViewById(R.id.team_arrow).setVisibility(View.VISIBLE);
        view.findViewById(R.id.team_layout).setOnClickListener(view1 -> {
          Log.i(TAG, "clicked team layout");
          Intent intent = new Intent(this.getContext(), TeamSummaryTabsActivity.class);
          intent.putExtra("id", team.getId());
          startActivity(intent);
        });
      }
    } else {
      if (!blank(myTeam.getName())) {
        ((TextView) view.findViewById(R.id.team)).setText(myTeam.getName());
      }
    }

    ((TextView) view.findViewById(R.id.role)).setText(roster.getRole().toString());

    // && binds tighter than ||, so the row needs eligibility JSON and any one of three conditions:
    // the entry's id equals myTeam's id, it equals myTeam's roster id, or the user can edit. For
    // example, an editor sees the row on every entry when the JSON is present. A tap opens the
    // edit or view-only activity.
    if (!blank(myTeam.getEligibilityJson(getContext())) && (roster.getId() != null && roster.getId().equals(myTeam.getId()) ||
            roster.getId() != null && roster.getId().equals(myTeam.getRosterId()) || myTeam.canEdit())) {
      view.findViewById(R.id.eligibility_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.eligibility_layout).setOnClickListener(view1 -> startRosterEditActivity());
    }

    // Player fields are filled only for roles in Role.eligibleRoles(). Whether each row is shown
    // is decided separately in hideBlankFields from the roster values.
    if (Role.eligibleRoles().contains(roster.getRole())) {
      ((TextView) view.findViewById(R.id.jersey)).setText(roster.getJerseyNumber());
      ((TextView) view.findViewById(R.id.position)).setText(roster.getPosition());
      ((TextView) view.findViewById(R.id.notes)).setText(roster.getNotes());
      ((TextView) view.findViewById(R.id.grade)).setText(roster.getGrade().toString());
      if (!blank(roster.getEligibilityStatus())) {
        ((TextView) view.findViewById(R.id.eligibility_status)).setText(roster.getEligibilityStatus().getName());
      }
      if (roster.getDob() != null) {
        // The pattern does not zero-pad, so March 7 2005 is shown as 3/7/2005.
        SimpleDateFormat crossInfoSdf = new SimpleDateFormat("M/d/yyyy");
        ((TextView) view.findViewById(R.id.dob)).setText(crossInfoSdf.format(roster.getDob()));
      }
    }

    // A tap opens the ranking URL only if some installed app resolves ACTION_VIEW for it;
    // otherwise the tap does nothing.
    if (!blank(roster.getRankingUrl())) {
      view.findViewById(R.id.recruit_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.recruit_layout).setOnClickListener(view1 -> {
        Log.i(TAG, "clicked recruit layout");
        Uri uri = Uri.parse(roster.getRankingUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
          startActivity(intent);
        }
      });

      if (!blank(roster.getStars())) {
        toggleStars(view.findViewById(R.id.starContainer), roster.getStars());
      }
      // The rank is only logged and is not shown.
      if (!blank(roster.getRank())) {
        Log.i(TAG, "rank: " + roster.getRank());
      }
      // The label comes from a substring match on the URL's host name. A URL matching neither
      // domain leaves the label empty.
      String site = "";
      if (roster.getRankingUrl().contains("rivals.com")) {
        site = "Rivals";
      } else if (roster.getRankingUrl().contains("247sports.com")) {
        site = "247Sports";
      }
      ((TextView) view.findViewById(R.id.recruiting_profile)).setText(site);
    } else {
      view.findViewById(R.id.recruit_layout).setVisibility(View.GONE);
    }
    if (!blank(roster.getPhone()))
      ((TextView) view.findViewById(R.id.phone)).setText(roster.getPhone());
    if (!blank(roster.getEmail()))
      ((TextView) view.findViewById(R.id.email)).setText(roster.getEmail());
    if (!blank(roster.getPhoto()))
      Glide.with(activity).load(roster.getPhoto()).into((android.widget.ImageView) view.findViewById(R.id.icon));
    // ContactAdapter is driven by hand instead of being attached to a RecyclerView. Each contact
    // gets a holder created with contactsLayout as parent and view type 0, is bound by index and
    // is appended as a plain child view.
    LinearLayout contactsLayout = view.findViewById(R.id.contacts);
    if (roster.getContacts() != null && roster.getContacts().size() > 0) {
      view.findViewById(R.id.contacts_layout).setVisibility(View.VISIBLE);
      ContactAdapter contactAdapter = new ContactAdapter();
      contactAdapter.setContacts(roster.getContacts());
      for (int i = 0; i < contactAdapter.getItemCount(); i++) {
        ContactAdapter.ViewHolder holder = contactAdapter.onCreateViewHolder(contactsLayout, 0);
        contactAdapter.onBindViewHolder(holder, i);
        contactsLayout.addView(holder.getView());
      }
    }
    // Must come after all setters above because it overrides their visibility, including the
    // eligibility row made visible earlier.
    hideBlankFields();
  }

  /**
   * The message and call buttons need a phone number and both use it: sms: opens a messaging app
   * and tel: with ACTION_DIAL opens the dialer without placing the call. The email button needs an
   * email address.
   */
  private void initHeaderButtons(View view) {
    if (!blank(roster.getPhone())) {
      view.findViewById(R.id.message_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.message_layout).setOnClickListener(view1 -> startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.fromParts("sms", roster.getPhone(), null))));
      view.findViewById(R.id.call_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.call_layout).setOnClickListener(view1 -> startActivity(new Intent(Intent.ACTION_DIAL,
              Uri.fromParts("tel", roster.getPhone(), null))));
    }
    Log.i(TAG, "roster email: " + roster.getEmail());

    if (!blank(roster.getEmail())) {
      view.findViewById(R.id.email_button_layout).setVisibility(View.VISIBLE);
      view.findViewById(R.id.email_button_layout).setOnClickListener(view1 -> {
        Log.i(TAG, "clicked email");
        composeEmail(roster.getEmail());
      });
    }
  }

  /**
   * ACTION_SENDTO with bare mailto: data limits handlers to email apps, and the address goes in as
   * a one-element EXTRA_EMAIL array. If no app resolves the intent, nothing happens.
   */
  public void composeEmail(String address) {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(intent);
    }
  }

  /**
   * Built on the UI thread from the switch listener, so the constructor can show the progress
   * dialog before execute. The fragment is held weakly so the request running in the background
   * does not keep a closed fragment alive.
   */
  private static class CheckInTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
    private final WeakReference<RosterViewFragment> weakReference;

    private CheckInTask(@NonNull RosterViewFragment context) {
      weakReference = new WeakReference<>(context);
      RosterViewFragment fragment = weakReference.get();
      Log.i(TAG, "CheckInTask");
      if (fragment.progress == null)
        fragment.progress = new ProgressDialog(fragment.activity);
      fragment.progress.setCanceledOnTouchOutside(false);
      fragment.progress.setTitle("Checking in " + fragment.roster.getFullName());
      fragment.progress.setMessage("Please wait...");
      fragment.progress.show();
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... none) {
      RosterViewFragment fragment = weakReference.get();
      // Stops before any network call if the fragment is gone, being removed or detached. After
      // cancel(true), AsyncTask calls onCancelled instead of onPostExecute.
      if (fragment == null || fragment.isRemoving() || fragment.getContext() == null) {
        cancel(true);
        return null;
      }
      Log.i(TAG, "playerId: " + fragment.roster.getId());
      String path = fragment.getString(R.string.server) + "/service/checkIn";
      // The URL is the server string plus /service/checkIn, then LoginHelper's credential string
      // appended directly, then &playerId= and the entry's server id. Only the path is logged, not
      // the full URL with credentials.
      String url = path + new LoginHelper(fragment.getContext()).cred() + "&playerId=" + fragment.roster.getId();
      Log.i(TAG, "url: " + path);
      HttpTaskResultEvent result = HttpGetTask.get(url, fragment.getContext());
      result.setRequester(RosterViewFragment.class);
      return result;
    }

    @Override
    protected void onPostExecute(HttpTaskResultEvent result) {
      RosterViewFragment fragment = weakReference.get();
      // Skips all UI work when the fragment has been collected or is being removed.
      if (fragment == null || fragment.isRemoving())
        return;
      // The dialog is dismissed before parsing, so a parse failure below still clears it.
      fragment.progress.dismiss();
      if (result != null) {
        try {
          JSONObject json = new JSONObject(result.getResult());
          Log.i(TAG, json.toString());
          result.setResult(null);
          // On success, player.eligibleStatus must equal an EligibilityStatus constant name
          // exactly. Any other value makes valueOf throw, and the catch below logs it with the
          // entry unchanged. A match is saved locally, shown, and broadcast through
          // updateRosterFragment.
          if (json.getString("status").equals("success")) {
            if (json.has("player")) {
              JSONObject eligibilityJson = json.getJSONObject("player");
              if (eligibilityJson.has("eligibleStatus")) {
                EligibilityStatus status = EligibilityStatus.valueOf(eligibilityJson.get("eligibleStatus").toString());
                fragment.roster.setEligibilityStatus(status);
                new RosterHelper(fragment.getContext()).update(fragment.roster);
                ((TextView) fragment.view.findViewById(R.id.eligibility_status)).setText(status.name);
                fragment.updateRosterFragment(status);

              }
            }
          } else {
            // getString("msg") throws when the field is absent, and that exception is caught and
            // logged below.
            Log.e(TAG, "no success1");
            Log.i(TAG, json.getString("msg"));
          }
        } catch (Exception e) {
          Log.e(TAG, "no success2");
          Log.i(TAG, e.getMessage());
          e.printStackTrace();
        }
      } else {
        // A null result is only logged; the switch keeps whatever position the user left it in.
        Log.i(TAG, "null result");
      }
    }
  }

  /**
   * Same flow as CheckInTask, but the request goes to /service/unCheckIn, with its own dialog
   * text. The player status in the response is applied the same way.
   */
  private static class UnCheckInTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
    private final WeakReference<RosterViewFragment> weakReference;

    private UnCheckInTask(@NonNull RosterViewFragment context) {
      weakReference = new WeakReference<>(context);
      RosterViewFragment fragment = weakReference.get();
      Log.i(TAG, "CheckInTask");
      if (fragment.progress == null)
        fragment.progress = new ProgressDialog(fragment.getContext());
      fragment.progress.setCanceledOnTouchOutside(false);
      fragment.progress.setTitle("UnChecking in " + fragment.roster.getFullName());
      fragment.progress.setMessage("Please wait... " + fragment.roster.getFullName() + " will no longer be Checked In");
      fragment.progress.show();
    }

    @Override
    protected HttpTaskResultEvent doInBackground(Void... none) {
      RosterViewFragment fragment = weakReference.get();
      if (fragment == null || fragment.isRemoving() || fragment.getContext() == null) {
        cancel(true);
        return null;
      }
      Log.i(TAG, "playerId: " + fragment.roster.getId());
      String path = fragment.getString(R.string.server) + "/service/unCheckIn";
      String url = path + new LoginHelper(fragment.getContext()).cred() + "&playerId=" + fragment.roster.getId();
      Log.i(TAG, "url: " + path);
      HttpTaskResultEvent result = HttpGetTask.get(url, fragment.getContext());
      result.setRequester(RosterViewFragment.class);
      return result;
    }

    @Override
    protected void onPostExecute(HttpTaskResultEvent result) {
      RosterViewFragment fragment = weakReference.get();
      if (fragment == null || fragment.isRemoving())
        return;
      fragment.progress.dismiss();
      Log.i(TAG, "onPostExecute");
      if (result != null) {
        try {
          JSONObject json = new JSONObject(result.getResult());
          Log.i(TAG, json.toString());
          result.setResult(null);
          if (json.getString("status").equals("success")) {
            if (json.has("player")) {
              JSONObject eligibilityJson = new JSONObject();
              eligibilityJson = json.getJSONObject("player");
              if (eligibilityJson.has("eligibleStatus")) {
                EligibilityStatus status = EligibilityStatus.valueOf(eligibilityJson.get("eligibleStatus").toString());
                fragment.roster.setEligibilityStatus(status);
                new RosterHelper(fragment.getContext()).update(fragment.roster);
                ((TextView) fragment.view.findViewById(R.id.eligibility_status)).setText(status.name);
                fragment.updateRosterFragment(status);
              }
            }
            if (json.has("roster")) {
              JSONObject rosterJson = json.getJSONObject("roster");
            }
          } else {
            Log.e(TAG, "no success1");
            Log.i(TAG, json.getString("msg"));
          }
        } catch (Exception e) {
          Log.e(TAG, "no success2");
          Log.i(TAG, e.getMessage());
          e.printStackTrace();
        }
      } else {
        Log.i(TAG, "null result");
      }
    }
  }


  /**
   * Check-in controls appear only when the user's role is league admin or staff and the entry has
   * field access.
   */
  private void initCheckIn(View v) {
    if (myTeam.getRole().isLeagueAdminOrStaff() && roster.hasFieldAccess()) {
      v.findViewById(R.id.check_in_layout).setVisibility(View.VISIBLE);

      SwitchCompat switchButton = v.findViewById(R.id.checkInSwitch);
      // The switch is preset before its listener is attached, so showing an already checked-in
      // entry does not fire a request.
      if (EligibilityStatus.CHECKED_IN.equals(roster.getEligibilityStatus())) {
        Log.i(TAG, "switch set checked: true");
        switchButton.setChecked(true);
      }
      // Every toggle starts a new task. Toggling back while a request is running starts the
      // opposite request alongside it.
      switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          CheckInTask checkInTask = new CheckInTask(RosterViewFragment.this);
          checkInTask.execute();
        } else {
          UnCheckInTask unCheckInTask = new UnCheckInTask(RosterViewFragment.this);
          unCheckInTask.execute();
        }
      });
    }
  }

  /**
   * Hides the eligibility row for roles outside Role.eligibleRoles() or when the team has no
   * eligibility JSON, overriding fillFields. Every other row is shown or hidden only by whether
   * its roster value is blank; a grade of NONE counts as blank.
   */
  private void hideBlankFields() {
    if (!Role.eligibleRoles().contains(roster.getRole()) || blank(myTeam.getEligibilityJson(getContext()))) {
      view.findViewById(R.id.eligibility_layout).setVisibility(View.GONE);
    }
    view.findViewById(R.id.jersey_layout).setVisibility(blank(roster.getJerseyNumber()) ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.position_layout).setVisibility(blank(roster.getPosition()) ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.notes_layout).setVisibility(blank(roster.getNotes()) ? View.GONE : View.VISIBLE);
    boolean blankGrade = blank(roster.getGrade()) || Grade.NONE.equals(roster.getGrade());
    view.findViewById(R.id.grade_layout).setVisibility(blankGrade ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.dob_layout).setVisibility(blank(roster.getDob()) ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.phone_layout).setVisibility(blank(roster.getPhone()) ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.email_layout).setVisibility(blank(roster.getEmail()) ? View.GONE : View.VISIBLE);
  }

  /**
   * Popup items call and text mirror the header buttons. Any other item returns false, leaving it
   * unhandled here.
   */
  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.call:
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", roster.getPhone(), null)));
        return true;
      case R.id.text:
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", roster.getPhone(), null)));
        return true;
      default:
    }
    return false;
  }

  /**
   * The view-only activity is chosen when Utilities.isRosterViewOnly says so for the season, the
   * entry and the user's role. Both the server ID and the local _ID are passed, and the result
   * comes back to onActivityResult under EDIT_ROSTER.
   */
  private void startRosterEditActivity() {
    Class activityClass = (Utilities.isRosterViewOnly(myTeam.getSeason(), roster, myTeam.getRole())) ?
            RosterViewOnlyActivity.class : RosterEditActivity2.class;
    Intent i = new Intent(activity, activityClass);
    i.putExtra("ID", roster.getId());
    i.putExtra("_ID", roster.get_id());
    Log.i(TAG, "intent id: " + roster.getId());
    startActivityForResult(i, EDIT_ROSTER);
  }

  /**
   * Only the Delete button calls delete(); Cancel, back or a tap outside dismisses without a
   * result.
   */
  private void deleteDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setIcon(R.drawable.baseline_delete_black_36);
    builder.setTitle("Delete");
    builder.setMessage("Delete " + roster.getRole().toString() + " " + roster.getFullName());
    builder.setCancelable(true);
    builder.setPositiveButton("Delete", (dialog, id) -> {
      RosterViewFragment.this.delete();
    });

    builder.setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

    AlertDialog alert = builder.create();
    alert.show();
  }

  /**
   * Nothing is deleted here. The activity returns this page's INDEX and DELETE=true, leaving the
   * removal to whoever handles the result.
   */
  private void delete() {
    Intent result = new Intent();
    result.putExtra("INDEX", position);
    result.putExtra("DELETE", true);
    activity.setResult(RESULT_OK, result);
    activity.finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The Up button closes the activity without setting a result.
    if (id == android.R.id.home) {
      activity.finish();
      return true;
    } else if (id == R.id.action_delete) {
      deleteDialog();
      return true;
    } else if (id == R.id.action_edit) {
      startRosterEditActivity();
      return true;
    } else if (id == R.id.action_invite) {
      invite();
      return true;
    } else if (id == R.id.action_notify) {
      // This fragment implements NotifyDialogListener, and onNotifyClick receives the title and
      // message entered in the dialog.
      DialogFragment dialog = new NotifyDialogFragment();
      dialog.show(getFragmentManager(), "NotifyDialogFragment");
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Inviting needs an email address or a phone number. For an entry with a server id, it marks the
   * entry invited and saves it locally. It then queues a PUT with {"myTeamId": team id,
   * "selected": [roster id]} and closes with an UPDATE result. An entry without one is only flagged
   * and saved locally before closing the same way.
   */
  private void invite() {
    // Stops before any state change when the entry has neither an email address nor a phone
    // number.
    if (!roster.hasContact()) {
      Utilities.showAlert(activity, "No Email or Phone", "Invite requires an email address or mobile phone number.");
      return;
    }
    Toast.makeText(activity, "Inviting.", Toast.LENGTH_SHORT).show();
    // A blank id means the entry is not on the server yet. The invite flag is set and saved
    // locally, and nothing is sent here.
    if (blank(roster.getId())) {
      roster.setInvite(true);
      new RosterHelper(activity).update(roster);
    } else {
      roster.setInvited();
      new RosterHelper(activity).update(roster);
      String path = getString(R.string.server) + "/service/invite";
      String url = path +
              new LoginHelper(activity).cred();
      Log.i("NotificationsAdapter", path);
      Map<String, Object> rosterSelectMap = new HashMap();
      rosterSelectMap.put("myTeamId", myTeam.getId());
      List<String> selected = new ArrayList<>();
      selected.add(roster.getId());
      rosterSelectMap.put("selected", selected);
      // With myTeam id T1 and entry id R9, this gives {"myTeamId":"T1","selected":["R9"]}.
      String json = new Gson().toJson(rosterSelectMap);
      new UpdateHelper(activity).add(Update.Verb.PUT, url, json);
    }

    // Both branches return the local _ID along with INDEX and UPDATE, so the caller can reload
    // that row from the local store.
    Intent result = new Intent();
    result.putExtra("INDEX", position);
    result.putExtra("_ID", roster.get_id());
    result.putExtra("UPDATE", true);
    activity.setResult(RESULT_OK, result);
    activity.finish();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // A NO_MENU extra on the host activity's intent suppresses this fragment's menu entirely.
    if (activity.getIntent().hasExtra("NO_MENU")) {
      super.onCreateOptionsMenu(menu, inflater);
      return;
    }
    Log.i(TAG, "onCreateOptionsMenu: roster.getId = " + roster.getId() + " myteamId = " + myTeam.getId());
    // The menu appears only to users who can edit, and not when the entry's id equals myTeam's own
    // id. An entry with a null id, not yet on the server, still gets the menu.
    if ((roster.getId() == null || !roster.getId().equals(myTeam.getId())) && myTeam.canEdit()) {
      inflater.inflate(R.menu.roster_view, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.i(TAG, "onActivityResult:" + requestCode + ", " + resultCode);
    // Any result code other than RESULT_OK is ignored, for every request code.
    if (resultCode != RESULT_OK)
      return;
    if (requestCode == EDIT_ROSTER) {
      Log.i(TAG, "EDIT_ROSTER");
      // Only an edit that reports UPDATE is passed on, as this page's INDEX plus the edited
      // entry's _ID.
      if (data.getBooleanExtra("UPDATE", false)) {
        Log.i(TAG, "UPDATE");
        Intent result = new Intent();
        result.putExtra("INDEX", position);
        // The _ID comes from the edit activity's result, -1 if it sent none, instead of this
        // page's roster.
        result.putExtra("_ID", data.getIntExtra("_ID", -1));
        result.putExtra("UPDATE", true);
        activity.setResult(RESULT_OK, result);
        activity.finish();
      }
    }
  }

  @Override
  public void onNotifyClick(String toolBarTitle, String notifyMessage) {
    Map<String, Object> map = RosterFragment.makeNotifyMap(activity, toolBarTitle, notifyMessage);
    String path = getString(R.string.server) + "/service/notifySelected";
    String url = path +
            new LoginHelper(activity).cred();
    Log.i("NotificationsAdapter", path);
    List<String> selected = new ArrayList<>();
    selected.add(roster.getId());
    map.put("selected", selected);
    String json = new Gson().toJson(map);
    new UpdateHelper(activity).add(Update.Verb.POST, url, json);
    Toast.makeText(activity, "Notification Sent", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onDestroyView() {
    // Dismissing here keeps the dialog from outliving the view when a check-in request is still
    // running.
    if (progress != null)
      progress.dismiss();
    super.onDestroyView();
  }

  /**
   * Posts the new status with this page's INDEX and the entry's server id on the shared EventBus,
   * so subscribers can update that row without reloading the list.
   */
  private void updateRosterFragment(EligibilityStatus status) {
    Log.i(TAG, "RosterItemChangedEvent");
    RosterItemChangedEvent itemChangedEvent = new RosterItemChangedEvent(position, roster.getId(),
            status);
    EventBus.getInstance().post(itemChangedEvent);
  }
}
