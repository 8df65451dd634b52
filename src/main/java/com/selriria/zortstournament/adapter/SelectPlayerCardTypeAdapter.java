/*
 * Renders player-card tiers as list rows, each with a tier radio button, a set of document radio
 * buttons built at bind time for that tier, a description and a price. Selection state lives in
 * fields shared by all rows. The tier radio's listener records selectionType, and the document
 * group's listener records verificationDocument and then reports both through SelectionListener.
 * Tapping a row frame clears every visible row, then checks that row's tier and a default
 * document. Silver's documents can also be tapped directly; in that case the group listener
 * unchecks the other rows and checks silver's tier itself.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.PlayerCardFee;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardTier;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SelectPlayerCardTypeAdapter extends ArrayAdapter<PlayerCardTier>  {

    private String TAG = SelectPlayerCardTypeAdapter.class.getName();

    private List<PlayerCardTier> types;
    private SelectionListener selectionListener;
    private PlayerCardFee fee;
    private View frame;
    private PlayerCardTier selectionType;
    private DocumentType verificationDocument;
    private RadioGroup radioGroup;
    /**
     * These are fixed view ids for the document buttons created in getView. Listeners use them to
     * find the buttons with findViewById across the whole list and to map a checked id back to a
     * DocumentType.
     */
    private static final int BIRTH_CERT = 1234;
    private static final int PASSPORT = 1235;
    private static final int MILITARY_ID = 1236;
    private static final int NATIVE_TRIBAL_ID = 1237;
    private static final int STATE_ID = 1238;
    int selectedIndex = -1;
    /**
     * When isUpgrade is set, silver and gold show "Free" instead of their price; compPlayerCards
     * strikes the price text through in lineThroughPrice.
     */
    private boolean isUpgrade = false;
    private boolean compPlayerCards = false;

    /**
     * isUpgrade and compPlayerCards must be non-null, since they are unboxed into primitive
     * fields.
     */
    public SelectPlayerCardTypeAdapter(Context context, List<PlayerCardTier> types, PlayerCardFee fee, SelectionListener callback, Boolean isUpgrade, Boolean compPlayerCards) {
        super(context, R.layout.pc_select_type_item, types);
        this.types = types;
        this.fee = fee;
        this.selectionListener = callback;
        this.isUpgrade = isUpgrade;
        this.compPlayerCards = compPlayerCards;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PlayerCardTier type = getItem(position);
        frame = parent;
        Log.i(TAG, "position: " + position + "type: " + type.tier);
        View v = convertView;
        if(v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.pc_select_type_item, parent, false);
        }
        final View view = v;

        // The frame's tag is the tier, which the click listener reads back by name through
        // PlayerCardTier.valueOf.
        view.findViewById(R.id.frame).setTag(type);
        radioGroup = view.findViewById(R.id.radio_group);
        // Document buttons are rebuilt on every bind, so a recycled row must be emptied first or
        // it would keep the previous tier's buttons.
        radioGroup.removeAllViews();
        switch(type) {
            case BRONZE:
                ((RadioButton) view.findViewById(R.id.type_radio)).
                        setText("Bronze");
                View bronze = (view.findViewById(R.id.type_radio));
                bronze.setTag(PlayerCardTier.BRONZE);
                RadioButton birthCert = new RadioButton(this.getContext());
                birthCert.setText("Birth Certificate");
                // Bronze and gold document buttons are not clickable themselves and are checked
                // only through a frame tap; silver's can be tapped directly.
                birthCert.setClickable(false);
                birthCert.setId(BIRTH_CERT);
                Map<?, BigDecimal> price = fee.getPrice();
                radioGroup.addView(birthCert);
                ((TextView)(view.findViewById(R.id.description))).setText(R.string.pc_bronze_desc);
                Log.i(TAG, "price: " + price.toString());
                ((TextView)(view.findViewById(R.id.price))).setText(String.format("$%s", fee.getPrice().get(PlayerCardTier.BRONZE).toString()));
                lineThroughPrice((TextView)(view.findViewById(R.id.price)));
                break;

            case SILVER:
                ((RadioButton) view.findViewById(R.id.type_radio)).
                        setText("Silver");
                View silver = (view.findViewById(R.id.type_radio));
                silver.setTag(PlayerCardTier.SILVER);
                RadioButton passport = new RadioButton(this.getContext());
                passport.setText("Passport");
                passport.setId(PASSPORT);
                RadioButton tribalId = new RadioButton(this.getContext());
                tribalId.setText("Native Tribal ID");
                tribalId.setId(NATIVE_TRIBAL_ID);
                radioGroup.addView(passport); radioGroup.addView(tribalId);
                ((TextView)(view.findViewById(R.id.description))).setText(R.string.pc_silver_desc);
                // Upgrades show silver as free instead of its map price; the strike-through below
                // still applies when compPlayerCards is set.
                if(isUpgrade) {
                    ((TextView) (view.findViewById(R.id.price))).setText("Free");
                }
                else {
                ((TextView) (view.findViewById(R.id.price))).setText(String.format("$%s", fee.getPrice().get(PlayerCardTier.SILVER).toString()));
                }
                lineThroughPrice((TextView)(view.findViewById(R.id.price)));
                break;

            case GOLD:
                ((RadioButton) view.findViewById(R.id.type_radio)).
                        setText("Gold");
                View gold = (view.findViewById(R.id.type_radio));
                gold.setTag(PlayerCardTier.GOLD);
                RadioButton stateId = new RadioButton(this.getContext());
                stateId.setClickable(false);
                stateId.setId(STATE_ID);
                stateId.setText("State ID (DMV Issued)");
                radioGroup.addView(stateId);
                ((TextView)(view.findViewById(R.id.description))).setText(R.string.pc_gold_desc);
                if(isUpgrade) {
                    ((TextView) (view.findViewById(R.id.price))).setText("Free");
                }
                else {
                ((TextView) (view.findViewById(R.id.price))).setText(String.format("$%s", fee.getPrice().get(PlayerCardTier.GOLD).toString()));
                }
                lineThroughPrice((TextView)(view.findViewById(R.id.price)));
                break;
        }

        // A frame tap first unchecks every visible row, then checks this tier's radio, then its
        // default document. That order sets selectionType before the document group's listener
        // fires the callback.
        view.findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View parentFrame) {
                Log.i(TAG, "clicked: " + parentFrame.getTag().toString());
                clearAllChecks(parent);
                // valueOf relies on the tag's toString returning the enum constant name.
                switch (PlayerCardTier.valueOf(parentFrame.getTag().toString())) {
                    case BRONZE:
                        (((RadioButton) parentFrame.findViewById(R.id.type_radio)))
                                .setChecked(true);
                        (((RadioButton) parentFrame.findViewById(BIRTH_CERT)))
                                .setChecked(true);
                        Log.i(TAG, "clicked bronze: set checked TRUE");
                        break;
                    case SILVER:
                        (((RadioButton) parentFrame.findViewById(R.id.type_radio)))
                                .setChecked(true);
                        (((RadioButton) parentFrame.findViewById(PASSPORT)))
                                .setChecked(true);
                        Log.i(TAG, "clicked silver: set checked TRUE");
                        break;
                    case GOLD:
                        (((RadioButton) parentFrame.findViewById(R.id.type_radio)))
                                .setChecked(true);
                        (((RadioButton) parentFrame.findViewById(STATE_ID)))
                                .setChecked(true);
                        Log.i(TAG, "clicked gold: set checked TRUE");
                        break;

                }
            }
        });

        // Fires both when a document is checked and when clearAllChecks clears a group; in the
        // cleared case the checked id reads -1, so the mapping block is skipped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() != -1 )
                {
                Log.i(TAG, "i"+ i);
                // Silver's documents can be tapped without the frame handler, so this branch
                // repeats its work. It unchecks every tier radio and, if the tapped button is
                // checked, checks silver's tier radio and unchecks bronze's and gold's document
                // buttons where those rows are shown.
                switch (i) {
                    case (PASSPORT):
                    case (MILITARY_ID):
                    case (NATIVE_TRIBAL_ID): {
                        Log.i(TAG, "selected inside silver");
                        for (int index = 0; index < parent.getChildCount(); index++) {
                            ((RadioButton) (parent.getChildAt(index)).findViewById(R.id.type_radio)).setChecked(false);
                        }
                        if (((RadioButton) parent.findViewById(i)).isChecked()) {
                            ((RadioButton) (parent.findViewWithTag(PlayerCardTier.SILVER)).findViewById(R.id.type_radio)).setChecked(true);
                            RadioButton birthChecked = parent.findViewById(BIRTH_CERT);
                            if(birthChecked != null && birthChecked.isChecked()) {
                                birthChecked.setChecked(false);
                            }
                            RadioButton stateChecked = parent.findViewById(STATE_ID);
                            if(stateChecked != null && stateChecked.isChecked()) {
                                stateChecked.setChecked(false);
                            }
                        }
                    }
                }

                    // Maps the checked button id to its document; an id outside these five leaves
                    // the previous document in place.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case (BIRTH_CERT): {
                            verificationDocument = DocumentType.BIRTH_CERTIFICATE;
                            break;
                        }
                        case (PASSPORT): {
                            verificationDocument = DocumentType.PASSPORT;
                            break;
                        }
                        case (MILITARY_ID):
                            verificationDocument = DocumentType.MILITARY_ID;
                            break;
                        case (NATIVE_TRIBAL_ID): {
                            verificationDocument = DocumentType.TRIBAL_ID;
                            break;
                        }
                        case (STATE_ID): {
                            verificationDocument = DocumentType.STATE_ID;
                            break;
                        }
                    }
                    Log.i(TAG, "id" + radioGroup.getCheckedRadioButtonId());
                }
                // This also runs right after a group is cleared, so the listener is then called
                // again with the last recorded tier and document. Nothing is reported until a
                // document has been chosen once.
                if (verificationDocument != null) {
                    Log.i(TAG, verificationDocument.name + " currently selected");
                    Log.i(TAG, verificationDocument.toString() + " currently selected");
                    selectionListener.callBack(selectionType, verificationDocument);
                }
            }
        });

        ((RadioButton) view.findViewById(R.id.type_radio)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Only a check records the tier, read from the button's tag; unchecking leaves
            // selectionType as it was.
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            if(isChecked) {
                {
                        selectionType = (PlayerCardTier) btn.getTag();
                        Log.i(TAG, selectionType.toString() + " currently selected");
                    }
                }
            }
        });

        return view;
    }

    /**
     * Adds the strike-through flag to the existing paint flags when compPlayerCards is set;
     * nothing here ever removes it.
     */
    private void lineThroughPrice (TextView price) {
        if (compPlayerCards){
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Works only on rows currently attached to the list: each tier radio is unchecked and each
     * document group is cleared, and clearCheck in turn triggers that group's change listener.
     */
    private void clearAllChecks(ViewGroup parent) {
        Log.i(TAG, "clearAllChecks");
        for(int index = 0; index < parent.getChildCount(); index++) {
            View child = parent.getChildAt(index);
            (((RadioButton)child.findViewById(R.id.type_radio))).setChecked(false);
            RadioGroup radioGroup = child.findViewById(R.id.radio_group);
            Log.i(TAG, "radio group child count: " + radioGroup.getChildCount());
            radioGroup.clearCheck();
        }
    }

    /**
     * Receives the current tier and document each time the document group's listener reports a
     * selection.
     */
    public interface SelectionListener {
        public void callBack(PlayerCardTier tier, DocumentType doc);
    }
}
