/*
 * Robolectric tests open a player profile's detail screen by tapping the only row of the list
 * built by ProfileListActivityTest, then check the shown fields and the photo grid. open waits for
 * the content view to become visible, so each test starts from a loaded screen.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.ImageViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileViewActivityTest extends AppTestBase {

    private static ProfileViewActivity open() {
        ProfileListActivity list = ProfileListActivityTest.open("parent@example.com", 1).get();
        waitFor("list", () -> ProfileListActivityTest.rows(list).getChildCount() == 1);
        // The row tap starts the view screen; its recorded intent is used to build the activity,
        // since Robolectric does not launch it by itself.
        ProfileListActivityTest.rows(list).getChildAt(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ProfileViewActivity view = Robolectric.buildActivity(ProfileViewActivity.class, intent).setup().get();
        waitFor("profile", () -> view.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return view;
    }

    @Test
    public void profileShowsItsPlayerSchoolAndTeams() {
        ProfileViewActivity view = open();
        assertEquals("Sam Striker", ((TextView) view.findViewById(R.id.player_name)).getText().toString());
        assertEquals("Valley Middle School", ((TextView) view.findViewById(R.id.school)).getText().toString());
        LinearLayout timeline = view.findViewById(R.id.timeline);
        // The timeline holds exactly one entry, and its team label is checked next.
        assertEquals(1, timeline.getChildCount());
        assertEquals("Riverside FC U12 Boys", ((TextView) timeline.getChildAt(0).findViewById(R.id.team)).getText().toString());
        // The edit action must be present in the options menu for this user.
        assertTrue(shadowOf(view).getOptionsMenu().findItem(R.id.action_profile_edit) != null);
    }

    @Test
    public void tappedPhotoOpensFullScreen() {
        ProfileViewActivity view = open();
        RecyclerView photos = view.findViewById(R.id.recycler_view);
        // Photos need their own measure and layout in a 1080 by 1000 box before getChildAt(0)
        // returns a row.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 1000);
        photos.getChildAt(0).performClick();
        Intent intent = shadowOf(view).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        // Only the path end of the URL is checked, with contains, so the rest of the URL may vary.
        assertTrue(intent.getStringExtra(ImageViewActivity.URL).contains("profiles/810-1.png"));
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, image.findViewById(R.id.image).getVisibility());
    }
}
