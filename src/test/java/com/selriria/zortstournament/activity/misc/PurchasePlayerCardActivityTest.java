package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PurchasePlayerCardActivityTest extends AppTestBase {

    private static ActivityController<PurchasePlayerCardActivity> open(String action) {
        PlayerCardActivity cards = PlayerCardActivityTest.openFromSettings("parent@example.com");
        Intent intent = PlayerCardActivityTest.chooseMia(cards, action);
        return Robolectric.buildActivity(PurchasePlayerCardActivity.class, intent).setup();
    }

    private JsonObject card() {
        return server.store().get("playerCards", 801);
    }

    @Test
    public void editedCardIsSavedOnTheServer() {
        PurchasePlayerCardActivity activity = open("EDIT").get();
        ((TextView) activity.findViewById(R.id.first_name_edit_text)).setText("Amelia");
        activity.findViewById(R.id.update_button).performClick();
        waitFor("update", activity::isFinishing);
        assertEquals("Amelia", card().get("firstName").getAsString());
    }

    @Test
    public void invalidEmailIsRefused() {
        PurchasePlayerCardActivity activity = open("EDIT").get();
        ((TextView) activity.findViewById(R.id.email_edit_text)).setText("pat.parent");
        activity.findViewById(R.id.update_button).performClick();
        assertEquals("Valid contact email required", ShadowToast.getTextOfLatestToast());
        assertEquals("parent@example.com", card().get("parentEmail").getAsString());
    }

    @Test
    public void renewalAsksForANewPhotoBeforePayment() {
        PurchasePlayerCardActivity activity = open("RENEW").get();
        ((RadioButton) activity.findViewById(R.id.annual_radio)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.birth_cert_radio)).setChecked(true);
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(activity.getString(R.string.DOCS_MUST_BE_UPLOADED), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("payments").isEmpty());
    }

    @Test
    public void unpaidUpgradeIsCancelledOnTheServer() {
        ActivityController<PurchasePlayerCardActivity> controller = open("UPGRADE");
        PurchasePlayerCardActivity activity = controller.get();
        activity.findViewById(R.id.continue_button).performClick();
        waitFor("payment intent", () -> !server.store().all("payments").isEmpty());
        View checkout = activity.findViewById(R.id.checkout);
        checkout.performClick();
        controller.pause().stop().destroy();
        JsonObject payment = server.store().all("payments").get(0);
        waitFor("cancel", () -> payment.get("status").getAsString().equals("canceled"));
        assertTrue(card().get("purchaseDate").getAsLong() < System.currentTimeMillis() - 60_000);
        assertEquals("PLAYER", card().get("type").getAsString());
    }
}
