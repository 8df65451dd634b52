/*
 * Asks whether to notify the team and reports the answer to the hosting activity. onAttach casts
 * the activity to NotifyDialogListener and throws ClassCastException if it does not implement it.
 * Yes calls onNotifyClick and Not Now calls onNoNotifyClick. Each passes this fragment so the host
 * can tell which dialog answered.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class EventNotifyDialogFragment extends DialogFragment {
    
    public interface NotifyDialogListener {

        public void onNotifyClick(DialogFragment dialog);

        public void onNoNotifyClick(DialogFragment dialog);
    }

    /**
     * Set in onAttach, before the dialog is created, so both button handlers find it already
     * assigned.
     */
    private NotifyDialogListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (NotifyDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement InviteDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Notify");

        builder.setMessage("Notify the team.").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                mListener.onNotifyClick(EventNotifyDialogFragment.this);
                dialog.dismiss();
            }

        }).setNegativeButton("Not Now", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                mListener.onNoNotifyClick(EventNotifyDialogFragment.this);
                dialog.dismiss();
            }

        });

        return builder.create();
    }
}
