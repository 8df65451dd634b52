/*
 * Robolectric tests share the second player card from the cards screen by choosing an action in a
 * spinner and entering a recipient's email. ask sets the spinner, idles the main looper, types the
 * recipient and submits. A known recipient gets a confirmation step and then owns the card; an
 * unknown one is refused with a toast and ownership stays unchanged.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SharePlayerCardActivityTest extends AppTestBase {

    private static SharePlayerCardActivity open() {
        PlayerCardActivity cards = PlayerCardActivityTest.openFromSettings("parent@example.com");
        Intent intent = PlayerCardActivityTest.chooseMia(cards, "SHARE");
        return Robolectric.buildActivity(SharePlayerCardActivity.class, intent).setup().get();
    }

    private static void ask(SharePlayerCardActivity activity, int action, String recipient) {
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(action);
        // The idle lets the spinner's selection callback run before the recipient is typed and the
        // button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.userId)).setText(recipient);
        activity.findViewById(R.id.button).performClick();
    }

    @Test
    public void transferGivesTheCardToTheRecipient() {
        SharePlayerCardActivity activity = open();
        // Spinner position 2 is the transfer action here.
        ask(activity, 2, "admin@example.com");
        waitFor("confirm", () -> activity.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.action).performClick();
        waitFor("transfer", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The owner list goes from the parent's id to the recipient's, 3, replacing it rather than
        // adding to it.
        assertEquals("[3]", server.store().get("playerCards", 801).get("_owners").toString());
    }

    @Test
    public void unknownRecipientIsRefused() {
        SharePlayerCardActivity activity = open();
        ask(activity, 1, "nobody@example.com");
        // The toast marks the server's answer; the confirm section must still be hidden.
        waitFor("answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.confirm).getVisibility());
        assertEquals("[2]", server.store().get("playerCards", 801).get("_owners").toString());
    }
}
