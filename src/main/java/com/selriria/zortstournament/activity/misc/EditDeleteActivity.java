/*
 * Adds a Delete action to EditActivity's menu and puts a confirmation dialog before the subclass's
 * delete() runs; every other menu item is handled by EditActivity.
 */
package com.selriria.zortstournament.activity.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import com.selriria.zortstournament.R;

/**
 * An EditActivity whose menu also offers Delete. Delete asks for confirmation through deleteAlert()
 * and then calls delete(), which subclasses supply.
 */
public abstract class EditDeleteActivity extends EditActivity
{
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        // Inflated before calling super, which may add EditActivity's own items to the same menu.
        getMenuInflater().inflate( R.menu.delete, menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Only the delete item is handled here; all others fall through to EditActivity.
        if (item.getItemId() == R.id.action_delete)
        {
            deleteAlert();
            return true;
        }
        return super.onOptionsItemSelected( item );
    }

    /** Delete runs delete(); Cancel keeps the screen as it is. **/
    protected void deleteAlert()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder( EditDeleteActivity.this );
        dialogBuilder.setIcon( R.drawable.ic_warning_black_24dp );
        dialogBuilder.setTitle( "Delete" );
        dialogBuilder.setMessage( "Are you sure you want to delete this?" );
        // Back or a tap outside closes the dialog as Cancel does, without calling delete().
        dialogBuilder.setCancelable( true );
        dialogBuilder.setPositiveButton( "Delete", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                delete();
            }
        } );
        dialogBuilder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.cancel();
            }
        } );
        dialogBuilder.create().show();
    }

    /**
     * Runs only after the user confirms; the subclass decides what is removed and what the screen
     * does next.
     */
    protected abstract void delete();
}
