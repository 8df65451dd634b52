/*
 * Plays one YouTube video full screen. onCreate hides the title and status bar, reads the video id
 * from the VIDEO_ID extra, and starts initializing the player view with this activity as the
 * listener. When the player is ready, it goes full screen and loads the video, unless the player
 * was restored. The same view is returned as the player provider the parent class asks for.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.selriria.zortstournament.R;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeSimpleActivity extends YouTubeFailureRecoveryActivity {

    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String TAG = YouTubeSimpleActivity.class.toString();
    private String videoId;
    YouTubePlayerView youTubeView;

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG,"onCreate 1");
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the layout is set
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.youtube);

        videoId = getIntent().getStringExtra(VIDEO_ID);

        youTubeView = findViewById(R.id.player);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        Log.i(TAG,"onCreate 2");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        Log.i(TAG,"onInitializationSuccess 1");
        // A restored player keeps its own state, so the video is loaded only on a fresh start.
        if (!wasRestored) {
            player.setFullscreen(true);
            player.loadVideo(videoId);
            Log.i(TAG, "load video");
        }
        Log.i(TAG,"onInitializationSuccess 2");
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only Up does anything, closing the player.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
        }
        return true;
    }
}
