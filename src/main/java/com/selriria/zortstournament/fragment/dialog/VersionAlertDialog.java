package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Shows an update prompt whose title, message and close behaviour depend on the level passed to
 * newInstance.
 */
public class VersionAlertDialog extends DialogFragment {
    public interface VersionAlertDialogListener {
        void invalidVersion();
    }

    // Use this instance of the interface to deliver action events
    private VersionAlertDialogListener mListener;
    private Activity activity;
    private String versionUpdate;

    /**
     * The level is stored in the arguments and read back in onCreateDialog. It is expected to be
     * "REQUIRED", "ADVISED" or "RECOMMENDED", matched case-sensitively; any other text gets the
     * recommended wording.
     */
    public static VersionAlertDialog newInstance(String versionUpdate) {
        VersionAlertDialog f = new VersionAlertDialog();
        Bundle args = new Bundle();
        args.putString("versionUpdate", versionUpdate);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the VersionAlertDialogListener so we can send events to the host
            if (getTargetFragment() == null) {
                mListener = (VersionAlertDialogListener) activity;
            } else {
                mListener = (VersionAlertDialogListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement VersionAlertDialogListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With a REQUIRED level, invalidVersion is reported on any destruction other than a
        // configuration change, whether the user chose Update or No Thanks.
        if (versionUpdate.equals("REQUIRED") && !activity.isChangingConfigurations())
            mListener.invalidVersion();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This must not be null: title() and message() switch on it, and onDestroy calls equals on
        // it.
        versionUpdate = getArguments().getString("versionUpdate");

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With setCancelable(false), only the two buttons close the dialog.
        builder.setTitle(title())
                .setCancelable(false)
                .setMessage(message() + "\n\nSelect update to get latest version.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The store is opened before the dialog is dismissed. For REQUIRED, the
                        // dismissal still leads to invalidVersion.
                        update();
                        dialog.dismiss();
                    }
                })

                .setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    private String title() {
        // Only "REQUIRED" gets its own title; every other value shares the generic one.
        switch (versionUpdate) {
            case "REQUIRED":
                return "Update Required";
            case "RECOMMENDED":
            case "ADVISED":
            default:
                return "New Version Available";
        }
    }

    private String message() {
        // "ADVISED" has its own text, while "RECOMMENDED" and unknown values share the default.
        switch (versionUpdate) {
            case "REQUIRED":
                return "Your current version of Zorts must be updated.";
            case "ADVISED":
                return "There is a significantly better version of Zorts waiting to be downloaded!";
            case "RECOMMENDED":
            default:
                return "A shiny new version of Zorts is available!";
        }
    }

    private void update() {
        String appPackageName = activity.getPackageName();      // getPackageName() from Context or Activity object
        try {
            // This tries the Play Store app's market: scheme first. If no app handles it, the same
            // listing opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
