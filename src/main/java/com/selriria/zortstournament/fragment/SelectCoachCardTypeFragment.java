/*
 * Shows the coach card price and a background check checkbox, and reports the user's document type
 * choice and the checkbox state to the host activity through SelectionListener. newInstance puts
 * the fee JSON, the mode and two flags into the arguments, and onCreate reads them back.
 * onViewCreated computes the price with PlayerCardFee, marks it as free for comp purchases and
 * attaches the listeners. The card type is fixed to COACH, so only the document type varies
 * between callbacks.
 */
package com.selriria.zortstournament.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardFee;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardMode;
import com.selriria.zortstournament.enums.PlayerCardType;

public class SelectCoachCardTypeFragment extends Fragment {

    private final String TAG = SelectCoachCardTypeFragment.class.getName();

    private static final String PLAYER_CARD_TYPE = "PLAYER_CARD_TYPE";
    private static final String FEE_JSON = "FEE_JSON";
    private static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    private static final String BACKGROUND_CHECK = "BACKGROUND_CHECK";
    private static final String COMP_PLAYER_CARDS = "COMP_PLAYER_CARDS";

    private static final String MODE = "MODE";

    private final PlayerCardType playerCardType = PlayerCardType.COACH;
    private DocumentType documentType;

    private String feeJson;
    /**
     * This default applies only when the fragment has no arguments; otherwise onCreate replaces
     * it.
     */
    private PlayerCardMode mode = PlayerCardMode.PURCHASE_COACH;

    private boolean isRenewal = false;

    private boolean compPlayerCards = false;

    private boolean requiresBackgroundCheck;

    private SelectionListener selectionListener;

    public interface SelectionListener {
        void callBack(PlayerCardType type, DocumentType documentType, String cost);

        void backgroundCheckCallback(boolean isChecked);
    }

    public SelectCoachCardTypeFragment() {
        // Required empty public constructor
    }

    public static SelectCoachCardTypeFragment newInstance(String feeJson, PlayerCardMode mode, boolean requiresBackgroundCheck, boolean compPlayerCards) {
        SelectCoachCardTypeFragment fragment = new SelectCoachCardTypeFragment();
        Bundle args = new Bundle();
        args.putString(FEE_JSON, feeJson);
        args.putString(MODE, mode.name());
        args.putBoolean(BACKGROUND_CHECK, requiresBackgroundCheck);
        args.putBoolean(COMP_PLAYER_CARDS, compPlayerCards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            feeJson = getArguments().getString(FEE_JSON);
            // valueOf throws unless the stored string is an exact PlayerCardMode name, which
            // newInstance ensures by storing mode.name().
            mode = PlayerCardMode.valueOf(getArguments().getString(MODE));
            requiresBackgroundCheck = getArguments().getBoolean(BACKGROUND_CHECK, false);
            compPlayerCards = getArguments().getBoolean(COMP_PLAYER_CARDS, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coach_card_select_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectionListener = (SelectionListener) getActivity();

        // Only RENEW_COACH is priced as a renewal; every other mode gets the purchase price.
        if (mode.equals(PlayerCardMode.RENEW_COACH)) {
            isRenewal = true;
        }
        PlayerCardFee fee = new PlayerCardFee(feeJson);
        // Computed once; the radio callback sends this same string, so the reported cost does not
        // change with the chosen document type.
        String calculatedFee = fee.getCalculatedPrice(playerCardType, isRenewal);
        ((TextView) view.findViewById(R.id.coach_price)).setText(String.format("$%s", calculatedFee));
        // For comp cards in a purchase mode the price is struck through and the free label shown,
        // but the callback still reports the full calculated price.
        if (compPlayerCards && (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH))) {
            Log.i(TAG, "compPlayerCards, setting strike thru");
            ((TextView) view.findViewById(R.id.coach_price)).setPaintFlags(((TextView) view.findViewById(R.id.coach_price)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            view.findViewById(R.id.free).setVisibility(View.VISIBLE);
        }
        ((RadioButton) view.findViewById(R.id.coach_radio)).setChecked(true);
        // The coach radio is checked before the group listener exists, so no callBack fires for it
        // and documentType stays null until the user changes the selection.
        CheckBox cb = view.findViewById(R.id.background_checkbox);
        // Attached before the forced check below, so when a check is required the activity
        // receives backgroundCheckCallback(true) at once; disabling the box afterwards keeps the
        // user from unchecking it.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> selectionListener.backgroundCheckCallback(isChecked));
        if (requiresBackgroundCheck) {
            cb.setChecked(true);
            cb.setEnabled(false);
        }

        ((RadioGroup) view.findViewById(R.id.radioGroup)).setOnCheckedChangeListener((group, i) -> {
            Log.i(TAG, "i: " + i);
            // Each radio button's tag must be a DocumentType constant name; a missing tag or any
            // other string throws.
            String tag = ((RadioButton) view.findViewById(i)).getTag().toString();
            Log.i(TAG, "tag: " + tag);
            documentType = DocumentType.valueOf(tag);
            selectionListener.callBack(playerCardType, documentType, String.format("$%s", calculatedFee));
        });
    }
}
