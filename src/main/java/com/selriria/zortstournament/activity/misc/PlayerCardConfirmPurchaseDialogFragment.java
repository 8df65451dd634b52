/*
 * Shows a read-only summary of a player or coach card before checkout. newInstance packs the card
 * JSON and a PlayerCardMode into the fragment arguments. onCreateView unpacks them, and
 * onViewCreated fills labels, age, fee and optional expedited-fee totals from them. The fee comes
 * separately from the "FEE" extra of the host activity's intent. Checkout and detaching both call
 * into the host, which must be a PurchasePlayerCardActivity, or the casts throw
 * ClassCastException.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardExpeditedFee;
import com.selriria.zortstournament.domain.PlayerCardFee;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardMode;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.utility.ThrottledOnClickListener;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCardConfirmPurchaseDialogFragment extends Fragment {

    private final String TAG = PlayerCardConfirmPurchaseDialogFragment.class.getName();
    private static final String MODE = "MODE";
    /**
     * newInstance writes the literal "json_key", which must stay equal to this constant for
     * onCreateView to find the JSON.
     */
    private static final String JSON_KEY = "json_key";
    private JSONObject json;
    private PlayerCardMode mode;

    /**
     * The JSON travels as a string because a Bundle cannot hold a JSONObject. The mode travels as
     * its enum name and is restored with valueOf.
     */
    public static PlayerCardConfirmPurchaseDialogFragment newInstance(JSONObject json, PlayerCardMode mode) {
        PlayerCardConfirmPurchaseDialogFragment fragment = new PlayerCardConfirmPurchaseDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("json_key", json.toString());
        bundle.putString(MODE, mode.name());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.player_card_confirm_purchase_dialog, container, false);
        if(getArguments() != null) {
            if(getArguments().containsKey(JSON_KEY)) {
                try {
                    // When parsing fails, json stays null. onViewCreated needs json to be non-null
                    // from its first line.
                    this.json = new JSONObject(getArguments().getString(JSON_KEY));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(getArguments().containsKey(MODE)) {
                this.mode = PlayerCardMode.valueOf(getArguments().getString(MODE));
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.i(TAG, "json: " + json.toString());

        // Checkout logic lives in the host activity. This fragment only forwards the click.
        view.findViewById(R.id.checkout).setOnClickListener(new ThrottledOnClickListener(500) {
            @Override
            public void onThrottledClick(View v) {
                ((PurchasePlayerCardActivity) requireActivity()).checkout();
            }
        });

        try {
            boolean isRenewal = false;
            // With no mode, the default labels from the layout stay and the card is priced as a
            // new purchase.
            if(mode != null) {
                if(mode.equals(PlayerCardMode.PURCHASE_COACH) || mode.equals(PlayerCardMode.RENEW_COACH)) {
                    TextView roleLabel = view.findViewById(R.id.role_label);
                    roleLabel.setText("Coach");
                    TextView typeLabel = view.findViewById(R.id.card_type_label);
                    typeLabel.setText("Coach Card");
                    TextView ageVerificationLabel = view.findViewById(R.id.age_verification_label);
                    ageVerificationLabel.setText("Identity verification:");
                }
                isRenewal = mode.equals(PlayerCardMode.RENEW) || mode.equals(PlayerCardMode.RENEW_COACH);
            }

            TextView first = view.findViewById(R.id.first);
            first.setText(this.json.getString("firstName"));
            // The middle-name row is shown only when the key exists and Utilities.blank rejects
            // its value. Otherwise the whole row is hidden.
            if(this.json.has("middleName") && !Utilities.blank(this.json.getString("middleName"))) {
                TextView middle = view.findViewById(R.id.middle);
                middle.setText(this.json.getString("middleName"));
            } else {
                view.findViewById(R.id.middle_layout).setVisibility(View.GONE);
            }

            TextView last = view.findViewById(R.id.last);
            last.setText(this.json.getString("lastName"));

            SimpleDateFormat formatter2 = new SimpleDateFormat("M/d/yy", Locale.getDefault());
            // "dob" must be a decimal string of epoch milliseconds, for example "946684800000".
            Date date = new Date(Long.parseLong(this.json.getString("dob")));
            // approximate age in whole 365-day years
            long difference = Math.abs((new Date()).getTime() - date.getTime()) / (1000l * 60 * 60 * 24 * 365);
            Log.i(TAG, "difference dates: (" + difference + ") years old");

            // Integer division truncates the age: 3,700 days gives 3,700 / 365 = 10 years.
            String dob = String.format("%s (%s years old)", formatter2.format(date), difference);
            TextView dobTextView = view.findViewById(R.id.dob);
            dobTextView.setText(dob);

            // "type" must exactly match a PlayerCardType constant name, or valueOf throws
            // IllegalArgumentException. A COACH card hides the type row.
            PlayerCardType type = PlayerCardType.valueOf(this.json.getString("type"));
            if(type.equals(PlayerCardType.COACH)) {
                view.findViewById(R.id.type_layout).setVisibility(View.GONE);
            } else {
                TextView type2 = view.findViewById(R.id.type);
                type2.setText(type.type);
            }

            TextView ageVerificationDocType = view.findViewById(R.id.age_verification_doc_type);
            // "ageDocumentType" must likewise match a DocumentType constant name. The label shows
            // that constant's printOut text.
            ageVerificationDocType.setText(DocumentType.valueOf(this.json.getString("ageDocumentType")).printOut);

            TextView parentFirst = view.findViewById(R.id.parent_first);
            parentFirst.setText(this.json.getString("parentFirstName"));
            TextView parentLast = view.findViewById(R.id.parent_last);
            parentLast.setText(this.json.getString("parentLastName"));
            TextView parentEmail = view.findViewById(R.id.parent_email);
            parentEmail.setText(this.json.getString("parentEmail"));
            TextView parentPhone = view.findViewById(R.id.parent_phone);
            parentPhone.setText(this.json.getString("parentPhone"));

            // A missing fee extra means an update rather than a purchase, so the else branch hides
            // the prices and relabels the button UPDATE.
            String feeJsonString= getActivity().getIntent().getStringExtra("FEE");
            Log.i(TAG, "fee: " + feeJsonString);

            if(feeJsonString != null) {
                PlayerCardFee playerCardFee = new PlayerCardFee(feeJsonString);

                // An age-document update shows a card price of $0.00 instead of the calculated
                // price.
                if(mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                    TextView cardPrice = view.findViewById(R.id.zorts_card_price);
                    cardPrice.setText("$0.00");
                } else {
                    TextView price = view.findViewById(R.id.zorts_card_price);
                    price.setText(String.format("$%s", playerCardFee.getCalculatedPrice(type, isRenewal)));
                }

                // "expeditedFee_" holds a nested JSON object encoded as a string, so it is parsed
                // a second time. An id of 0 leaves the expedited section unchanged.
                if(this.json.has("expeditedFee_")) {
                    final String expeditedFeeStr = this.json.getString("expeditedFee_");
                    JSONObject expeditedFeeJson = new JSONObject(expeditedFeeStr);
                    PlayerCardExpeditedFee expeditedFee = new PlayerCardExpeditedFee(expeditedFeeJson);
                    if(expeditedFee.getId() != 0) {
                        view.findViewById(R.id.expedited_layout).setVisibility(View.VISIBLE);
                        TextView expeditedFee2 = view.findViewById(R.id.expedited_fee);
                        expeditedFee2.setText(String.format("$%s", expeditedFee.getFee().toString()));

                        // && binds tighter than ||, so this reads (mode != null && EDIT) ||
                        // EDIT_COACH || UPDATE_AGE_DOC. In those modes the card price is hidden
                        // and the total is the expedited fee alone.
                        if(mode != null && mode.equals(PlayerCardMode.EDIT) || mode.equals(PlayerCardMode.EDIT_COACH) || mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                            view.findViewById(R.id.price_views).setVisibility(View.GONE);

                            TextView total = view.findViewById(R.id.total);
                            total.setText(String.format("$%s", expeditedFee.getFee()).toString());
                        } else {
                            TextView total = view.findViewById(R.id.total);
                            // For purchases and renewals, the total is the calculated card price
                            // plus the expedited fee, added as BigDecimal values.
                            total.setText(String.format("$%s", new BigDecimal(playerCardFee.getCalculatedPrice(type, isRenewal)).add(expeditedFee.getFee()).toString()));
                        }
                    }
                }
            } else {
                view.findViewById(R.id.price_views).setVisibility(View.GONE);
                ((Button)view.findViewById(R.id.checkout)).setText("UPDATE");
            }
        } catch (JSONException e) {
            // Only JSONException is caught. The fields filled before the failure stay on screen,
            // and the exception goes to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Tells the host to hide the view area this fragment occupied. The call needs
        // requireActivity to still return the host at this point.
        super.onDetach();
        ((PurchasePlayerCardActivity)requireActivity()).hideConfirmPurchaseFragmentView();
    }
}
