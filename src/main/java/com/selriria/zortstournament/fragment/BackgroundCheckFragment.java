/*
 * Shows a background check panel for one roster entry and lets the user open a web page to buy the
 * check or view its order. newInstance packs the status, roster id, required flag and card id into
 * the argument Bundle. onCreate unpacks them, and onViewCreated uses the status to decide whether
 * the panel appears and how it is labelled. The button builds a server URL from those arguments
 * and starts BackgroundCheckWebActivity through the host activity, so the result comes back to the
 * activity rather than to this fragment.
 */
package com.selriria.zortstournament.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.BackgroundCheckWebActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;

public class BackgroundCheckFragment extends Fragment {

    private final String TAG = BackgroundCheckFragment.class.getName();

    /**
     * Request code for the web activity; because the host activity starts it, the result reaches
     * the activity's onActivityResult under this code.
     */
    public final int BACKGROUND_CHECK = 1140;

    /**
     * Bundle keys shared by newInstance and onCreate; renaming a key on one side only would make
     * onCreate read defaults or null.
     */
    private static final String BACKGROUND_CHECK_STATUS = "BACKGROUND_CHECK_STATUS";
    private static final String BACKGROUND_CHECK_REQUIRED = "BACKGROUND_CHECK_REQUIRED";
    private static final String ROSTER_ID = "ROSTER_ID";
    private static final String CARD_ID = "CARD_ID";
    private BackgroundCheckStatus status;
    private boolean backgroundCheckRequired;

    private String rosterId;
    private int cardId;

    public BackgroundCheckFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the status by enum name, so status must be non-null here or status.name() throws;
     * onCreate turns the name back into the enum with valueOf.
     */
    public static BackgroundCheckFragment newInstance(BackgroundCheckStatus status, String rosterId, boolean backgroundCheckRequired, int cardId) {
        BackgroundCheckFragment fragment = new BackgroundCheckFragment();
        Bundle args = new Bundle();
        args.putString(BACKGROUND_CHECK_STATUS, status.name());
        args.putBoolean(BACKGROUND_CHECK_REQUIRED, backgroundCheckRequired);
        args.putString(ROSTER_ID, rosterId);
        args.putInt(CARD_ID, cardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // valueOf needs the exact name written by newInstance; any other string, or a missing
            // one, throws here.
            status = BackgroundCheckStatus.valueOf(getArguments().getString(BACKGROUND_CHECK_STATUS));
            rosterId = getArguments().getString(ROSTER_ID);
            backgroundCheckRequired = getArguments().getBoolean(BACKGROUND_CHECK_REQUIRED, false);
            // getInt returns 0 when the key is absent, and a 0 card id is later left out of the
            // URL.
            cardId = getArguments().getInt(CARD_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_background_check, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the status stays null, so the panel keeps its layout defaults and the
        // button gets no click handler.
        if (status != null) {
            view.findViewById(R.id.missingBackgroundCheck).setVisibility(View.VISIBLE);
            view.findViewById(R.id.missingBackgroundCheckButton).setOnClickListener(v -> {
                Log.i(TAG, "clicked purchase background check. Launch webview from here.");
                Intent i = new Intent(getActivity(), BackgroundCheckWebActivity.class);
                i.putExtra("title", "Background Check");
                StringBuilder url = new StringBuilder();
                // The roster id is inserted into the query text as given, followed by the fixed
                // mobile flag.
                url.append(getString(R.string.server) + "/backgroundCheck/v2/createCandidate" + new LoginHelper(getActivity()).pwdCred() + "&id=" + rosterId + "&mobile=true");
                // Only positive card ids are sent: with cardId 0 the URL ends in &mobile=true,
                // while 42 adds &cardId=42.
                if (cardId > 0) {
                    url.append("&cardId=");
                    url.append(cardId);
                }
                i.putExtra("url", url.toString());
                getActivity().startActivityForResult(i, BACKGROUND_CHECK);
            });

            // NONE keeps the default button text and hidden status line; FAIL, PASS, EXPIRED and
            // PENDING each show "Status: " plus that constant's getName() and relabel the button
            // to view the order.
            switch (status) {
                case NONE:
                    Log.i(TAG, "getBackgroundCheckStatus: " + status);
                    break;
                case FAIL:
                    ((TextView) view.findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.FAIL.getName()));
                    view.findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button) view.findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);
                    break;
                case PASS:
                    ((TextView) view.findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.PASS.getName()));
                    view.findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button) view.findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);
                    break;
                case EXPIRED:
                    ((TextView) view.findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.EXPIRED.getName()));
                    view.findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button) view.findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);
                    break;
                case PENDING:
                    ((TextView) view.findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.PENDING.getName()));
                    view.findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button) view.findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);
                    break;
            }
        }
    }
}
