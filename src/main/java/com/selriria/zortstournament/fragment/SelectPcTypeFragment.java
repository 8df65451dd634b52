/*
 * Lets the user pick a player card type (annual or lifetime) and an age document type, shows
 * prices computed from a fee JSON, and reports each completed choice to the host activity through
 * SelectionListener. The factory methods pack the setup into fragment arguments, and onCreate
 * unpacks them. onViewCreated then fills the prices, wires the listeners and only afterwards
 * applies the mode. Because the listeners are attached before the mode switch, the switch's
 * programmatic setChecked calls go through those same listeners and can fire callbacks right away.
 */
package com.selriria.zortstournament.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardFee;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardMode;
import com.selriria.zortstournament.enums.PlayerCardType;

public class SelectPcTypeFragment extends Fragment {
    private final String TAG = SelectPcTypeFragment.class.getName();
    /**
     * Argument bundle keys; onCreate reads back the keys the factory methods write, with enums
     * stored by name().
     */
    private static final String FEE_JSON = "FEE_JSON";
    private static final String PLAYER_CARD_TYPE = "PLAYER_CARD_TYPE";
    private static final String MODE = "MODE";
    private static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    private static final String PHOTO_ID = "PHOTO_ID";
    private static final String COMP_PLAYER_CARDS = "COMP_PLAYER_CARDS";
    private String feeJson;
    private PlayerCardType playerCardType;
    private DocumentType documentType;
    private PlayerCardMode mode;
    private boolean requiresPhotoId; // so we can disable birth certificate radio button.
    private boolean compPlayerCards = false;

    private SelectionListener selectionListener;

    /**
     * Receives the chosen card type, the document type and the price label's text, which carries
     * the leading "$" added by the format calls.
     */
    public interface SelectionListener {
        void callBack(PlayerCardType playerCardType, DocumentType documentType, String price);
    }

