/*
 * Robolectric test loads the notification preferences screen for a signed-in user, waits until the
 * spinners show the server's stored values, then changes both and saves. It checks that the screen
 * closes at once and that the server's user record gets the new method and top-story setting.
 */
package com.selriria.zortstournament.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationPreferencesActivityTest extends AppTestBase {

    @Test
    public void savingTheSpinnersSendsThePreferencesToTheServer() {
        signIn("parent@example.com");
        NotificationPreferencesActivity activity = Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
        Spinner method = activity.findViewById(R.id.method_spinner);
        Spinner story = activity.findViewById(R.id.story_spinner);
        // The server's EMAIL and OFF.
        waitFor("preferences", () -> story.getSelectedItemPosition() == 3);
        assertEquals(0, method.getSelectedItemPosition());

        // Position 2 of the method spinner must be saved as BOTH and position 1 of the story
        // spinner as PUSH.
        method.setSelection(2);
        story.setSelection(1);
        activity.findViewById(R.id.save_changes).performClick();
        assertTrue(activity.isFinishing());
        // Users record 2 is the signed-in parent's.
        waitFor("saved", () -> server.store().get("users", 2).get("notificationMethod").getAsString().equals("BOTH"));
        assertEquals("PUSH", server.store().get("users", 2).get("topStoryNotification").getAsString());
    }
}
