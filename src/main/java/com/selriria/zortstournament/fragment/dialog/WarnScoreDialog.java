/*
 * Warns before a seeded bracket game is re-scored. On Proceed, it opens LeagueScoreActivity for
 * the stored game id with request code 4. The launch goes through the fragment when one was given,
 * otherwise through the context if that is an Activity. setGame_Id must be called before Proceed
 * is pressed.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.activity.home.myTeam.schedule.LeagueScoreActivity;

public class WarnScoreDialog extends AlertDialog {
    private Context context;
    private Fragment fragment;
    /**
     * Stays 0 until setGame_Id is called, and 0 is what gets sent otherwise.
     */
    private int game_Id;

    public WarnScoreDialog(Context context, Fragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Title, message and buttons are configured before super.onCreate, which installs the dialog's
     * content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("Warning - Seeded Bracket Games");
        setMessage("You are attempting to re-score a game which may result in re-seeding of your bracket.");
        setButton(DialogInterface.BUTTON_POSITIVE, "Proceed",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, LeagueScoreActivity.class);
                        intent.putExtra("_ID", game_Id);
                        if (fragment != null) {
                            // Launching through the fragment routes the result to that fragment's
                            // onActivityResult, where request code 4 identifies it.
                            fragment.startActivityForResult(intent, 4);
                        } else {
                            // With no fragment and a context that is not an Activity, nothing is
                            // launched, but the dialog is still dismissed.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, 4);
                            }
                        }
                        dialog.dismiss();
                    }
                });
        setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // A back press or outside tap closes the dialog without launching anything.
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    public void setGame_Id(int game_Id) {
        this.game_Id = game_Id;
    }
}
