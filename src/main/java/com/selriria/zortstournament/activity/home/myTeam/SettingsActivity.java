/*
 * Lets the user edit the current team's organization name, address and icon, then writes the edits
 * to local records and starts SyncUpService. onCreate fills the fields from the organization held
 * by ZortsApp and shows its stored icon with Glide. Tapping the icon opens a popup to pick an
 * image, take a camera photo or delete the icon. Picked or captured images arrive in
 * onActivityResult, pass through PhotoHelper.rotatePhoto and are kept in chosenImageUri. Edits are
 * saved at most once per screen, from Save, Home/Up or onDestroy, guarded by updated.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.PlacesAutoCompleteAdapter;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.MyTeamSummary;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

public class SettingsActivity extends ZortsBaseActivity implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = SettingsActivity.class.toString();
    /**
     * Request codes given to startActivityForResult so onActivityResult can tell a picked image
     * from a camera capture.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    /**
     * Team object shared through ZortsApp; its organization is both the baseline that changed()
     * compares against and the object that gets edited and stored.
     */
    MyTeam myTeam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        // Restores the camera target saved in onSaveInstanceState, so a photo result delivered to
        // a recreated activity still knows where the image was written.
        if (savedInstanceState != null) {
            cameraOutputUri = savedInstanceState.getParcelable("imageUri1");
        }
        myTeam = ((ZortsApp) getApplication()).getMyTeam();

        EditText editText = findViewById(R.id.name);
        editText.setText(myTeam.getOrganization().getName());

        findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePopup();
            }
        });
        if (Utilities.blank(chosenImageUri)) {
            if (!Utilities.blank(myTeam.getOrganization().getIconUrl())) {
                Glide.with(this)
                        .load(myTeam.getOrganization().getIconUrl())
                        .into((ImageView) findViewById(R.id.icon));
            }
        }
        AutoCompleteTextView autoCompView = findViewById(R.id.place);
        PlacesAutoCompleteAdapter arrayAdapter = new PlacesAutoCompleteAdapter(this, R.layout.list_item);
        autoCompView.setAdapter(arrayAdapter);
        // The place field starts from the stored address and gets suggestions from
        // PlacesAutoCompleteAdapter; its text is what gets saved as the address.
        autoCompView.setText(myTeam.getOrganization().getAddress());
    }

    /**
     * Becomes true once update() has run, so the menu save and the later onDestroy do not both
     * write the same edits.
     */
    private boolean updated = false;
    @Override
    public void onDestroy() {
        // Saves pending edits when the screen goes away without Save or Home/Up having saved them
        // first.
        if (changed() == true && !updated) {
            update();
        }
        super.onDestroy();
    }
    private void update() {
        if (organizationSettingsChanged()) {
            updateOrganizationSettings();
        }
        updated = true;
    }

    private boolean organizationSettingsChanged() {
        // Any picked or captured image counts as a change, even if it is the same picture, and so
        // does a deleted icon.
        boolean changed =
            !myTeam.getOrganization().getName().equals(((EditText) SettingsActivity.this.findViewById(R.id.name)).getText().toString()) ||
            chosenImageUri != null || iconDeleted ||
            !((EditText) SettingsActivity.this.findViewById(R.id.place)).getText().toString().equals(myTeam.getOrganization().getAddress());
        return changed;
    }

    /**
     * Writes two records: the organization, which is always stored and marked dirty, and this
     * team's MyTeamSummary row, which is stored only when a name or icon change marked it dirty. A
     * summary row must exist for myTeam.getId(), because its fields are used without a null check.
     */
    private void updateOrganizationSettings() {
        MyTeamSyncHelper mtHelper = new MyTeamSyncHelper(this);
        MyTeamSummary t = mtHelper.find(myTeam.getId());

        String name = ((EditText) SettingsActivity.this.findViewById(R.id.name)).getText().toString();
        // A renamed organization renames the summary row too, so the two names stay equal.
        if (!myTeam.getOrganization().getName().equals(name)) {
            myTeam.getOrganization().setName(name);
            t.setName(name);
            t.setDirty(true);
        }
        myTeam.getOrganization().setName(name);

        // When the icon was deleted and nothing new was chosen, the image URI becomes null;
        // otherwise it holds the chosen local image.
        if (chosenImageUri != null || iconDeleted) {
            myTeam.getOrganization().setImageUri(chosenImageUri == null ? null : chosenImageUri.toString());
            // Clears the stored key and URL so only the new local image URI, if any, describes the
            // icon.
            myTeam.getOrganization().setIconKey(null);
            myTeam.getOrganization().setIconUrl(null);
            t.setIcon(null);
            t.setDirty(true);
        }
        // The address is copied from the place field, and the organization is marked dirty, even
        // when only the name or icon changed.
        myTeam.getOrganization().setAddress(((EditText) SettingsActivity.this.findViewById(R.id.place)).getText().toString());
        myTeam.getOrganization().setDirty(true);
        new OrganizationHelper(this).update(myTeam.getOrganization());

        if (t.isDirty()) {
            mtHelper.update(t);
        }
        startService(new Intent(this, SyncUpService.class));
    }

    /**
     * Uses the same test as organizationSettingsChanged. Comparisons are exact, so a stored name
     * Hawks and a typed "Hawks " with a trailing space count as a change.
     */
    private boolean changed() {
        boolean changed =
                !myTeam.getOrganization().getName().equals(((EditText) SettingsActivity.this.findViewById(R.id.name)).getText().toString()) ||
                chosenImageUri != null || iconDeleted ||
                !((EditText) SettingsActivity.this.findViewById(R.id.place)).getText().toString().equals(myTeam.getOrganization().getAddress());
        return changed;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save and Home/Up both store pending changes and close the screen
        int id = item.getItemId();

        if (id == R.id.action_save || id == android.R.id.home) {
            if (changed() == true && !updated) {
                update();
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a single popup from two menus, the photo choices and delete, anchored to the icon
     * view.
     */
    public void showChangePopup() {
        PopupMenu popup = new PopupMenu(this, findViewById(R.id.icon));
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.get_photo, popup.getMenu());
        inflater.inflate(R.menu.delete, popup.getMenu());
        popup.show();
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.take_photo) {
            requestWriteExternalMemory();
            return true;
        } else
        if (id == R.id.choose_photo) {
            choosePhoto();
            return true;
        } else
        if (id == R.id.action_delete) {
            deletePhoto();
            return true;
        }
        return false;
    }
    @Override
    protected void writeExternalMemory() {
        takePhoto();
    }
    /**
     * Drops both the capture target and any picked image, and the icon shown, which is then
     * deleted on saving.
     */
    private void deletePhoto() {
        cameraOutputUri = null;
        chosenImageUri = null;
        iconDeleted = true;
        Glide.with(this).clear((ImageView) findViewById(R.id.icon));
        setIcon();
    }
    /**
     * Set only by deletePhoto and never reset on this screen, so an image chosen afterwards still
     * clears the stored icon key and URL.
     */
    private boolean iconDeleted = false;
    /**
     * cameraOutputUri is where the camera writes. chosenImageUri is the image to be saved, and it
     * is also what changed() tests.
     */
    Uri cameraOutputUri;
    Uri chosenImageUri;
    private void setIcon() {
        if (!Utilities.blank(chosenImageUri)) {
            Glide.with(this)
                    .load(chosenImageUri.toString())
                    .into((ImageView) findViewById(R.id.icon));
        }
    }
    private void choosePhoto() {
        Intent intent;
        // Below API 19 ACTION_GET_CONTENT is used; from 19 on, ACTION_OPEN_DOCUMENT with
        // CATEGORY_OPENABLE limits choices to content that can be opened as a stream.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_PICTURE);
    }
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                // An IOException only prints its stack trace and leaves file null, so no camera is
                // started.
                file = PhotoHelper.createPublicImageFile(this);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (file != null) {
                cameraOutputUri = Uri.fromFile(file);
                // The camera gets a content URI from the app's FileProvider, whose authority is
                // the package name plus a fixed suffix; the URI is kept in cameraOutputUri to read
                // the photo back.
                cameraOutputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".zortstournament.utility.provider", file);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri1", cameraOutputUri);
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // A cancelled or failed result returns early, leaving the current choice unchanged and
        // skipping the super call.
        if(resultCode != RESULT_OK) {
            return;
        }
        switch (reqCode) {
            case SELECT_PICTURE:
                // The picker's URI is replaced by whatever rotatePhoto returns, and that URI is
                // what gets shown and saved.
                chosenImageUri = data.getData();
                chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, this);
                setIcon();
                break;
            case TAKE_PICTURE:
                Log.i(TAG, "TAKE_PICTURE result. " + (cameraOutputUri == null ? "null" : cameraOutputUri.toString()));
                // Because EXTRA_OUTPUT was set, the photo is read from cameraOutputUri rather than
                // from data.
                chosenImageUri = cameraOutputUri;
                chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, this);
                setIcon();
                break;
        }
        super.onActivityResult(reqCode, resultCode, data);
    }
}
