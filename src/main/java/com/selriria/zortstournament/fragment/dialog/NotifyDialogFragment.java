/*
 * Collects a message and a contacts choice and passes both to a listener when Notify is pressed.
 * onAttach delegates to setListener, which prefers the target fragment and falls back to the
 * context. onCreateDialog inflates notify_dialog, fills the contacts spinner from
 * R.array.notify_contacts and calls setButtons. The listener lookup and the buttons can therefore
 * be changed by overriding those two protected methods.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.Utilities;

public class NotifyDialogFragment extends DialogFragment {
    
    public interface NotifyDialogListener {

        public void onNotifyClick(String rsvp, String msg);
    }

    public static final String[] FROM = new String[]{"RELAY", "USER_EMAIL", "DO_NOT_REPLY"};
    /**
     * Indexed by the spinner's selected position, so R.array.notify_contacts must list its entries
     * in this order and have at most three of them. A larger position would throw
     * ArrayIndexOutOfBoundsException.
     */
    protected static final String[] CONTACTS = new String[]{"INCLUDE", "EXCLUDE", "ONLY"};

    private NotifyDialogListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setListener(context);
    }

    protected void setListener(Context context) {
        try {
            // A target fragment takes priority over the attached context as the receiver of
            // onNotifyClick.
            if(getTargetFragment() != null){
                mListener  = (NotifyDialogListener) getTargetFragment();
            } else {
                mListener = (NotifyDialogListener)context;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NotifyDialogFragment.InviteDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View view = getActivity().getLayoutInflater().inflate(R.layout.notify_dialog, null);
        Utilities.addSpinner(getActivity(), (Spinner) view.findViewById(R.id.contactsSpinner), R.array.notify_contacts);

        builder.setView(view);
        builder.setTitle("Notify");
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

        });

        setButtons(builder, view);

        return builder.create();
    }

    protected void setButtons(AlertDialog.Builder builder, final View view) {
        builder.setPositiveButton("Notify", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                String msg = ((TextView)view.findViewById(R.id.msg)).getText().toString();
                // A message of only whitespace counts as empty: the listener is not called and a
                // toast is shown. A non-empty message is passed on untrimmed.
                if (msg.trim().equals("")) {
                    Toast.makeText(getActivity(), "No message entered.", Toast.LENGTH_SHORT).show();
                } else {
                    // The rsvp value sent is the CONTACTS entry at the spinner position, so the
                    // first spinner item maps to INCLUDE.
                    String rsvp = CONTACTS[((Spinner)view.findViewById(R.id.contactsSpinner)).getSelectedItemPosition()];
                    mListener.onNotifyClick(rsvp, msg);

                    dialog.dismiss();
                }
            }
        });
    }
}
