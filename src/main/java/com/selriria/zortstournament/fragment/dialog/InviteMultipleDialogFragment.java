/*
 * Offers to invite either all uninvited team members or only the selected ones, and reports the
 * choice to a listener. onAttach takes the listener from the target fragment when one is set,
 * otherwise from the activity. The host sets qtySelected before showing the dialog. The count is
 * saved in onSaveInstanceState and read back in onCreateDialog, and the Selected button checks it
 * before calling onInviteSelectedClick.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class InviteMultipleDialogFragment extends DialogFragment {

    public interface InviteMultipleDialogListener {

        void onInviteSelectedClick(DialogFragment dialog);
        void onInviteTeamClick(DialogFragment dialog);
    }

    private InviteMultipleDialogListener mListener;
    /**
     * Number of selected members, supplied by the host through setQtySelected; this class only
     * distinguishes zero from non-zero.
     */
    private int qtySelected = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A target fragment takes priority, so a fragment host receives the callbacks even
            // though an activity is also attached.
            if(getTargetFragment() != null){
                mListener  = (InviteMultipleDialogListener) getTargetFragment();
            } else {
                mListener = (InviteMultipleDialogListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement InviteDialogListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the saved count replaces the default of 0; without the key the
            // current value is kept.
            qtySelected = savedInstanceState.getInt("qtySelected", qtySelected);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Invite")
                .setMessage("Invite your team members.")
                .setPositiveButton("All Uninvited", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        mListener.onInviteTeamClick(InviteMultipleDialogFragment.this);
                        dialog.dismiss();
                    }

                }).setNeutralButton("Selected", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // With nothing selected, the listener is not called and a toast explains how to
                // select members.
                if(qtySelected == 0){
                    Toast.makeText(getActivity(), "No selections. Tap icons to select", Toast.LENGTH_SHORT).show();

                } else {
                    mListener.onInviteSelectedClick(InviteMultipleDialogFragment.this);
                    dialog.dismiss();
                }
            }

        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }

        });

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("qtySelected", qtySelected);
    }

    public int getQtySelected() {
        return qtySelected;
    }

    public void setQtySelected(int qtySelected) {
        this.qtySelected = qtySelected;
    }
}
