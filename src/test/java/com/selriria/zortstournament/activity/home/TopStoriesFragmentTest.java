/*
 * Drives the three rows of Home's stories tab. Tapping a story row opens the web screen with a
 * plain-page URL and a share title. Tapping the first row opens the power-index rankings. A row's
 * share button starts a chooser that wraps a send intent. Each tap's result is read from the
 * activity's queue of started intents, in the same order as the taps.
 */
package com.selriria.zortstournament.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TopStoriesFragmentTest extends AppTestBase {

    @Test
    public void storiesOpenTheirPageThePowerIndexAndShare() {
        // Granted before Home is created, so the app finds the notification permission already
        // held from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, signIn("coach@example.com")).setup().get();
        home.findViewById(R.id.navigation_top_stories).performClick();
        // Both conditions matter: the list must exist before its adapter is read, and a count of
        // three means positions 0, 1 and 2 used below all have items.
        waitFor("the stories tab", () -> home.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        RecyclerView list = home.findViewById(R.id.recycler_view);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only what
        // the following tap started.
        Intent story = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), story.getComponent().getClassName());
        assertTrue(story.getStringExtra("url"), story.getStringExtra("url").endsWith("plain=true"));
        assertTrue(story.getStringExtra("share_title"), story.getStringExtra("share_title").contains("Power index: week 2"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent powerIndex = shadowOf(home).getNextStartedActivity();
        // Row 0 is not a story: its URL is the server string resource plus the rankings path, with
        // the same plain flag the story URL ends with.
        assertEquals(home.getString(R.string.server) + "/powerIndex/rankings?plain=true", powerIndex.getStringExtra("url"));

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share request as its EXTRA_INTENT extra, so subject and
        // text are checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_SUBJECT).contains("Spring season kicks off"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.server) + "/post/show/"));
    }
}
