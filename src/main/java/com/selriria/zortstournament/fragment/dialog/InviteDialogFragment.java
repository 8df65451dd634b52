/*
 * Asks whether to send an invitation to one team member now or later and reports the choice to the
 * hosting activity. The activity must implement InviteDialogListener, which onAttach checks with a
 * cast. Now calls onInviteClick and Later calls onNoInviteClick, each passing this fragment before
 * the dialog is dismissed.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class InviteDialogFragment extends DialogFragment {
    
    public interface InviteDialogListener {

        public void onInviteClick(DialogFragment dialog);

        public void onNoInviteClick(DialogFragment dialog);
    }

    private InviteDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Only the activity is used as the listener here; a target fragment is not consulted.
            mListener = (InviteDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement InviteDialogListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Invite");

        builder.setMessage("Send an invitation to this team member.").setPositiveButton("Now", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                mListener.onInviteClick(InviteDialogFragment.this);
                dialog.dismiss();
            }

        }).setNegativeButton("Later", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                mListener.onNoInviteClick(InviteDialogFragment.this);
                dialog.dismiss();
            }

        });

        return builder.create();
    }
}
