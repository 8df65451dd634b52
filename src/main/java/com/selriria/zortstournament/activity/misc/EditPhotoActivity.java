/*
 * Adds photos to an edit screen's SelectPhotosAdapter, either from the camera or from the gallery.
 * addPhotoPopup remembers the chosen menu item and then checks WRITE_EXTERNAL_STORAGE, requesting
 * it on API 23 and above. Once the permission is held, getPhoto branches. The camera path goes
 * through the base class's requestWriteExternalMemory, and the writeExternalMemory override here
 * launches the capture into a FileProvider file. The gallery path opens a multi-select picker.
 * onActivityResult routes by request code, rotates each photo through PhotoHelper, and appends it
 * as a MediaAndCaption. A subclass must assign nAdapter before any result arrives.
 */
package com.selriria.zortstournament.activity.misc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.adapter.SelectPhotosAdapter;
import com.selriria.zortstournament.utility.MediaAndCaption;
import com.selriria.zortstournament.utility.PhotoHelper;

import java.io.File;
import java.io.IOException;

public abstract class EditPhotoActivity extends EditActivity
{
    /**
     * GOT_CONTENT and TOOK_PICTURE separate the two activity results in onActivityResult. The
     * permission code goes to onRequestPermissionsResult instead.
     */
    private static final int GOT_CONTENT = 1;
    private static final int PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1;
    private static final int TOOK_PICTURE = 2;
    private static final String TAG = EditPhotoActivity.class.toString();
    protected SelectPhotosAdapter nAdapter;

    /**
     * The camera writes to this uri rather than returning the image, so the result is read back
     * from this field after capture.
     */
    private Uri imageUri;

    public void addPhotoPopup(View v)
    {
        PopupMenu popup = new PopupMenu( this, v );
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate( R.menu.camera_or_gallery, popup.getMenu() );
        popup.setOnMenuItemClickListener( new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick( MenuItem item )
            {
                if ( item.getItemId() == R.id.camera || item.getItemId() == R.id.gallery)
                {
                    // The item is kept in a field because, when permission has to be requested,
                    // getPhoto runs later from onRequestPermissionsResult and still needs to know
                    // which source was chosen.
                    EditPhotoActivity.this.item = item;
                    getPermission();
                    return true;
                }
                return false;
            }
        } );
        popup.show(); //showing popup menu
    }

    private MenuItem item;
    @SuppressLint("NewApi")
    private void getPhoto()
    {
        if (item.getItemId() == R.id.camera)
            requestWriteExternalMemory();
        else if (item.getItemId() == R.id.gallery)
            photoFromGallery();
    }
    @Override
    protected void writeExternalMemory()
    {
        photoFromCamera();
    }
    private void getPermission()
    {
        // Below API 23, permissions are granted at install time, so the photo flow starts
        // immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if ( ActivityCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED )
                getPhoto();
            else
                ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
        else
            getPhoto();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSIONS_REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                // An empty result (the request was interrupted) or a denial does nothing, so no
                // photo flow starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getPhoto();
                break;
        }
    }

    /** Captures a photo into a new public image file shared through the FileProvider. **/
    private void photoFromCamera()
    {
        Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
        // Nothing happens when no installed app can handle image capture.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null)
        {
            File photoFile = null;
            try
            {
                // On IOException, photoFile stays null and the camera is not launched.
                photoFile = PhotoHelper.createPublicImageFile( this );
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            if (photoFile != null)
            {
                // The authority string must match the provider declared in the app manifest, or
                // getUriForFile throws.
                imageUri = FileProvider.getUriForFile( this
                    , getApplicationContext().getPackageName() + ".zortstournament.utility.provider"
                    , photoFile );
                takePictureIntent.putExtra( MediaStore.EXTRA_OUTPUT, imageUri );
                startActivityForResult(takePictureIntent, TOOK_PICTURE);
            }
        }
    }
    private void photoFromGallery()
    {
        Intent intent = new Intent();
        intent.setType( "image/*" );
        intent.setAction( Intent.ACTION_GET_CONTENT );
        // With multiple selection allowed, the picked images may come back in ClipData instead of
        // getData. gotContent handles both cases.
        intent.putExtra( Intent.EXTRA_ALLOW_MULTIPLE, true );
        startActivityForResult( Intent.createChooser( intent, "Select Picture" ), GOT_CONTENT );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // Cancelled or failed results from either request are ignored.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == GOT_CONTENT)
            gotContent( intent );
        else if (requestCode == TOOK_PICTURE)
            if (imageUri != null)
                tookPicture();
    }
    private void tookPicture()
    {
        // The uri returned by rotatePhoto replaces imageUri and is the one that gets added.
        imageUri = PhotoHelper.rotatePhoto( imageUri, EditPhotoActivity.this );
        addPhoto( imageUri );

    }

    private void gotContent( Intent intent )
    {
        if (intent == null)
        {
            // A null result intent adds nothing and only shows a toast.
            Toast.makeText( this, "No selection", Toast.LENGTH_SHORT ).show();
            return;
        }
        // No single data uri means the images arrived as ClipData from a multi-select.
        if (intent.getData() == null)
            newGetContent( intent );
        else
            oldGetContent( intent );
        nAdapter.notifyDataSetChanged();
    }
    private void newGetContent( Intent intent )
    {
        ClipData clipData = intent.getClipData();
        // Each selected image is rotated and then appended, in selection order.
        for(int i=0; i<clipData.getItemCount(); i++)
        {
            ClipData.Item item = clipData.getItemAt( i );
            Uri photoUri = item.getUri();
            PhotoHelper.rotateGalleryPhoto(photoUri, this);
            addPhoto( photoUri );
        }
    }
    private void oldGetContent( Intent intent )
    {
        PhotoHelper.rotateGalleryPhoto(intent.getData(), this);
        addPhoto( intent.getData() );
        nAdapter.notifyDataSetChanged();
    }
    private void addPhoto(Uri uri)
    {
        Log.i( TAG, uri.toString() );
        // Wraps the uri in a new MediaAndCaption and appends it. The callers are responsible for
        // refreshing the adapter.
        MediaAndCaption mediaAndCaption = new MediaAndCaption();
        mediaAndCaption.uri = uri;
        nAdapter.add( mediaAndCaption );
    }
}
