/*
 * Fragment form of the same profile display, with the id taken from its arguments instead of the
 * intent. onCreateView inflates the layout, builds the horizontal read-only photo strip, registers
 * on the event bus and starts the fetch; onDestroyView unregisters. The result handler reaches
 * every widget through getView() and gives up on the response once the view is gone. It has no
 * menu, roster id or edit flow.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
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

import org.json.JSONObject;

public class ProfileViewFragment extends Fragment {
  private static final String TAG = ProfileViewFragment.class.toString();
  private String profileId;
  protected SelectPhotosAdapter photosAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.profile_view, container, false);

    rootView.findViewById(R.id.content).setVisibility(View.GONE);
    rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);

    // The arguments must carry an "ID" string; it is the only input to the request.
    profileId = getArguments().getString("ID");

    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

    recyclerView.setHasFixedSize(false);
    RecyclerView.LayoutManager layoutManager = new MyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(layoutManager);
    photosAdapter = new SelectPhotosAdapter(getActivity());
    photosAdapter.setEditable(false);
    photosAdapter.setLargePhoto(true);
    recyclerView.setAdapter(photosAdapter);

    // Registered once per view creation and balanced by the unregister in onDestroyView.
    EventBus.getInstance().register(this);

    get();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    EventBus.getInstance().unregister(this);

    super.onDestroyView();
  }

  private void get() {
    String url = getString(R.string.server) + "/service/getProfile" + new LoginHelper(getActivity()).cred() + "&id=" + profileId;

    Log.i(TAG, "getProfile id=" + profileId);

    // The activity is passed as the task's context because the fragment has no context of its own
    // to give.
    HttpGetTask task = new HttpGetTask(url, new GetProfileResult(), getActivity());
    task.execute();
  }

  /**
   * Its own event class keeps this fragment's responses apart from ProfileViewActivity's handler
   * of the same name.
   */
  private class GetProfileResult extends HttpTaskResultEventBase {
  }

  @Subscribe
  public void onHttpTaskResult(GetProfileResult result) {
    // On a null result the progress view stays up and a non-fatal report is recorded.
    if (result.getResult() == null) {
      Toast.makeText(getActivity(), "Connectivity issue.", Toast.LENGTH_SHORT).show();
      FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
    } else {
      Log.i(TAG, result.getResult());
      try {
        JSONObject jdata = new JSONObject(result.getResult());
        if (!jdata.getString("status").equals("success")) {
          throw new Exception(jdata.getString("msg"));
        }
        JSONObject jprofile = jdata.getJSONObject("profile");
        final Profile profile = ProfileHelper.makeProfile(jprofile);

        String name = String.format("%s %s", profile.getFirstName(), profile.getLastName());
        // If the view was destroyed before the response arrived, throwing here routes control to
        // the catch block rather than touching missing widgets.
        if (getView() == null) {
          throw new Exception(jdata.getString("no view"));
        }
        TextView textView = getView().findViewById(R.id.player_name);
        textView.setText(name);

        getView().findViewById(R.id.progress).setVisibility(View.GONE);
        getView().findViewById(R.id.content).setVisibility(View.VISIBLE);

        getView().findViewById(R.id.recycler_view).setVisibility(profile.getPhotos().size() > 0 ? View.VISIBLE : View.GONE);
        photosAdapter.setPhotosAndCaptions(profile.getPhotos());

        StringBuilder sb = new StringBuilder();
        String separator = "";
        // Same vitals line as the activity: 74 inches renders as 6'2", 72 as 6'.
        if (!Utilities.blank(profile.getHeight())) {
          // height is given in inches; shown as feet and inches
          sb.append(separator);
          sb.append(String.format("%d'", profile.getHeight() / 12));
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
        TextView vitals = getView().findViewById(R.id.vitals);
        vitals.setText(sb.toString());

        sb.append(separator);
        sb.append(String.format("%s grade", profile.getGrade()));

        TextView school = getView().findViewById(R.id.school);
        school.setText(profile.getSchool());
        getView().findViewById(R.id.school).setVisibility(Utilities.blank(profile.getSchool()) ? View.GONE : View.VISIBLE);

        // The link is read from this response's profile when clicked; a failing startActivity
        // shows a toast.
        getView().findViewById(R.id.hudlPage).setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(profile.getHudlLink()));
            try {
              startActivity(browserIntent);
            } catch (Throwable t) {
              Toast.makeText(getActivity(), "Invalid Link", Toast.LENGTH_SHORT).show();
            }
          }
        });
        getView().findViewById(R.id.hudlPage).setVisibility(Utilities.blank(profile.getHudlLink()) ? View.GONE : View.VISIBLE);

        TextView offers = getView().findViewById(R.id.offers);
        offers.setText(String.format("Offers: %s", profile.getOffers()));
        // The offers line is hidden when the profile has none.
        getView().findViewById(R.id.offers).setVisibility(Utilities.blank(profile.getOffers()) ? View.GONE : View.VISIBLE);

        LinearLayout timelineLayout = getView().findViewById(R.id.timeline);
        // One inflated row per timeline entry, added in the order the profile returns them.
        for (ProfileTimeline item : profile.getTimeline()) {
          View view = LayoutInflater.from(getActivity()).inflate(R.layout.profile_timeline_item, timelineLayout, false);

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
        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
      }
    }
  }
}
