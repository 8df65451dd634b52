/*
 * Lets the user compose a clubhouse post with a title, text and photos, filling in the valid, save
 * and getSaveTitle hooks of EditPhotoActivity. save starts PostTask, whose constructor reads the
 * fields and shows a progress dialog. Its background step uploads each chosen photo through
 * PhotoHelper.createS3Photo, then sends the title, the text, type SHOUT_OUT and the media keys as
 * JSON. The result goes out on the event bus to onHttpTaskResult, which on a JSON reply returns
 * POSTED true to the caller and finishes. The chosen photos and imageUri are kept across
 * recreation through saved state.
 */
package com.selriria.zortstournament.activity.home.myTeam.clubHouse;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.misc.EditPhotoActivity;
import com.selriria.zortstournament.adapter.SelectPhotosAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.MediaAndCaption;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PostActivity extends EditPhotoActivity {
    /**
     * Boolean extra in the result intent; ClubHouseFragment reloads its feed when it is true.
     */
    public static final String POSTED = "POSTED";
    private static final String STATE_MEDIA_LIST = "STATE_MEDIA_LIST";
    private static final String STATE_IMAGE_URI = "STATE_IMAGE_URI";
    private static final String TAG = PostActivity.class.toString();

    private ProgressDialog progress;
    /**
     * The running post, kept so that onDestroy can cancel it; onPostExecute sets it back to null.
     */
    private AsyncTask<Void, Void, HttpTaskResultEvent> postTask;
    /**
     * Restored from and written to saved state under STATE_IMAGE_URI.
     */
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.club_house_post);

        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setTitle("Post to Clubhouse");
        actionBar.setDisplayShowTitleEnabled(true);

        final RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Holds the chosen photos and captions; its item count decides both whether a post is
        // valid and whether the list is saved.
        nAdapter = new SelectPhotosAdapter(this);
        mRecyclerView.setAdapter(nAdapter);

        final Button addPhotoButton = findViewById(R.id.addPhoto);
        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPhotoPopup(addPhotoButton);
            }
        });

        // Registered before any PostTask can post its result.
        EventBus.getInstance().register(this);

        // Restores the camera URI and the photo list after recreation; each key is read only if it
        // was written.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey(STATE_IMAGE_URI))
                imageUri = Uri.parse(savedInstanceState.getString(STATE_IMAGE_URI));
            if(savedInstanceState.containsKey(STATE_MEDIA_LIST)) {
                ArrayList<MediaAndCaption> photos = savedInstanceState.getParcelableArrayList(STATE_MEDIA_LIST);
                nAdapter.setPhotosAndCaptions(photos);
            }
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask does not run onPostExecute, so no result event follows.
        if(postTask != null)
            postTask.cancel(true);
        // Dismissed so that the dialog does not outlive its activity.
        if(progress != null)
            progress.dismiss();
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        if(imageUri != null)
            outState.putString(STATE_IMAGE_URI, imageUri.toString());
        // The photo list is saved only when at least one photo is chosen.
        if(nAdapter.getItemCount() > 0)
            outState.putParcelableArrayList(STATE_MEDIA_LIST, (ArrayList) nAdapter.getPhotosAndCaptions());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean valid() {
        EditText editText = findViewById(R.id.text);
        String text = editText.getText().toString();
        // Photos alone or non-blank text are enough; a title alone is not. For example, title "Hi"
        // with empty text and no photos gives "Nothing to post".
        boolean valid = nAdapter.getItemCount() > 0 || !Utilities.blank(text);
        if(!valid)
            Toast.makeText(this, "Nothing to post", Toast.LENGTH_SHORT).show();

        return valid;
    }

    @Override
    protected void save() {
        // Kept so that onDestroy can cancel the post if the screen closes mid-upload.
        postTask = new PostTask().execute();
    }

    @Subscribe
    public void onHttpTaskResult(HttpTaskResultEvent event) {
        // PostTask sets PostActivity.class as the requester, so only its events pass this check.
        if (!event.getRequester().equals(getClass()))
            return;

        if(progress != null)
            progress.dismiss();

        // On failure the dialog is already gone and the activity stays open, so the user can post
        // again.
        if(event.getResult() == null) {
            Utilities.serverError(this, "Post", event.getError());
            return;
        }

        Log.i(TAG, event.getResult());
        try {
            // Parsing only checks that the reply is JSON; a non-JSON reply goes to the catch block
            // instead of finishing.
            JSONObject jObj = new JSONObject(event.getResult());
            Log.i(TAG, jObj.toString());
            Intent returnIntent = new Intent();
            returnIntent.putExtra(POSTED, true);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            // No error dialog is shown once the activity is already closing.
            if(!isFinishing())
                Utilities.serverError(this, "Post", e.getLocalizedMessage());
        }
    }

    @Override
    public String getSaveTitle() {
        return "POST";
    }

    /**
     * An inner class, so it reads the activity's views, nAdapter and progress directly.
     */
    class PostTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        String title;
        String text;

        /**
         * Runs when save() creates the task; title and text are copied here, so edits made during
         * the upload are not sent.
         */
        public PostTask() {
            Log.i(TAG, "UploadTask");
            EditText titleEdit = findViewById(R.id.title);
            title = titleEdit.getText().toString();
            EditText textEdit = findViewById(R.id.text);
            text = textEdit.getText().toString();

            if(progress == null)
                progress = new ProgressDialog(PostActivity.this);
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("Posting...");
            progress.show();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            // If the activity has gone, the task cancels itself, and because it is cancelled,
            // onPostExecute does not run.
            if(PostActivity.this.isDestroyed() || PostActivity.this.isFinishing()) {
                this.cancel(true);
                return null;
            }

            ZortsApp zortsApp = ((ZortsApp)getApplication());
            MyTeam myTeam = zortsApp.getMyTeam();
            String url = getString(R.string.server) + "/service/post" + new LoginHelper(PostActivity.this).cred() + "&myTeamId=" + myTeam.getId();

            Map<String,Object> map= new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("type", "SHOUT_OUT");

            List<MediaAndCaption> media = new ArrayList<>();
            // Photos are uploaded one at a time, in list order, and the post request is sent only
            // after every upload has returned its key.
            for(MediaAndCaption photoAndCaption : nAdapter.getPhotosAndCaptions()) {
                MediaAndCaption mediaAndCaption = new MediaAndCaption();
                mediaAndCaption.key = PhotoHelper.createS3Photo(photoAndCaption.uri.toString(), PostActivity.this);
                Log.i(TAG, "key = " + mediaAndCaption.key);
                mediaAndCaption.caption = photoAndCaption.caption;
                media.add(mediaAndCaption);
            }
            map.put("media", media);

            Gson gson = new Gson();
            // Produces an object with title, text, type and a media array holding the key and
            // caption set above for each photo; Gson leaves out null fields by default.
            String data = gson.toJson(map);

            Log.i(TAG, data);
            HttpTaskResultEvent event = HttpPostTask.post(url, data, PostActivity.this);
            // Marks the event so that onHttpTaskResult accepts it.
            event.setRequester(PostActivity.class);
            return event;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            Log.i(TAG, "onPostExecute");
            // onPostExecute runs on the main thread, so the subscriber can update the UI and
            // finish.
            EventBus.getInstance().post(result);
            // Cleared so that onDestroy does not cancel a task that has already finished.
            postTask = null;
        }

    }
}
