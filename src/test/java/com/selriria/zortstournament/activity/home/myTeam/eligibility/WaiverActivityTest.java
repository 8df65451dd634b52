package com.selriria.zortstournament.activity.home.myTeam.eligibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity2;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterTabTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WaiverActivityTest extends RosterTabTestBase {
    private RosterEditActivity2 edit;

    /**
     * Each event uses the current uptime as both its down time and its event time, and is recycled
     * after dispatch so it goes back to the MotionEvent pool.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Opens the form and taps the online waiver's view button. */
    private Intent waiverIntent() {
        // Also stores the form in edit, which signFromForm and the tests use later.
        edit = openKeepersForm();
        edit.findViewById(R.id.viewOnlineWaiver).performClick();
        Intent waiver = shadowOf(edit).getNextStartedActivity();
        // The view button must start the waiver screen and not some other activity.
        assertEquals(WaiverActivity.class.getName(), waiver.getComponent().getClassName());
        return waiver;
    }

    private static void sign(WaiverActivity waiver) {
        View pad = waiver.findViewById(R.id.signature_view);
        // A down, move and up sequence draws a single line across the pad.
        touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pad, MotionEvent.ACTION_MOVE, 60, 30);
        touch(pad, MotionEvent.ACTION_UP, 90, 20);
        waiver.findViewById(R.id.i_agree).performClick();
    }

    /** Taps a signing button of the form, signs the document it opens and hands the signature back to the form. */
    private void signFromForm(int button) {
        edit.findViewById(button).performClick();
        Intent opened = shadowOf(edit).getNextStartedActivity();
        WaiverActivity waiver = Robolectric.buildActivity(WaiverActivity.class, opened).setup().visible().get();
        sign(waiver);
        // The signed screen's result is handed to the form as the answer to the intent it started,
        // and pending background work is then run before returning.
        shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, shadowOf(waiver).getResultIntent());
        waitForBackgroundWork();
    }

    @Test
    public void aSignedWaiverIsUploadedAndSavedWithTheEntry() throws Exception {
        // The host has no media store: each signature the app saves there is kept here and read back from here.
        ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Inserts into the shadow resolver get ids 1 and then 2, matching the two content URIs
        // registered below, one for each signature.
        media.setNextDatabaseIdForInserts(1);
        for (int id = 1; id <= 2; id++) {
            ByteArrayOutputStream saved = new ByteArrayOutputStream();
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            media.registerOutputStream(image, saved);
            // Each read builds a fresh stream over whatever has been written so far, so the app
            // reads back exactly the bytes it saved.
            media.registerInputStreamSupplier(image, () -> new ByteArrayInputStream(saved.toByteArray()));
        }
        edit = openKeepersForm();
        // Jordan's date of birth is on file; the family gives the rest of what the season requires
        ((EditText) edit.findViewById(R.id.emergency_contact_edit_text)).setText("Jamie Keeper");
        signFromForm(R.id.viewOnlineWaiver);
        signFromForm(R.id.viewOnlineCodeOfConduct);
        // The birth certificate row is found by its tag among the document rows.
        View row = edit.findViewById(R.id.documents_linear_layout).findViewWithTag("BIRTH_CERTIFICATE");
        row.findViewById(R.id.upload).performClick();
        choose(R.id.choose_photo);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MyTeamActivityTest.galleryPhoto()));
        // The upload counts as finished once the row's progress indicator is gone.
        waitFor("upload", () -> row.findViewById(R.id.progress).getVisibility() == View.GONE);
        edit.findViewById(R.id.save).performClick();
        waitFor("saved", edit::isFinishing);
        byte[] jpeg = uploaded("agreedToWaiverSignature");
        // A JPEG file starts with the bytes 0xFF 0xD8, so the waiver signature must have been
        // stored as a JPEG.
        assertTrue(jpeg.length > 2 && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertTrue(uploaded("agreedToCodeOfConductSignature").length > 0);
        assertTrue(uploaded("birthCertificate").length > 0);
        // Signed, complete, and waiting only for the birth certificate's review
        assertEquals("PENDING_APPROVAL", server.store().get("participants", "402").get("eligibleStatus").getAsString());
    }

    /** The file that the entry's saved document names, as the photo store serves it. */
    private byte[] uploaded(String document) throws IOException {
        // Follows participant 402's playerDetails entry for the document to its url and downloads
        // all of the file's bytes; a missing entry makes saved null and the next line throw.
        JsonObject saved = server.store().get("participants", "402").getAsJsonObject("playerDetails").getAsJsonObject(document);
        try (InputStream in = new URL(saved.get("url").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void signingTheWaiverReturnsTheSignature() {
        WaiverActivity waiver = Robolectric.buildActivity(WaiverActivity.class, waiverIntent()).setup().visible().get();
        assertTrue(((TextView) waiver.findViewById(R.id.waiverText)).getText().toString().startsWith("I release the league"));
        waiver.findViewById(R.id.i_agree).performClick();
        assertEquals("Enter Parent / Guardian Signature", ShadowToast.getTextOfLatestToast());
        assertFalse(waiver.isFinishing());
        sign(waiver);
        assertTrue(waiver.isFinishing());
        Intent result = shadowOf(waiver).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(waiver).getResultCode());
        // The result marks itself as the waiver and carries the signature image bytes.
        assertTrue(result.getBooleanExtra("IS_WAIVER", false));
        assertTrue(result.getByteArrayExtra("SIGNATURE").length > 0);
    }
}
