/*
 * Shows a prompt that cannot be cancelled, asking the user to accept updated terms, and reports
 * the outcome to a listener taken from the target fragment or the host activity. Agree sets agreed
 * and calls agreeToTerms. View sets viewingTerms, calls viewingTerms and opens WebActivity on the
 * agreement page. onDestroy reads both flags. If neither is set and the activity is not just being
 * recreated for a configuration change, it calls disagreeToTerms, so any other way of ending the
 * dialog counts as refusal.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.WebActivity;

public class TermsAlertDialog extends DialogFragment  {
    public interface TermsAlertDialogListener {
        void disagreeToTerms();
        void agreeToTerms();
        void viewingTerms();
    }

    // Use this instance of the interface to deliver action events
    private TermsAlertDialogListener mListener;
    /**
     * Kept so onDestroy can ask whether the host is only being recreated.
     */
    private Activity activity;
    /**
     * Both flags are set by the buttons before the dialog closes and are read later in onDestroy.
     */
    private boolean agreed = false, viewingTerms = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the TermsAlertDialogListener so we can send events to the host
            if (getTargetFragment() == null) {
                mListener = (TermsAlertDialogListener) activity;
            } else {
                mListener = (TermsAlertDialogListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement VersionAlertDialogListener");
        }
    }

    /**
     * A rotation destroys and recreates this fragment. The isChangingConfigurations check keeps
     * that from being reported as a refusal.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed without agreeing or opening the terms
        if (!viewingTerms && !agreed && !activity.isChangingConfigurations())
            mListener.disagreeToTerms();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Privacy Policy/Terms of Use")
                .setCancelable(false)
                .setMessage("We've updated our privacy policy and terms of use. " +
                        "You can view the new document by selecting VIEW below. " +
                        "If you agree with the new policy and terms select AGREE.")
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is set before dismissal so that onDestroy, which runs
                        // afterwards, skips disagreeToTerms.
                        agreed = true;
                        mListener.agreeToTerms();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("View", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Setting this first means closing the dialog to show the page is not
                        // treated as a refusal.
                        viewingTerms = true;
                        mListener.viewingTerms();
                        Intent webIntent = new Intent(getContext(), WebActivity.class);
                        webIntent.putExtra("title", "Terms of Use");
                        // The address is the server string resource followed directly by the
                        // agreement path resource, with no separator added between them.
                        webIntent.putExtra("url", getString(R.string.server) + getString(R.string.user_agreement_url));
                        startActivity(webIntent);

                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
