/*
 * Placeholder screen that shows an optional message and closes when the action bar's Home button
 * is pressed. makeIntent builds the launch intent, and onCreate reads the message back under the
 * same TEXT key.
 */
package com.selriria.zortstournament.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;

public class ComingSoonActivity extends ZortsBaseActivity
{
    /**
     * Extra key that is written in makeIntent and read in onCreate.
     */
    static final String TEXT = "TEXT";
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.coming_soon );
        String text = getIntent().getStringExtra( TEXT );
        // With no extra, the text set in the coming_soon layout stays on screen.
        if (text != null)
        {
            TextView textView = findViewById( R.id.textView );
            textView.setText( text );
        }
        // The activity title is hidden, and only the Home affordance shows.
        getSupportActionBar().setDisplayShowTitleEnabled( false );
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch (item.getItemId())
        {
        // Home closes only this screen. Other menu items fall through to the base class.
        case android.R.id.home:
        {
            finish();
            return true;
        }
        }
        return super.onOptionsItemSelected( item );
    }
    public static Intent makeIntent( Activity a, String text )
    {
        Intent intent = new Intent( a, ComingSoonActivity.class );
        // A null text adds no extra, so onCreate keeps the layout's default text.
        if (text != null)
            intent.putExtra( TEXT, text );
        return intent;
    }
}
