/*
 * Lists the team's custom links in a RecyclerView. They are parsed from a JSON array string whose
 * objects each carry a "title" and a "url". Titles go to the adapter for display, and URLs go to
 * the parallel list, matched by index. A tap on a Google Maps link opens the Maps app. Any other
 * link opens WebActivity with the URL and title as extras.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.adapter.WebPagesAdapter;
import com.selriria.zortstournament.domain.MyTeam;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPagesFragment extends Fragment {
    protected View view;
    WebPagesAdapter adapter;
    String TAG = WebPagesFragment.class.toString();
    MyTeam myTeam;
    /**
     * URL for each row, at the same index as its title in data. It is cleared in onCreateView, so
     * a recreated view does not append duplicates.
     */
    ArrayList<String> list = new ArrayList<String>();

    public WebPagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.web_pages, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.links);
        myTeam = ((ZortsApp) getActivity().getApplication()).getMyTeam();

        Log.i(TAG, "myTeam.getCustomTabs() : " + myTeam.getCustomTabs());
        ArrayList<String> data = new ArrayList<String>();
        list.clear();
        // A JSONException stops parsing at the failing entry. Entries added before it stay, and
        // the list shows only those.
        try {
            JSONArray customTabsJson = new JSONArray(myTeam.getCustomTabs());

            customTabsJson.length();

            Log.i(TAG, "customTabsJson " + customTabsJson);
            for (int i = 0; i < customTabsJson.length(); i++) {
                JSONObject jsonObj = customTabsJson.getJSONObject(i);
                // This log line already reads both keys, so an entry missing either one throws
                // before anything is added. That keeps list and data the same length.
                Log.i(TAG, jsonObj.getString("title") + ", " + jsonObj.getString("url"));
                String title = jsonObj.getString("title");
                // add new Url to list
                list.add(jsonObj.getString("url"));
                // add title to list, which will be shown in screen
                data.add(title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // set up the RecyclerView
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives both lists. The click listener below still resolves the URL through
        // list and the title through data by position.
        adapter = new WebPagesAdapter(getContext(), data, list);
        Log.i(TAG, "customTabs : " + data);
        adapter.setClickListener(new WebPagesAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click_subtle));
                String url = list.get(position);
                Log.i(TAG, "url : " + url);
                // Maps links have every doubled single quote stripped and are sent only to the
                // Maps package. resolveActivity checks that such an app exists. If none does, the
                // user sees a toast and the case is recorded with Crashlytics instead of starting
                // the intent.
                if (url.startsWith("https://www.google.com/maps")) {
                    if(url.contains("''")) url = url.replace("''", "");
                    Log.i(TAG, "newUrl : " + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.google.android.apps.maps");
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        Toast toast = Toast.makeText(getContext(), "Oops, could not find Google Maps on this device", Toast.LENGTH_SHORT);
                        toast.show();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                    }
                } else {
                    // Any other URL opens in WebActivity, and the row's title is passed along as
                    // the "title" extra.
                    Intent myIntent = new Intent(getActivity(), WebActivity.class);
                    myIntent.putExtra("url", url);
                    myIntent.putExtra("title", data.get(position));
                    startActivity(myIntent);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        Log.i(TAG, "count : " + adapter.getItemCount());
        return view;
    }


}
