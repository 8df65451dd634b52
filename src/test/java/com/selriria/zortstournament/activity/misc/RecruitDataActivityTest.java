/*
 * Robolectric tests open the recruit data screen for the second player card in link mode and try
 * to attach a ranking site URL. An accepted link appears on screen and in the card's recruitData
 * on the server; a link to another site leaves the server record without rankingUrl and the entry
 * section still showing.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecruitDataActivityTest extends AppTestBase {

    private static RecruitDataActivity open() {
        PlayerCardActivity cards = PlayerCardActivityTest.openFromSettings("parent@example.com");
        Intent intent = PlayerCardActivityTest.chooseMia(cards, "RECRUIT_DATA");
        // The cards screen must pass MODE LINK for this action.
        assertEquals("LINK", intent.getStringExtra("MODE"));
        return Robolectric.buildActivity(RecruitDataActivity.class, intent).setup().get();
    }

    @Test
    public void linkedRankingSiteIsStoredAndShown() {
        RecruitDataActivity activity = open();
        String url = "https://247sports.com/player/mia-parent-1";
        ((TextView) activity.findViewById(R.id.ranking_site_edit_text)).setText(url);
        activity.findViewById(R.id.button).performClick();
        // The view section turning visible marks the save as done.
        waitFor("link", () -> activity.findViewById(R.id.view).getVisibility() == View.VISIBLE);
        assertEquals(url, ((TextView) activity.findViewById(R.id.rankingSiteUrl)).getText().toString());
        assertEquals(url, server.store().get("playerCards", 801).getAsJsonObject("recruitData").get("rankingUrl").getAsString());
    }

    @Test
    public void otherSitesAreRefused() {
        RecruitDataActivity activity = open();
        ((TextView) activity.findViewById(R.id.ranking_site_edit_text)).setText("https://example.com/mia");
        activity.findViewById(R.id.button).performClick();
        // Checked right after the click with no wait, so the refusal must happen before anything
        // reaches the server.
        assertFalse(server.store().get("playerCards", 801).getAsJsonObject("recruitData").has("rankingUrl"));
        // The link entry section stays visible after the refusal.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.link).getVisibility());
    }
}
