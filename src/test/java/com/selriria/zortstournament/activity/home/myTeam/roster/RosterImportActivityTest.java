/*
 * Imports a phone contact into the roster through fake contacts providers and the older editor.
 * One test checks that an email picked in a picker that survives recreation is passed on to the
 * editor. The other follows a single-email contact through the editor's save and the SyncUpService
 * run to the server. It then returns results up the chain, from editor to importer to team
 * activity, so the roster grows by one.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.MyContact;
import com.selriria.zortstournament.view.LabeledSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RosterImportActivityTest extends RosterTabTestBase {

    /** The phone's contacts: one person with an email and a mobile number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            // The data value depends on the queried URI: the email URI gets an address, the phone
            // URI gets a number, and any other URI gets null.
            String value = uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) ? "alex.newman@example.com"
                    : uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? "7025550177" : null;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Alex Newman"
                        : projection[i].equals(ContactsContract.CommonDataKinds.Email.DATA) || projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? value
                        : projection[i].equals(ContactsContract.Contacts._ID) || projection[i].equals(ContactsContract.Data.CONTACT_ID) ? 1 : null;
            }
            c.addRow(row);
            return c;
        }

        /**
         * The write and type methods do nothing: they return null or zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The same person with a second email address. */
    public static class TwoEmails extends PhoneContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cast holds because the parent's query always builds a MatrixCursor.
            MatrixCursor c = (MatrixCursor) super.query(uri, projection, selection, args, sortOrder);
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor.RowBuilder row = c.newRow();
                for (String column : projection) {
                    row.add(column.equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Alex Newman"
                            : column.equals(ContactsContract.CommonDataKinds.Email.DATA) ? "alex@work.example.com" : null);
                }
            }
            return c;
        }
    }

    @Test
    public void theAddressPickedAfterRotatingThePickerIsImported() {
        // Registering under ContactsContract.AUTHORITY routes the importer's contact queries to
        // this provider. The permission grant then lets the importer read them.
        Robolectric.setupContentProvider(TwoEmails.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openRoster();
        addMenu(R.id.add_contacts);
        ActivityController<RosterImportActivity> controller = Robolectric.buildActivity(RosterImportActivity.class, startedIntent(RosterImportActivity.class)).setup().visible();
        ListView contacts = controller.get().findViewById(R.id.list_view);
        // With two addresses, tapping the contact opens an email picker, tagged "select", instead
        // of the editor.
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.name).performClick();
        // Recreating the activity simulates a rotation while the picker is open. The picker must
        // return attached to the new activity.
        controller.recreate();
        RosterImportActivity importer = controller.get();
        waitFor("picker restored", () -> importer.getSupportFragmentManager().findFragmentByTag("select") != null);
        AlertDialog picker = (AlertDialog) ((DialogFragment) importer.getSupportFragmentManager().findFragmentByTag("select")).getDialog();
        // The radio buttons sit in a RadioGroup that is the first child of the email group.
        RadioGroup emails = (RadioGroup) ((ViewGroup) picker.findViewById(R.id.emailGroup)).getChildAt(0);
        for (int i = 0; i < emails.getChildCount(); i++) {
            if (((RadioButton) emails.getChildAt(i)).getText().toString().equals("alex@work.example.com")) {
                emails.getChildAt(i).performClick();
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The editor starts only after the picker is confirmed, so the test waits for its intent.
        waitFor("the editor", () -> shadowOf(importer).peekNextStartedActivity() != null);
        MyContact chosen = (MyContact) shadowOf(importer).getNextStartedActivity().getSerializableExtra("IMPORT");
        // The contact's email field is an index into its list of addresses, and it must point at
        // the address that was picked.
        assertEquals("alex@work.example.com", chosen.emails.get(chosen.email));
    }

    @Test
    public void anImportedContactIsAddedToTheRosterOnTheServerAndInTheList() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        openRoster();
        int before = ((RecyclerView) roster.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
        addMenu(R.id.add_contacts);
        Intent importIntent = startedIntent(RosterImportActivity.class);
        RosterImportActivity importer = Robolectric.buildActivity(RosterImportActivity.class, importIntent).setup().visible().get();
        ListView contacts = importer.findViewById(R.id.list_view);
        // The single-row provider yields exactly one contact.
        assertEquals(1, contacts.getAdapter().getCount());
        View row = contacts.getAdapter().getView(0, null, contacts);
        // With only one address, tapping the contact goes straight to the editor.
        row.findViewById(R.id.name).performClick();

        // The old editor opens filled in from the contact; the coach picks the role and saves.
        Intent editIntent = shadowOf(importer).getNextStartedActivity();
        RosterEditActivity edit = Robolectric.buildActivity(RosterEditActivity.class, editIntent).setup().get();
        assertEquals("Newman", ((TextView) edit.findViewById(R.id.last_p)).getText().toString());
        assertEquals("alex.newman@example.com", ((TextView) edit.findViewById(R.id.email_p)).getText().toString());
        ((LabeledSpinner) edit.findViewById(R.id.roleSpinner)).setSelection(Role.teamRoles().indexOf(Role.PLAYER));
        waitFor("the role shown", () -> true);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // The save starts SyncUpService. If several starts were recorded, the last one found is
        // used.
        Intent syncUp = null;
        for (Intent started : shadowOf(edit).getAllStartedServices()) {
            if (SyncUpService.class.getName().equals(started.getComponent().getClassName())) {
                syncUp = started;
            }
        }
        // The intent service is run by hand, so the save reaches the server before the server is
        // checked.
        Robolectric.buildIntentService(SyncUpService.class, syncUp).create().handleIntent();

        JsonObject added = null;
        for (JsonObject p : server.store().where("participants", "team", "200")) {
            if (p.getAsJsonObject("myTeam").get("lastName").getAsString().equals("Newman")) {
                added = p;
            }
        }
        assertEquals("PLAYER", added.get("role").getAsString());
        // The phone number comes from the contact's phone row.
        assertEquals("7025550177", added.getAsJsonObject("myTeam").get("phone").getAsString());

        // Results go back up the chain in order. The editor's result goes to the importer, whose
        // save then produces the result that the team activity receives, adding one entry to the
        // list and its "[n]" label.
        shadowOf(importer).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(importer).clickMenuItem(R.id.action_save);
        shadowOf(team).receiveResult(importIntent, Activity.RESULT_OK, shadowOf(importer).getResultIntent());
        assertEquals(before + 1, ((RecyclerView) roster.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("[" + (before + 1) + "]", ((TextView) roster.getView().findViewById(R.id.filterText)).getText().toString());
    }
}
