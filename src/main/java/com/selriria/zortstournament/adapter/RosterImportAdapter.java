/*
 * Builds the list of device contacts to import into a roster. It queries email rows and phone rows
 * from the contacts provider, groups them by trimmed display name into "EMAIL" and "PHONE" sets,
 * then turns each name into a MyContact with a thumbnail URI, sorts the list and records A–Z
 * section starts for fast scrolling. Tapping a row opens RosterEditActivity directly, or first
 * shows SelectDialogFragment when the contact's multiples() is true, so the user can pick which
 * email and number indexes to use. The contact last sent to the editor is kept so that a later
 * setSelected call marks it checked.
 */
package com.selriria.zortstournament.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity;
import com.selriria.zortstournament.utility.MyContact;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RosterImportAdapter extends BaseAdapter implements SectionIndexer {
    public static final String TAG = RosterImportAdapter.class.toString();
    private ZortsBaseActivity activity;
    /**
     * Sorted rows shown by the list; rebuilt by getContacts, and a row's selected flag is changed
     * in place by setSelected.
     */
    private List<MyContact> contacts = new ArrayList<>();
    /**
     * Contact most recently passed to startEdit; setSelected marks this one.
     */
    private MyContact myContact;

    /**
     * Maps each uppercase first letter to the position of the first contact starting with it, e.g.
     * {"A"=0, "B"=3} when three names start with A.
     */
    private HashMap<String, Integer> azIndexer;
    /**
     * Distinct first letters in list order, as returned by getSections; entry i is the key looked
     * up in azIndexer for section i.
     */
    private Object[] sections;


    /**
     * Lets the user choose one email and one number for a contact with several. On Continue it
     * stores the chosen indexes in the contact and hands the contact to the adapter's startEdit.
     */
    public static class SelectDialogFragment extends DialogFragment {
        /**
         * Bundle key under which the contact is saved so the dialog can rebuild itself after
         * recreation.
         */
        private static final String KEY_CONTACT = "contact";
        private MyContact myContact;
        /**
         * Stays null when the contact has at most one email, and setSelections uses that to skip
         * the email choice; mobileButtons works the same way for numbers.
         */
        private List<RadioButton> emailButtons;
        private List<RadioButton> mobileButtons;
        RosterImportAdapter rosterImportAdapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // After recreation the contact comes from the saved state and the adapter from the
            // list it serves.
            if (myContact == null && savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTACT)) {
                myContact = (MyContact) savedInstanceState.getSerializable(KEY_CONTACT);
                rosterImportAdapter = (RosterImportAdapter) ((ListView) getActivity().findViewById(R.id.list_view)).getAdapter();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.roster_import_item_popup, null);
            builder.setView(view);
            // With one email or none there is nothing to choose, so the label is hidden and no
            // radio group is built.
            if (myContact.emails.size() > 1) {
                emailButtons = createRadioButton(myContact.emails, (ViewGroup) view.findViewById(R.id.emailGroup));
            } else {
                view.findViewById(R.id.emailLabel).setVisibility(View.GONE);
            }

            if (myContact.numbers.size() > 1) {
                mobileButtons = createRadioButton(myContact.numbers, (ViewGroup) view.findViewById(R.id.mobileGroup));
            } else {
                view.findViewById(R.id.mobileLabel).setVisibility(View.GONE);
            }


            // Add action buttons
            builder.setTitle("Select")
                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                            setSelections();
                            // Runs after setSelections so the editor receives the contact with the
                            // chosen email and number indexes already set.
                            rosterImportAdapter.startEdit(myContact);
                        }
                    });

            return builder.create();
        }

        /**
         * Copies the index of the checked radio button into myContact.email and myContact.number.
         * Buttons are created in value order, so index i means values.get(i). A field is left
         * unchanged when its list is null or no button is checked.
         */
        private void setSelections() {
            if (emailButtons != null) {
                for (int i = 0; i < emailButtons.size(); i++) {
                    if (emailButtons.get(i).isChecked()) {
                        myContact.email = i;
                        break;
                    }
                }
            }
            if (mobileButtons != null) {
                for (int i = 0; i < mobileButtons.size(); i++) {
                    if (mobileButtons.get(i).isChecked()) {
                        myContact.number = i;
                        break;
                    }
                }
            }

        }

        /**
         * Builds one vertical RadioGroup with a button per value and checks the first so there is
         * a default choice. Ids are 0, 1, 2… in list order, e.g. two emails give buttons with ids
         * 0 and 1; the email and phone groups each restart at 0.
         */
        private List<RadioButton> createRadioButton(List<String> values, ViewGroup viewGroup) {
            List<RadioButton> radioButtons = new ArrayList<>();
            RadioGroup radioGroup = new RadioGroup(getActivity());
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            int count = 0;
            for (String value : values) {
                RadioButton rb = new RadioButton(getActivity());
                if (count == 0) {
                    rb.setChecked(true);
                }
                rb.setTextColor(getResources().getColor(android.R.color.primary_text_light));
                rb.setText(value);
                rb.setId(count++);
                radioGroup.addView(rb);
                radioButtons.add(rb);
            }
            viewGroup.addView(radioGroup);
            return radioButtons;
        }


        public void setMyContact(MyContact myContact) {
            this.myContact = myContact;
        }

        public void setRosterImportAdapter(RosterImportAdapter rosterImportAdapter) {
            this.rosterImportAdapter = rosterImportAdapter;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Only the contact is saved; after recreation onCreateDialog finds the adapter again
            // through the activity's list view.
            outState.putSerializable(KEY_CONTACT, myContact);
        }
    }

    /**
     * Loads all contacts synchronously from the provider while constructing; the state bundle is
     * not read.
     */
    public RosterImportAdapter(ZortsBaseActivity activity, Bundle state) {
        this.activity = activity;
        getContacts();
    }

    public int getCount() {
        return contacts.size();
    }

    public Object getItem(int pos) {
        return null;
    }

    public long getItemId(int pos) {
        return 0;
    }

    /**
     * Binds name, checkbox state and photo. One listener, which captures this row's position and
     * starts the import flow, is shared by the checkbox, icon and name.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            rowView = inflater.inflate(R.layout.roster_import_item, parent, false);
        }
        TextView textView = rowView.findViewById(R.id.name);
        textView.setText(contacts.get(position).name);
        CheckBox checkBox = rowView.findViewById(R.id.checkbox);
        // The checked state is taken from the model on every bind, so a recycled row does not show
        // another row's state.
        checkBox.setChecked(contacts.get(position).selected);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importContact(position);
            }
        };
        checkBox.setOnClickListener(listener);
        rowView.findViewById(R.id.icon).setOnClickListener(listener);
        rowView.findViewById(R.id.name).setOnClickListener(listener);
        // The thumbnail is decoded on the calling thread each time the row is bound; rows without
        // a photo URI get the default user image.
        if (contacts.get(position).photoUri != null) {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageBitmap(contactThumbnail(contacts.get(position).photoUri));
        } else {
            ((ImageView) rowView.findViewById(R.id.icon)).setImageResource(R.drawable.user168);
        }

        return rowView;
    }

    /**
     * Contacts with several values go through SelectDialogFragment to pick an email and a number;
     * the rest go straight to the editor.
     */
    private void importContact(final int position) {

        if (contacts.get(position).multiples()) {
            SelectDialogFragment selectDialogFragment = new SelectDialogFragment();
            selectDialogFragment.setRosterImportAdapter(this);
            selectDialogFragment.setMyContact(contacts.get(position));
            selectDialogFragment.show(activity.getSupportFragmentManager(), "select");
        } else {
            startEdit(contacts.get(position));
        }
    }

    /**
     * Rebuilds the list. Both queries fill one map keyed by trimmed display name, so a person with
     * email and phone rows under the same name becomes a single contact, e.g. "Ann " with two
     * emails and one phone gives one entry holding both sets.
     */
    public void getContacts() {
        contacts.clear();
        Map<String, Map<String, Set<String>>> stringMapHashMap = new HashMap<>();
        getEmailContacts(stringMapHashMap);
        getPhoneContacts(stringMapHashMap);
        toList(stringMapHashMap);
    }

    /**
     * Adds each email row's address to the EMAIL set of its trimmed display name; repeated
     * addresses collapse because a set is used. The CONTACT_ID and photo columns are requested but
     * not read here.
     */
    public void getEmailContacts(Map<String, Map<String, Set<String>>> map) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI};
        // Empties the row list while the map is being filled; toList repopulates it afterwards.
        contacts.clear();
        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection,
                null, null, null);
        if (cursor != null) {
            try {
                final int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                final int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex).trim();
                    String email = cursor.getString(emailIndex);
                    // A name seen for the first time gets a map holding only an EMAIL set; later
                    // rows for that name reuse it.
                    if (!map.containsKey(name)) {
                        Map<String, Set<String>> stringSet = new HashMap<>();
                        stringSet.put("EMAIL", new HashSet<>());
                        map.put(name, stringSet);
                    }
                    map.get(name).get("EMAIL").add(email);
                }
                notifyDataSetChanged();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Same pass as getEmailContacts for phone numbers, adding each number to the PHONE set of its
     * trimmed display name.
     */
    public void getPhoneContacts(Map<String, Map<String, Set<String>>> map) {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};
        contacts.clear();
        Cursor cursor = activity.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                null, null, null);
        if (cursor != null) {
            try {

                final int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                final int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (cursor.moveToNext()) {
                    String name = cursor.getString(nameIndex).trim();
                    String number = cursor.getString(numberIndex);
                    // Unlike the email pass, a name may already exist with only an EMAIL set, so a
                    // PHONE set is added when it is missing.
                    if (!map.containsKey(name)) {
                        Map<String, Set<String>> stringSet = new HashMap<>();
                        stringSet.put("PHONE", new HashSet<>());
                        map.put(name, stringSet);
                    } else if (!map.get(name).containsKey("PHONE")) {
                        map.get(name).put("PHONE", new HashSet<>());
                    }
                    map.get(name).get("PHONE").add(number);
                }
                notifyDataSetChanged();
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Turns each grouped name into a MyContact and attaches the thumbnail URI looked up under the
     * same trimmed name, then sorts the list and rebuilds the section index.
     */
    private void toList(Map<String, Map<String, Set<String>>> stringMapHashMap) {
        Map<String, String> photoMap = contactPhotoUris();
        for (Map.Entry<String, Map<String, Set<String>>> entry : stringMapHashMap.entrySet()) {
            MyContact myContact = new MyContact();
            myContact.name = entry.getKey();
            if (photoMap.containsKey(myContact.name)) {
                myContact.photoUri = photoMap.get(myContact.name);
            }
            // isName flags contacts whose display name equals one of their own emails or numbers,
            // e.g. a contact named "555-0100" holding that number; such entries are left out of
            // the list.
            boolean isName = false;
            if (entry.getValue().containsKey("EMAIL")) {
                for (String email : entry.getValue().get("EMAIL")) {
                    myContact.emails.add(email);
                    isName |= email.equals(myContact.name);
                }
            }
            if (entry.getValue().containsKey("PHONE")) {
                for (String phone : entry.getValue().get("PHONE")) {
                    myContact.numbers.add(phone);
                    isName |= phone.equals(myContact.name);
                }
            }
            if (!isName) {
                contacts.add(myContact);
            }
        }
        // indexSections records a letter only when it differs from the previous one, so sorting
        // must group each first letter into one run to keep sections free of repeats.
        Collections.sort(contacts);
        indexSections();
    }

    /**
     * Maps trimmed display name to thumbnail URI for every contact that has both. If two contacts
     * share a name, the later row wins.
     */
    public Map<String, String> contactPhotoUris() {
        Map<String, String> map = new HashMap<>();
        ContentResolver cr = activity.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI}, null, null, null);
        if (cur != null) {
            try {
                final int nameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                final int thumbIndex = cur.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);
                while (cur.moveToNext()) {
                    String name = cur.getString(nameIndex);
                    String thumb = cur.getString(thumbIndex);
                    if (thumb != null && name != null) {
                        name = name.trim();
                        map.put(name, thumb);

                    }
                }
                notifyDataSetChanged();
            } finally {
                cur.close();
            }
        }
        return map;
    }

    /**
     * Opens the thumbnail URI read-only and decodes it into a Bitmap. Returns null when the file
     * is not found or has no descriptor, and closes the descriptor in finally.
     */
    private Bitmap contactThumbnail(String thumb) {
        AssetFileDescriptor fd = null;
        Bitmap elImage = null;
        try {
            Uri uri = Uri.parse(thumb);
            fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = fd.getFileDescriptor();
            if (fileDescriptor != null) {
                elImage = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, null);
            }
        } catch (FileNotFoundException e) {
        } finally {
            try {
                if (fd != null) {
                    fd.close();
                }
            } catch (IOException e) {
            }
        }
        return elImage;
    }

    /**
     * Walks the sorted list and records each new uppercase first letter with the position where it
     * starts, e.g. Ann, Bea, Bob, Cy give sections [A, B, C] with A=0, B=1, C=3. Each name must be
     * non-empty or substring throws.
     */
    private void indexSections() {
        azIndexer = new HashMap<String, Integer>();
        ArrayList<String> headers = new ArrayList<>();
        String lastHeader = "";
        int count = 0;
        for (MyContact contact : contacts) {
            String header = contact.name.substring(0, 1).toUpperCase();
            if (!header.equals(lastHeader)) {
                headers.add(header);
                azIndexer.put(header, count);
                lastHeader = header;
            }
            count++;
        }
        sections = headers.toArray();
    }

    /**
     * Turns a section index from getSections back into its letter and returns that letter's first
     * list position.
     */
    public int getPositionForSection(int sectionIndex) {
        String letter = sections[sectionIndex].toString();
        return azIndexer.get(letter);
    }

    public int getSectionForPosition(int position) {
        return 0;
    }

    public Object[] getSections() {
        return sections;
    }

    /**
     * Returns the contacts whose selected flag is set, in sorted list order.
     */
    public List<MyContact> selected() {
        List<MyContact> list = new ArrayList<>();
        for (MyContact contact : contacts) {
            if (contact.selected) {
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * Remembers the contact so setSelected can mark it later, then opens RosterEditActivity with
     * the contact as the "IMPORT" extra and request code 0.
     */
    private void startEdit(MyContact myContact) {
        this.myContact = myContact;
        Intent intent = new Intent(activity, RosterEditActivity.class);
        intent.putExtra("IMPORT", myContact);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Marks the contact last opened in the editor as selected and redraws the rows so its checkbox
     * updates; with no such contact it only refreshes.
     */
    public void setSelected() {
        if (myContact != null) {
            myContact.selected = true;

        }
        notifyDataSetChanged();
    }
}
