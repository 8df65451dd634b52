/*
 * Robolectric tests and shared helpers reach the player cards screen through Settings and act on a
 * card. openFromSettings signs in, clicks the player_cards preference, checks the started intent
 * targets the cards screen, builds it and waits until its adapter has any item. chooseMia lays out
 * the list, taps the second row and calls clickedPlayerCard directly with an action string,
 * returning the intent that choice starts; the purchase, recruit-data and share tests build their
 * screens from it.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayerCardActivityTest extends AppTestBase {

    /** Signs in and opens the player cards from Settings, as the user would; waits for the list. */
    static PlayerCardActivity openFromSettings(String email) {
        signIn(email);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference fragment sits in the container with id settings; the cast fails if
        // another fragment type is there.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("player_cards").performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PlayerCardActivity.class.getName(), intent.getComponent().getClassName());
        PlayerCardActivity activity = Robolectric.buildActivity(PlayerCardActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("cards", () -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Taps Mia Parent's card (card 801, the second row) and picks an entry of its popup; returns the screen it starts. */
    static Intent chooseMia(PlayerCardActivity activity, String action) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Row index 1 exists only after the layout pass above; the action is then picked by
        // calling the handler with card 801 rather than through the popup's menu.
        list.getChildAt(1).performClick();
        activity.clickedPlayerCard(801, action);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsOpensTheUsersPlayerCards() {
        PlayerCardActivity activity = openFromSettings("parent@example.com");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Two cards for this user, in the order the next assertions expect.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sam Striker", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("Mia Parent", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void transferredCardLeavesTheList() {
        PlayerCardActivity activity = openFromSettings("parent@example.com");
        Intent share = chooseMia(activity, "SHARE");
        assertEquals(SharePlayerCardActivity.class.getName(), share.getComponent().getClassName());
        // A Transfer result for card 801 is fed back as the share screen would return it; the list
        // must drop that card, leaving 1 of 2.
        shadowOf(activity).receiveResult(share, android.app.Activity.RESULT_OK,
                new Intent().putExtra("action", "Transfer").putExtra("id", 801));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
