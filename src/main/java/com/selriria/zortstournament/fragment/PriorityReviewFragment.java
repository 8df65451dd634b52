/*
 * Lets the user choose between a free standard review and paid priority review options, and
 * reports the choice and a conditions checkbox to the host activity. newInstance receives the fee
 * list as a JSON string, plus the id and hours of any fee already bought. onCreate parses the
 * list, and onViewCreated builds one radio button per fee. The fee already bought is shown at no
 * cost and preselected, and choosing a zero-cost option hides and clears the conditions checkbox.
 * resetRadioGroup can be called afterwards to return to the first option.
 */
package com.selriria.zortstournament.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardExpeditedFee;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PriorityReviewFragment extends Fragment {

    private static final String TAG = PriorityReviewFragment.class.getName();

    private static final String JSON_ARRAY = "JSON_ARRAY";
    private static final String FEE_ID = "FEE_ID";
    private static final String FEE_HOURS = "FEE_HOURS";
    private JSONArray jsonArray;
    private List<PlayerCardExpeditedFee> expeditedFees = new ArrayList<>();
    /**
     * Holds the fee matching expediteFeeId, or a placeholder built from expediteHours, or null
     * when no fee was bought.
     */
    private PlayerCardExpeditedFee activeFee;
    private PriorityReviewFragmentListener listener;

    private int expediteFeeId;
    private int expediteHours;

    private RadioGroup radioGroup;

    /**
     * The host activity must implement this; onViewCreated casts getActivity() to it, and a host
     * that does not throws ClassCastException.
     */
    public interface PriorityReviewFragmentListener {
        void onConditionsChecked(boolean isChecked);

        void onReviewSelection(PlayerCardExpeditedFee fee);
    }

    public PriorityReviewFragment() {
        // Required empty public constructor
    }

    public static PriorityReviewFragment newInstance(String jsonArray, int expediteFeeId, int expediteHours) {
        PriorityReviewFragment fragment = new PriorityReviewFragment();
        Bundle args = new Bundle();
        args.putString(JSON_ARRAY, jsonArray);
        args.putInt(FEE_ID, expediteFeeId);
        args.putInt(FEE_HOURS, expediteHours);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has no effect until onViewCreated has set radioGroup. If the first fee is not already
     * checked, checking it fires the change listener, so the activity is told as if the user
     * picked it.
     */
    public void resetRadioGroup() {
        if (radioGroup != null && expeditedFees != null && expeditedFees.size() > 0) {
            // default to the first fee in the list
            radioGroup.check(expeditedFees.get(0).getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // A malformed array stops creation with a RuntimeException rather than showing an
                // empty list.
                jsonArray = new JSONArray(getArguments().getString(JSON_ARRAY));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            expediteFeeId = getArguments().getInt(FEE_ID);
            expediteHours = getArguments().getInt(FEE_HOURS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_priority_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setVisibility(View.VISIBLE);
        listener = (PriorityReviewFragmentListener) getActivity();

        // Rebuilt on each view creation, starting from a default-constructed fee that is labelled
        // as the free standard option when its id is 0.
        expeditedFees = new ArrayList<>();
        activeFee = null;
        PlayerCardExpeditedFee free = new PlayerCardExpeditedFee();
        expeditedFees.add(free);

        // An entry that fails to parse ends the loop; fees parsed before it are kept.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                PlayerCardExpeditedFee fee = new PlayerCardExpeditedFee(jsonArray.getJSONObject(i));
                // The bought fee is remembered even when inactive, but only active fees join the
                // list.
                if (expediteFeeId > 0 && fee.getId() == expediteFeeId) {
                    activeFee = fee;
                }
                if (fee.isActive()) {
                    expeditedFees.add(fee);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (expediteFeeId > 0) {
            // active fee not in the list: add a placeholder with the expedited hours
            if (activeFee == null && expediteHours > 0) {
                activeFee = new PlayerCardExpeditedFee();
                // The placeholder takes id 99999, which also becomes its radio button id and
                // feeMap key.
                activeFee.setId(99999);
                activeFee.setHours(expediteHours);
                expeditedFees.add(activeFee);
            }
            // Runs only when a fee was bought, replacing the list with whatever getRelevantFees
            // returns for the active fee.
            expeditedFees = PlayerCardExpeditedFee.getRelevantFees(expeditedFees, activeFee);
        }

        // Order comes from PlayerCardExpeditedFee's compareTo and decides both the button order
        // and which fee resetRadioGroup treats as first.
        Collections.sort(expeditedFees);

        Map<Integer, PlayerCardExpeditedFee> feeMap = new HashMap<>();
        for (PlayerCardExpeditedFee fee : expeditedFees) {
            Log.i(TAG, "adding radio button: " + fee.getId());
            RadioButton button = new RadioButton(requireContext());
            String price;
            String description;
            if (fee.getId() == 0) {
                price = "Free";
                description = "Standard Review";
            } else {
                description = "Priority Review";
                // A fee counts as active when its id or its hours match, so several buttons can
                // show as active; each is repriced to zero in place, which later hides the
                // conditions when it is selected.
                if ((activeFee != null && fee.getId() == activeFee.getId()) || (activeFee != null && fee.getHours() == activeFee.getHours())) {
                    fee.setFee(new BigDecimal(0));
                    button.setButtonDrawable(R.drawable.custom_btn_radio);
                    button.setPadding(25,0,0,0);
                    price = "- active";
                } else {
                    price = String.format("+ $%s", fee.getFee().toString());
                }
            }
            String hours = fee.getHours() == 1 ? "hour " : "hours ";
            button.setText(String.format("%s (within %s %s) %s", description, fee.getHours(), hours, price));
            // The fee id doubles as the view id, and feeMap uses the same key, so of two fees
            // sharing an id only the later one stays in the map.
            button.setId(fee.getId());

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels and are not scaled for screen density.
            params.setMargins(70, 70, 70, 70);
            button.setLayoutParams(params);

            radioGroup.addView(button);
            feeMap.put(fee.getId(), fee);
        }

        final CheckBox checkBox = view.findViewById(R.id.conditions_check_box);
        // Preselects before the listener is attached, so the activity gets no onReviewSelection
        // for the initial choice; with no active fee, id 0 is checked.
        radioGroup.check(activeFee != null ? activeFee.getId() : 0);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            PlayerCardExpeditedFee fee = feeMap.get(checkedId);
            listener.onReviewSelection(fee);
            // BigDecimal.equals also compares scale, so only a zero of scale 0, such as the one
            // set for active fees, counts as free here; a fee of 0.00 would still show the
            // conditions.
            view.findViewById(R.id.conditions_layout).setVisibility(fee.getFee().equals(BigDecimal.valueOf(0))?View.GONE:View.VISIBLE);
            if (fee.getFee().equals(BigDecimal.valueOf(0))) {
                // If the box was checked, unchecking it fires the checkbox listener, so the
                // activity also receives onConditionsChecked(false).
                checkBox.setChecked(false);
            }
        });


        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.onConditionsChecked(isChecked);
        });
    }
}
