// Stand-in for the YouTube Android Player API's base activity: the API is on no registry, and a
// video player is not rebuilt. A plain Activity for the app's player screens to extend.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
