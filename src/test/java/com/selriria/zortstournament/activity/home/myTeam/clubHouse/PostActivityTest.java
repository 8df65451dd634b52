/*
 * Tests of composing a Club House post. compose opens the Club House tab, taps its message block,
 * records the intent that started the compose screen in postIntent and builds that screen. The
 * tests fill in the title and text, press save and look for the post in the test server's store.
 * One test also attaches a gallery photo, checks that the stored media key resolves to a
 * downloadable photo, and hands the compose screen's result back to the team screen to see the
 * post in its feed. The others check that non-Latin text round-trips unchanged and that an empty
 * post is refused.
 */
package com.selriria.zortstournament.activity.home.myTeam.clubHouse;

import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.galleryPhoto;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.openTeam;
import static com.selriria.zortstournament.activity.home.myTeam.MyTeamActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selriria.zortstournament.AppTestBase;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.utility.PhotoHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PostActivityTest extends AppTestBase {

    /**
     * Kept from compose so the compose screen's result can later be delivered back against the
     * same request intent.
     */
    private Intent postIntent;

    private PostActivity compose(MyTeamActivity activity) {
        ClubHouseFragment clubHouse = tab(activity, "Club House", ClubHouseFragment.class);
        clubHouse.requireView().findViewById(R.id.messageBlock).performClick();
        postIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PostActivity.class, postIntent).setup().get();
    }

    @Test
    public void aPostWithAPhotoIsStoredAndShownInTheFeed() throws Exception {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        // Storage write permission is granted before the compose screen is built.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostActivity post = compose(activity);
        ((EditText) post.findViewById(R.id.title)).setText("Team photo");
        ((EditText) post.findViewById(R.id.text)).setText("After the win");

        post.findViewById(R.id.addPhoto).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Picking the gallery entry from the popup fires its listener directly, which starts the
        // photo picker for a result.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.gallery));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        // Answers the picker with a gallery image, as if the user had chosen it; the attachment
        // list should then hold exactly that one photo.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryPhoto()));
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        shadowOf(post).clickMenuItem(R.id.action_save);
        // Saving runs in the background, and the screen finishes once the post is stored.
        waitFor("posted", post::isFinishing);
        List<JsonObject> stored = server.store().where("posts", "title", "Team photo");
        assertEquals(1, stored.size());
        // The stored post lists its media under _media, one entry here, and each entry carries the
        // storage key the photo was uploaded under.
        JsonArray media = stored.get(0).getAsJsonArray("_media");
        assertEquals(1, media.size());
        String key = media.get(0).getAsJsonObject().get("key").getAsString();
        // Turning the key into a URL and getting a 200 reply when fetching it shows that the
        // upload reached the photo store.
        HttpURLConnection photo = (HttpURLConnection) new URL(PhotoHelper.makeUrlFromS3Key(key, post)).openConnection();
        assertEquals(200, photo.getResponseCode());

        // Hands the compose screen's result code and data back to the team screen as the answer to
        // postIntent, which should make the feed show the new post.
        shadowOf(activity).receiveResult(postIntent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        RecyclerView feed = find(activity.getSupportFragmentManager(), ClubHouseFragment.class).requireView().findViewById(R.id.recycler_view);
        waitFor("new post in the feed", () -> ClubHouseFragmentTest.texts(feed).contains("Team photo"));
    }

    @Test
    public void aPostInNonLatinLettersIsStoredUnchanged() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        PostActivity post = compose(activity);
        ((EditText) post.findViewById(R.id.title)).setText("Łódź trip");
        ((EditText) post.findViewById(R.id.text)).setText("Zażółć gęślą jaźń");
        shadowOf(post).clickMenuItem(R.id.action_save);
        waitFor("posted", post::isFinishing);
        List<JsonObject> stored = server.store().where("posts", "title", "Łódź trip");
        assertEquals(1, stored.size());
        // The stored text is compared character for character, so any change to the Polish letters
        // in encoding or decoding fails here.
        assertEquals("Zażółć gęślą jaźń", stored.get(0).get("text").getAsString());
    }

    @Test
    public void anEmptyPostIsRefused() {
        MyTeamActivity activity = openTeam("coach@example.com", "500", "100", null);
        PostActivity post = compose(activity);
        shadowOf(post).clickMenuItem(R.id.action_save);
        // With no title, text or photo the save is refused at once with a toast, so no wait is
        // needed, and the screen stays open.
        assertEquals("Nothing to post", ShadowToast.getTextOfLatestToast());
        assertTrue(!post.isFinishing());
    }
}
