/*
 * Opens the roster help from the add menu and checks its title and that its body mentions phone
 * contacts. The views are reached by child positions under the content view, so a change in the
 * help layout's nesting breaks the casts.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.selriria.zortstournament.R;

import org.junit.Test;

public class RosterHelpActivityTest extends RosterTabTestBase {
    @Test
    public void helpFromTheAddMenuShowsTheRosterHelp() {
        openRoster();
        addMenu(R.id.help);
        RosterHelpActivity help = started(RosterHelpActivity.class);
        // Path used: content view, its first child, then that child's first child. The title sits
        // at position 0 of the next group, and the body at position 1.
        ViewGroup text = (ViewGroup) ((ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) text.getChildAt(0)).getChildAt(0);
        assertEquals("Roster help", title.getText().toString());
        assertTrue(((TextView) ((ViewGroup) text.getChildAt(0)).getChildAt(1)).getText().toString().contains("phone contacts"));
    }
}
