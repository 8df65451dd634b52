package com.selriria.zortstournament.activity.misc;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.utility.PhotoHelper;

import java.io.File;
import java.io.IOException;

/**
 * A WebActivity whose page can upload files: a file input opens a chooser for documents and
 * pictures, with the camera offered beside them.
 */
public class WebFileUploadActivity extends WebActivity
{
    private static final String TAG = WebFileUploadActivity.class.getCanonicalName();
    private static final int FILE_CHOOSER = 1;

    // The page's pending file request, answered once in onActivityResult.
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraUri;

    @Override
    protected void setWebChromeClient()
    {
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params)
            {
                // A request left unanswered is cancelled, since the page waits for one answer each.
                if (filePathCallback != null)
                {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;

                Intent contentIntent = params.createIntent();
                contentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                Intent chooser = Intent.createChooser(contentIntent, getString(R.string.choose_file));
                Intent cameraIntent = cameraIntent();
                if (cameraIntent != null)
                {
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
                }
                try
                {
                    startActivityForResult(chooser, FILE_CHOOSER);
                } catch (ActivityNotFoundException e)
                {
                    // Returning false tells the page that nothing was chosen.
                    filePathCallback = null;
                    Toast.makeText(WebFileUploadActivity.this, "No app can choose a file.", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
    }

    /** A capture into a new public image file, or null when there is no camera app or no file. **/
    private Intent cameraIntent()
    {
        cameraUri = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) == null)
        {
            return null;
        }
        try
        {
            File photoFile = PhotoHelper.createPublicImageFile(this);
            cameraUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".zortstournament.utility.provider", photoFile);
        } catch (IOException | IllegalArgumentException e)
        {
            Log.e(TAG, e.toString());
            return null;
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        return takePictureIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != FILE_CHOOSER)
        {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        if (filePathCallback == null)
        {
            return;
        }
        // A picked file comes back in the intent; a photo taken with the camera is in cameraUri.
        Uri[] results = null;
        if (resultCode == RESULT_OK)
        {
            ClipData clipData = intent == null ? null : intent.getClipData();
            if (clipData != null)
            {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++)
                {
                    results[i] = clipData.getItemAt(i).getUri();
                }
            } else if (intent != null && intent.getData() != null)
            {
                results = new Uri[]{intent.getData()};
            } else if (cameraUri != null)
            {
                results = new Uri[]{cameraUri};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }
}
