/*
 * Full-screen image viewer: it hides the action bar and loads the image at the URL extra into the
 * ImageView with Glide. URI, URL and KEY are the names of the intent extras.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.bumptech.glide.Glide;

public class ImageViewActivity extends ZortsBaseActivity
{
    static public final String URI = "URI";
    static public final String URL = "URL";
    static public final String KEY = "KEY";

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, so hide() is
        // guarded.
        if (actionBar != null)
            actionBar.hide();
        setContentView( R.layout.image_viewer );
        getIntent().getStringExtra( URI );
        getIntent().getStringExtra( KEY );
        String url = getIntent().getStringExtra( URL );
        ImageView image = findViewById( R.id.image );
        // Glide loads the image asynchronously, tying the request to this activity's lifecycle.
        Glide.with(this)
            .load( url )
            .into(image);
    }
}
