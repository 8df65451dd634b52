/*
 * Lets the user add, replace or remove an organization's logo in one wizard step, either by
 * picking a gallery image or by taking a camera photo. Popup menus route each choice through
 * onMenuItemClick to choosePhoto, to the permission request that ends in takePhoto, or to
 * deletePhoto. Picked or captured images come back through onActivityResult, which updates
 * chosenImageUri and calls setIcon to refresh the buttons and the preview. Both URIs are kept
 * across recreation in the saved state bundle. next saves the chosen URI and the ZIP_CODE step on
 * the organization before it opens the location step.
 */
package com.selriria.zortstournament.activity.home.myTeam.wizard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.SettingsActivity;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.enums.OrganizationStep;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

/**
 * Logo step of the wizard. cameraOutputUri is where the camera writes its photo. chosenImageUri
 * is the logo that is shown and saved; null means no logo.
 */
public class LogoActivity extends WizardBaseActivity implements PopupMenu.OnMenuItemClickListener {
private static final String TAG = SettingsActivity.class.toString();
private static final String STATE_IMAGE_1 = "STATE_IMAGE_1";
private static final String STATE_IMAGE_2 = "STATE_IMAGE_2";
/**
 * Request codes for startActivityForResult, matched in onActivityResult; next uses 0, which
 * matches neither case and goes straight to the super call.
 */
private static final int SELECT_PICTURE = 1;
private static final int TAKE_PICTURE = 2;
private Uri cameraOutputUri;
private Uri chosenImageUri;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Restored URIs win over the stored organization image. cameraOutputUri must survive
    // recreation because the camera result can arrive after the activity is rebuilt.
    if (savedInstanceState != null) {
        if (savedInstanceState.containsKey(STATE_IMAGE_1))
            cameraOutputUri = Uri.parse(savedInstanceState.getString(STATE_IMAGE_1));
        if (savedInstanceState.containsKey(STATE_IMAGE_2))
            chosenImageUri = Uri.parse(savedInstanceState.getString(STATE_IMAGE_2));
    } else if (!Utilities.blank(organization.getImageUri())) {
        // Both start at the stored image. Deleting clears only chosenImageUri.
        chosenImageUri = cameraOutputUri = Uri.parse(organization.getImageUri());
    }

    setContentView(R.layout.my_team_logo);
    getSupportActionBar().setTitle(organization.getType().toString() + " Logo");

    setIcon();
}

@Override
public void onSaveInstanceState(Bundle savedInstanceState) {
    // Each URI is written only when set, so the containsKey checks in onCreate leave a null field
    // null instead of parsing a missing string.
    if (cameraOutputUri != null)
        savedInstanceState.putString(STATE_IMAGE_1, cameraOutputUri.toString());

    if (chosenImageUri != null)
        savedInstanceState.putString(STATE_IMAGE_2, chosenImageUri.toString());

    super.onSaveInstanceState(savedInstanceState);
}

@Override
protected void next() {
    // The next step receives only the organization's _ID, so the logo is written to the stored
    // organization before that step starts.
    save();

    Intent i = new Intent(this, nextActivity());
    i.putExtra("_ID", organization.get_id());
    startActivityForResult(i, 0);
}

/**
 * Returns the class that next opens; a subclass can override it to change which step follows.
 */
protected Class nextActivity() {
    return LocationActivity.class;
}

public void showAddPopup(View v) {
    PopupMenu popup = new PopupMenu(this, v);
    popup.setOnMenuItemClickListener(this);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.get_photo, popup.getMenu());
    popup.show();
}

/**
 * Used once a logo is set: the same photo sources as showAddPopup plus the delete entry, inflated
 * into one menu.
 */
public void showChangePopup(View v) {
    PopupMenu popup = new PopupMenu(this, v);
    popup.setOnMenuItemClickListener(this);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.get_photo, popup.getMenu());
    inflater.inflate(R.menu.delete, popup.getMenu());
    popup.show();
}

@Override
public boolean onMenuItemClick(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.take_photo) {
        requestWriteExternalMemory();
        return true;
    }
    if (itemId == R.id.choose_photo) {
        choosePhoto();
        return true;
    }
    if (itemId == R.id.action_delete) {
        deletePhoto();
        return true;
    }
    // Returning false leaves any other item unhandled by this listener.
    return false;
}

/**
 * The camera is started from here rather than straight from the menu, so take_photo first goes
 * through requestWriteExternalMemory.
 */
@Override
protected void writeExternalMemory() {
    takePhoto();
}

private void deletePhoto() {
    // This clears the shown logo. save writes a null URI, so an image already stored on the
    // organization is removed as well.
    chosenImageUri = null;
    setIcon();
}

private void choosePhoto() {
    // The picker returns the image as data.getData(), which the SELECT_PICTURE case reads.
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(intent, SELECT_PICTURE);
}

private void takePhoto() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // When no app can handle the capture intent, nothing is started and no message is shown.
    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
        File photoFile = null;
        try {
            photoFile = PhotoHelper.createPublicImageFile(this);
        } catch (IOException e) {
            // On an IOException photoFile stays null and the camera is not started.
            e.printStackTrace();
        }
        if (photoFile != null) {
            // The authority is the package name plus a fixed suffix. It has to match a
            // FileProvider registered for the app, or getUriForFile throws.
            cameraOutputUri = FileProvider.getUriForFile(
                    this,
                    getApplicationContext().getPackageName() + ".zortstournament.utility.provider",
                    photoFile);
            // EXTRA_OUTPUT makes the camera write to cameraOutputUri, so the TAKE_PICTURE case
            // reads that field rather than the result Intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
            startActivityForResult(takePictureIntent, TAKE_PICTURE);
        }
    }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled or failed result leaves both URIs and the preview unchanged and also skips the
    // super call.
    if (resultCode != RESULT_OK)
        return;

    switch (requestCode) {
        case SELECT_PICTURE:
            // chosenImageUri takes the URI of the copy that PhotoHelper returns, not the gallery
            // URI itself.
            chosenImageUri = PhotoHelper.copyImageToLocalStorage(this, data.getData());
            setIcon();
            break;
        case TAKE_PICTURE:
            Log.i(TAG, "TAKE_PICTURE result. " + (cameraOutputUri == null ? "null" : cameraOutputUri.toString()));
            // chosenImageUri briefly points at the raw capture, then takes the URI that
            // rotatePhoto returns.
            chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri = cameraOutputUri, this);
            setIcon();
            break;
    }

    super.onActivityResult(requestCode, resultCode, data);
}

private void setIcon() {
    // Exactly one of the two buttons shows: add when there is no logo, change (which also offers
    // delete) when there is one.
    findViewById(R.id.logo_add_button).setVisibility(chosenImageUri == null ? View.VISIBLE : View.GONE);
    findViewById(R.id.logo_change_button).setVisibility(chosenImageUri == null ? View.GONE : View.VISIBLE);

    String imageUri = chosenImageUri == null ? null : chosenImageUri.toString();
    Glide.with(this).load(imageUri).into(((ImageView) findViewById(R.id.icon)));
}

@Override
protected void save() {
    organization.setImageUri(chosenImageUri == null ? null : chosenImageUri.toString());
    // The step advances to ZIP_CODE on every save, including when the user leaves with no logo.
    organization.setStep(OrganizationStep.ZIP_CODE);
    new OrganizationHelper(this).update(organization);
}

@Override
protected boolean valid(boolean showMessage) {
    // The logo is optional, so every state passes and next always saves and moves on.
    return true;
}
}
