package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;

public class RosterStartDialogFragment extends DialogFragment {

    public enum Action {
        /**
         * The order must match the items in R.array.roster_get_started, because the tapped index
         * maps to Action.values()[which]. Reordering either one shifts the mapping, and an array
         * longer than this enum throws ArrayIndexOutOfBoundsException.
         */
        ADD, IMPORT, REUSE_TEAM, REUSE_PLAYERS
    }

    public interface RosterDialogListener {
        void onClick(DialogFragment dialog, Action selection);
    }

    // Use this instance of the interface to deliver action events
    private RosterDialogListener mListener;

    /**
     * The target fragment, when set, receives the callbacks in place of the host activity.
     * Whichever one is used must implement RosterDialogListener, or attaching fails with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the RosterDialogListener so we can send events to the host
            if (getTargetFragment() == null) {
                mListener = (RosterDialogListener) activity;
            } else {
                mListener = (RosterDialogListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement RosterDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Create Your Roster")
                .setItems(R.array.roster_get_started, new DialogInterface.OnClickListener() {
                    // The listener receives this fragment together with the mapped Action.
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        mListener.onClick(RosterStartDialogFragment.this, Action.values()[which]);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
