/*
 * Robolectric tests drive the card purchase and edit screen in each mode it is opened with: edit,
 * renew, upgrade, a new card from a roster form, and a coach card. open reuses the player card
 * helpers to start the screen for the second card with a given action, while openCoachCard goes
 * through the cards screen's menu. upload walks the document row's upload button, the photo choice
 * and the gallery result, then waits for that row's progress view to hide. Assertions read the
 * test server's playerCards and payments collections, checking when a payment is created and when
 * it is not.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity2;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterTabTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Extends the roster tab base rather than the app base, for openKeepersForm and choose used below.
 */
public class PurchasePlayerCardActivityTest extends RosterTabTestBase {

    private static ActivityController<PurchasePlayerCardActivity> open(String action) {
        PlayerCardActivity cards = PlayerCardActivityTest.openFromSettings("parent@example.com");
        Intent intent = PlayerCardActivityTest.chooseMia(cards, action);
        return Robolectric.buildActivity(PurchasePlayerCardActivity.class, intent).setup();
    }

    /** The parent's purchase of a coach card, from Settings' player cards. */
    private static PurchasePlayerCardActivity openCoachCard() {
        PlayerCardActivity cards = PlayerCardActivityTest.openFromSettings("parent@example.com");
        shadowOf(cards).clickMenuItem(R.id.action_purchase_coach_card);
        return Robolectric.buildActivity(PurchasePlayerCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
    }

    /** Picks a photo from the gallery for the document row and waits for its upload. */
    private static void upload(PurchasePlayerCardActivity activity, String document) throws IOException {
        // Document rows are found by view tag, which is the document name such as PHOTO or
        // BIRTH_CERTIFICATE.
        View row = activity.findViewById(R.id.documents_linear_layout).findViewWithTag(document);
        row.findViewById(R.id.upload).performClick();
        // Picks the choose_photo entry of what the upload tap opened; the gallery intent is then
        // taken as started for a result.
        choose(R.id.choose_photo);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The gallery result carries the image as the intent's data URI, as a picker returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MyTeamActivityTest.galleryPhoto()));
        // A GONE progress view in the row marks that upload as done.
        waitFor(document + " uploaded", () -> row.findViewById(R.id.progress).getVisibility() == View.GONE);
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
        // The stored parent email is unchanged, so the refused form sent nothing.
        assertEquals("parent@example.com", card().get("parentEmail").getAsString());
    }

    @Test
    public void renewalAsksForANewPhotoThenTheRenewalPrice() throws Exception {
        PurchasePlayerCardActivity activity = open("RENEW").get();
        ((RadioButton) activity.findViewById(R.id.annual_radio)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.birth_cert_radio)).setChecked(true);
        // Continuing before any upload must be refused with the documents message and must create
        // no payment.
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals(activity.getString(R.string.DOCS_MUST_BE_UPLOADED), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("payments").isEmpty());

        // For a renewal the photo alone passes the document check, although the birth certificate
        // option is checked.
        upload(activity, "PHOTO");
        activity.findViewById(R.id.continue_button).performClick();
        waitFor("payment intent", () -> !server.store().all("payments").isEmpty());
        // The first payment's amount must be 20.0, within 0.001.
        assertEquals(20.0, server.store().all("payments").get(0).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void aCardForAPlayerOfACompedSeasonIsSubmittedWithoutPayment() throws Exception {
        // The card here is bought from the cards screen opened by the keepers form's add button,
        // not from Settings.
        RosterEditActivity2 edit = openKeepersForm();
        edit.findViewById(R.id.pc_add).performClick();
        PlayerCardActivity cards = Robolectric.buildActivity(PlayerCardActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // This screen is ready when its progress view hides, not when the adapter has items.
        waitFor("cards", () -> cards.findViewById(R.id.progress).getVisibility() == View.GONE);
        shadowOf(cards).clickMenuItem(R.id.action_purchase);
        PurchasePlayerCardActivity activity = Robolectric.buildActivity(PurchasePlayerCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ((RadioButton) activity.findViewById(R.id.annual_radio)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.birth_cert_radio)).setChecked(true);
        upload(activity, "PHOTO");
        upload(activity, "BIRTH_CERTIFICATE");
        ((TextView) activity.findViewById(R.id.parent_first_name_edit_text)).setText("Jamie");
        ((TextView) activity.findViewById(R.id.parent_last_name_edit_text)).setText("Keeper");
        ((TextView) activity.findViewById(R.id.email_edit_text)).setText("jamie.keeper@example.com");
        ((TextView) activity.findViewById(R.id.phone_edit_text)).setText("702-555-0142");
        activity.findViewById(R.id.selectDate).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is the fifth month.
        birthday.updateDate(2014, 4, 9);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("birthday", () -> !birthday.isShowing());
        // Counting cards before submitting lets the new record be read at index before, the first
        // one appended.
        int before = server.store().all("playerCards").size();
        activity.findViewById(R.id.submit_button).performClick();
        waitFor("comped card", () -> server.store().all("playerCards").size() > before);
        JsonObject comped = server.store().all("playerCards").get(before);
        // A comped card is stored with chargeId comped and no payment record; its first name was
        // not typed in this form, so it comes from what the screen was opened with.
        assertEquals("comped", comped.get("chargeId").getAsString());
        assertEquals("Jordan", comped.get("firstName").getAsString());
        // After upload the photo is stored as an object carrying a key.
        assertTrue(comped.getAsJsonObject("photo").has("key"));
        assertTrue(server.store().all("payments").isEmpty());
    }

    @Test
    public void aCoachCardAsksForItsTypeAndIdentityDocument() {
        PurchasePlayerCardActivity activity = openCoachCard();
        // Continuing a coach card with neither type nor document chosen must be refused without a
        // payment.
        activity.findViewById(R.id.continue_button).performClick();
        assertEquals("Coach Card type and identity verification document required", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().all("payments").isEmpty());
    }

    @Test
    public void aCoachCardWithoutARosterEntryOffersTheBackgroundCheck() {
        PurchasePlayerCardActivity activity = openCoachCard();
        activity.findViewById(R.id.background_checkbox).performClick();
        // Idling lets the fragment transaction commit before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.background_check_fragment_container));
    }

    @Test
    public void unpaidUpgradeIsCancelledOnTheServer() {
        ActivityController<PurchasePlayerCardActivity> controller = open("UPGRADE");
        PurchasePlayerCardActivity activity = controller.get();
        activity.findViewById(R.id.continue_button).performClick();
        waitFor("payment intent", () -> !server.store().all("payments").isEmpty());
        // Background work is drained after the payment intent exists and before the checkout tap.
        waitForBackgroundWork();
        View checkout = activity.findViewById(R.id.checkout);
        checkout.performClick();
        // Tearing the screen down without completing checkout must lead the server to cancel the
        // open payment.
        controller.pause().stop().destroy();
        JsonObject payment = server.store().all("payments").get(0);
        waitFor("cancel", () -> payment.get("status").getAsString().equals("canceled"));
        // The purchase date stays more than a minute old and the type stays PLAYER, so the upgrade
        // was not applied.
        assertTrue(card().get("purchaseDate").getAsLong() < System.currentTimeMillis() - 60_000);
        assertEquals("PLAYER", card().get("type").getAsString());
    }
}