    /**
     * Used when the current card and document are known; both enums are written with name(), so
     * passing null for either throws here.
     */
    public static SelectPcTypeFragment newInstance(String feeJson, PlayerCardType playerCardType,
                                                   DocumentType documentType, PlayerCardMode mode,
                                                   boolean requiresPhotoId, boolean compPlayerCards) {
        SelectPcTypeFragment fragment = new SelectPcTypeFragment();
        Bundle args = new Bundle();
        args.putString(FEE_JSON, feeJson);
        args.putString(PLAYER_CARD_TYPE, playerCardType.name());
        args.putString(DOCUMENT_TYPE, documentType.name());
        args.putString(MODE, mode.name());
        args.putBoolean(PHOTO_ID, requiresPhotoId);
        args.putBoolean(COMP_PLAYER_CARDS, compPlayerCards);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Omits card and document type, so after onCreate both fields stay null until the user checks
     * a radio button.
     */
    public static SelectPcTypeFragment newInstance(String feeJson, PlayerCardMode mode,
                                                   boolean requiresPhotoId, boolean compPlayerCards) {
        SelectPcTypeFragment fragment = new SelectPcTypeFragment();
        Bundle args = new Bundle();
        args.putString(FEE_JSON, feeJson);
        args.putString(MODE, mode.name());
        args.putBoolean(PHOTO_ID, requiresPhotoId);
        args.putBoolean(COMP_PLAYER_CARDS, compPlayerCards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feeJson = getArguments().getString(FEE_JSON);
            // valueOf runs only when the key is present, since the second factory never writes
            // these keys and valueOf throws on null.
            if (getArguments().getString(PLAYER_CARD_TYPE) != null) {
                playerCardType = PlayerCardType.valueOf(getArguments().getString(PLAYER_CARD_TYPE));
            }
            if (getArguments().getString(DOCUMENT_TYPE) != null) {
                documentType = DocumentType.valueOf(getArguments().getString(DOCUMENT_TYPE));
            }
            // Both factories write MODE, so it is read without a check.
            mode = PlayerCardMode.valueOf(getArguments().getString(MODE));
            requiresPhotoId = getArguments().getBoolean(PHOTO_ID, false);
            compPlayerCards = getArguments().getBoolean(COMP_PLAYER_CARDS, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pc_select_type2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must implement SelectionListener, or this cast throws
        // ClassCastException.
        selectionListener = (SelectionListener) getActivity();

        RadioButton annualRadio = view.findViewById(R.id.annual_radio);
        RadioButton lifetimeRadio = view.findViewById(R.id.lifetime_radio);
        RadioButton birthCertRadio = view.findViewById(R.id.birth_cert_radio);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

        // Both prices are first computed with the second argument false; the RENEW branch below
        // may overwrite them.
        PlayerCardFee playerCardFee = new PlayerCardFee(feeJson);

        // calc prices
        TextView annualTextView = view.findViewById(R.id.annual_price);
        annualTextView.setText(String.format("$%s",
                playerCardFee.getCalculatedPrice(PlayerCardType.PLAYER, false)));

        // Only the look of the annual price changes and a "free" view appears; the price text is
        // left as is, so callbacks still carry that amount.
        if (compPlayerCards) {
            Log.i(TAG, "compPlayerCards, setting strike thru");
            annualTextView.setPaintFlags(annualTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.findViewById(R.id.free).setVisibility(View.VISIBLE);
        }

        TextView lifetimeTextView = view.findViewById(R.id.lifetime_price);
        lifetimeTextView.setText(String.format("$%s",
                playerCardFee.getCalculatedPrice(PlayerCardType.LIFETIME, false)));

        // The birth certificate option is disabled only when purchasing; disableRadioButton runs
        // before the group listener exists, so unchecking it here fires no callback.
        if (requiresPhotoId && mode.equals(PlayerCardMode.PURCHASE)) {
            TextView ageDocDescription = view.findViewById(R.id.age_doc_description);
            ageDocDescription.setText(R.string.pc_age_doc_desc_requires_photo_id);
            disableRadioButton(birthCertRadio);
        }

        // Each card radio unchecks the other, so at most one stays checked. The callback fires
        // only once a document radio is also checked, and it reads the price TextView at that
        // moment, so text set later in the mode switch is what gets reported.
        annualRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                playerCardType = PlayerCardType.PLAYER;
                lifetimeRadio.setChecked(false);
                if (isDocumentChecked(radioGroup)) {
                    selectionListener.callBack(playerCardType, documentType,
                            ((TextView) view.findViewById(R.id.annual_price))
                                    .getText().toString());
                }
            }
        });

        lifetimeRadio.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                playerCardType = PlayerCardType.LIFETIME;
                annualRadio.setChecked(false);
                if (isDocumentChecked(radioGroup)) {
                    selectionListener.callBack(playerCardType, documentType,
                            ((TextView) view.findViewById(R.id.lifetime_price))
                                    .getText().toString());
                }
            }
        });

        // Document radio tags must equal DocumentType constant names, or valueOf throws. The price
        // comes from the annual label when annual is checked and from the lifetime label
        // otherwise.
        radioGroup.setOnCheckedChangeListener((group, i) -> {
            Log.i(TAG, "i: " + i);
            RadioButton radioButton = view.findViewById(i);
            String docTypeName = radioButton.getTag().toString();
            Log.i(TAG, "tag: " + docTypeName);
            documentType = DocumentType.valueOf(docTypeName);

            int priceId = (annualRadio.isChecked() ? R.id.annual_price : R.id.lifetime_price);
            String price = ((TextView) view.findViewById(priceId)).getText().toString();
            if (annualRadio.isChecked() || lifetimeRadio.isChecked()) {
                selectionListener.callBack(playerCardType, documentType, price);
            } else {
                // With no card radio checked, UPDATE_AGE_DOC still reports, using the card type
                // from the arguments and the lifetime label, because the annual check above was
                // false.
                if (mode.equals(PlayerCardMode.UPDATE_AGE_DOC) && playerCardType != null) {
                    selectionListener.callBack(playerCardType, documentType, price);
                }
            }
        });

        // Runs after the listeners are set. In UPGRADE, lifetimeRadio.setChecked(true) sets
        // playerCardType to LIFETIME in its listener. autoSelectCurrentDocType then checks the
        // matching document radio, and the group listener sees lifetime checked and calls back
        // with LIFETIME, the document type and the lifetime price.
        switch (mode) {
            case RENEW:
                // For the card type passed in, the price is recomputed with the second argument
                // true. An annual card also refreshes the lifetime price with false.
                if (playerCardType.equals(PlayerCardType.PLAYER)) {
                    annualTextView.setText(String.format("$%s",
                            playerCardFee.getCalculatedPrice(PlayerCardType.PLAYER, true)));
                    lifetimeTextView.setText(String.format("$%s",
                            playerCardFee.getCalculatedPrice(PlayerCardType.LIFETIME, false)));
                } else if (playerCardType.equals(PlayerCardType.LIFETIME)) {
                   lifetimeTextView.setText(String.format("$%s",
                           playerCardFee.getCalculatedPrice(PlayerCardType.LIFETIME, true)));
                }

                // Only a lifetime renewal preselects and hides the annual row; an annual renewal
                // leaves both rows for the user to choose.
                if (playerCardType.equals(PlayerCardType.LIFETIME)) {
                    lifetimeRadio.setChecked(true);
                    autoSelectCurrentDocType(radioGroup);
                    view.findViewById(R.id.annual_layout).setVisibility(View.GONE);
                }
                break;
            case UPGRADE:
                lifetimeRadio.setChecked(true);
                // The lifetime listener usually sets this already, but setChecked on an already
                // checked radio fires no change event, so the assignment keeps the type right in
                // that case.
                playerCardType = PlayerCardType.LIFETIME;
                Log.i(TAG, "doctypename: " + documentType.name);
                autoSelectCurrentDocType(radioGroup);
                view.findViewById(R.id.annual_layout).setVisibility(View.GONE);
                break;
            case UPDATE_AGE_DOC:
                // hideTopHalf removes the key, both card rows and the divider, leaving only the
                // document choice.
                autoSelectCurrentDocType(radioGroup);
                hideTopHalf(view);
                break;
        }
    }

    private void hideTopHalf(View view) {
        view.findViewById(R.id.key).setVisibility(View.GONE);
        view.findViewById(R.id.annual_layout).setVisibility(View.GONE);
        view.findViewById(R.id.lifetime_layout).setVisibility(View.GONE);
        view.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    /**
     * Checks the document radio whose tag equals documentType's name and stops at the first match;
     * documentType must be set and children before the match must carry tags.
     */
    private void autoSelectCurrentDocType(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View tmpButton = radioGroup.getChildAt(i);
            if (tmpButton.getTag().equals(documentType.name())) {
                ((RadioButton) tmpButton).setChecked(true);
                break;
            }
        }
    }

    /**
     * Every child is cast to RadioButton, so the group must hold only radio buttons; the result is
     * false when none is checked or the group is empty.
     */
    private boolean isDocumentChecked(RadioGroup radioGroup) {
        boolean checked = false;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton tmpButton = (RadioButton) radioGroup.getChildAt(i);
            if (tmpButton.isChecked()) {
                checked = true;
                break;
            }
        }
        return checked;
    }

    /**
     * Unchecks before disabling, so a preselected birth certificate option cannot stay as the
     * document choice.
     */
    private void disableRadioButton(RadioButton radioButton) {
        radioButton.setChecked(false);
        radioButton.setEnabled(false);
    }
}
