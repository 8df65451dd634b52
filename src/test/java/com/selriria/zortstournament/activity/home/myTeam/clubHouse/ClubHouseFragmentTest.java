/*
 * Tests of the team's Club House feed. texts lays out a RecyclerView and joins every visible text
 * in its rows, and collect does the recursive walk that both texts and the test rely on. The test
 * waits for the feed to show both a post and a notice, and checks that the notice appears in
 * exactly one row. It then taps the notice and checks that the notices screen lists notices but
 * not posts.
 */
package com.selriria.zortstournament.activity.home.myTeam.clubHouse;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.started;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClubHouseFragmentTest extends AppTestBase {

    /** The texts shown in a list's rows. */
    static String texts(RecyclerView list) {
        // Measuring and laying out inside a large fixed frame makes the list bind and attach its
        // rows, so getChildCount counts every row that fits in 1000 by 10000 pixels.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), all);
        }
        return all.toString();
    }

    /**
     * Depth-first walk that appends each visible TextView's text followed by '|', so a row with
     * texts A and B yields "A|B|". Only a TextView's own visibility is checked, so children of a
     * hidden ViewGroup are still visited.
     */
    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            all.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    @Test
    public void theFeedShowsTeamPostsAndTheNoticesOpenInTheirList() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        ClubHouseFragment clubHouse = tab(activity, "Club House", ClubHouseFragment.class);
        RecyclerView feed = clubHouse.requireView().findViewById(R.id.recycler_view);
        waitFor("feed", () -> texts(feed).contains("Great win!"));
        assertTrue(texts(feed), texts(feed).contains("Team and individual photos"));

        // Counts the feed rows whose texts include the notice title; exactly one must match, which
        // also guarantees that notice is non-null before it is clicked.
        View notice = null;
        int shown = 0;
        for (int i = 0; i < feed.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(feed.getChildAt(i), row);
            if (row.toString().contains("Team and individual photos")) {
                notice = feed.getChildAt(i);
                shown++;
            }
        }
        assertEquals(1, shown);
        notice.performClick();
        // The notices screen is built from the intent that the tap started, then set up like a
        // real launch.
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class, started(activity, NoticesActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitFor("notices", () -> texts(list).contains("Team and individual photos"));
        // The notices list must not contain the team post that the feed shows.
        assertTrue(!texts(list).contains("Great win!"));
    }
}
