/*
 * Opens the invite dialog from the roster's add menu and checks the team join link that the share
 * button sends through a chooser for each role radio button. Players and coaches each get their
 * own code, while fans get the bare link and a "Follow" subject.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.selriria.zortstournament.R;

import org.junit.Test;

public class InviteFragmentTest extends RosterTabTestBase {

    /**
     * Shared setup for both tests. It selects the spinner entry for the "U12 Boys" team, which the
     * assertions expect as team 200. The loop does not stop at a match, so if several entries
     * contain that text, the last one stays selected.
     */
    private Dialog openInvite() {
        openRoster();
        addMenu(R.id.share_team_link);
        waitFor("invite dialog", () -> find(team.getSupportFragmentManager(), InviteFragment.class) != null);
        Dialog dialog = find(team.getSupportFragmentManager(), InviteFragment.class).getDialog();
        Spinner teams = dialog.findViewById(R.id.team);
        for (int i = 0; i < teams.getCount(); i++) {
            if (teams.getItemAtPosition(i).toString().contains("U12 Boys")) {
                teams.setSelection(i);
            }
        }
        // Idling the main looper lets the spinner's selection reach the dialog before a role is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void sharingASignUpLinkSendsTheTeamsJoinLinkForTheRole() {
        Dialog dialog = openInvite();
        // No role is checked yet, so the share button starts out disabled.
        assertFalse(dialog.findViewById(R.id.share_link).isEnabled());
        ((RadioButton) dialog.findViewById(R.id.players)).setChecked(true);
        dialog.findViewById(R.id.share_link).performClick();
        // The dialog starts a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/join/team/200?code=RIV12P&role=PLAYER"));
    }

    @Test
    public void coachesGetTheCoachCodeAndFansABareLink() {
        Dialog dialog = openInvite();
        ((RadioButton) dialog.findViewById(R.id.coaches)).setChecked(true);
        dialog.findViewById(R.id.share_link).performClick();
        // Each click starts a fresh chooser. getNextStartedActivity removes the intent it returns,
        // so the second read below sees only the fans' share.
        Intent send = shadowOf(team).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/join/team/200?code=RIV12C&role=COACH"));
        ((RadioButton) dialog.findViewById(R.id.fans)).setChecked(true);
        dialog.findViewById(R.id.share_link).performClick();
        send = shadowOf(team).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // For fans the link ends at the team path, with no code or role parameters.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/join/team/200"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Invitation to Follow"));
    }
}
