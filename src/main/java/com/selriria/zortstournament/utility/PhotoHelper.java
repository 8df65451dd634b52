/*
 * Loads, caches, resizes, rotates and uploads images and PDFs. Every decode goes through a
 * two-pass getReasonablySizedBitmap, which reads the image bounds first and then decodes a
 * subsampled copy chosen by calculateInSampleSize. Downloads run in DownloadImageTask, which
 * decodes a URL on a worker thread, can save a copy under a name made by urlToFileName, and then
 * shows the result in an ImageView or as an action bar icon. Uploads first fetch temporary session
 * credentials from the app server to build an S3 client, and getEncryptedURI signs one-day read
 * links for stored keys. A lazily created singleton keeps the list of download tasks that detach
 * and removeMe trim.
 */
package com.selriria.zortstournament.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.amazonaws.util.IOUtils;
import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class PhotoHelper {
    /**
     * Top-level key prefix used when the current team has no organization id.
     */
    public static final String DEFAULT_S3_DIR = "general";
    /**
     * Pixel bounds passed to calculateInSampleSize as both width and height. Decoding only divides
     * by whole sample factors, so a decoded image can still be larger than its bound.
     */
    public static final int MAX_PHOTO_SIZE = 960;
    public static final int MAX_PHOTO_SIZE_LARGER = 1920;
    public static final int MAX_PHOTO_SIZE_LARGEST = 5000;

    /**
     * Groups a key, handler, payload, context and file name; its fields are set only through the
     * constructor.
     */
    private static class Job {
        public String key;
        public Handler handler;
        public Object object;
        public Context context;
        public String filename;

        public Job(String key, Handler handler, Object object, Context context, String filename) {
            this.key = key;
            this.handler = handler;
            this.object = object;
            this.context = context;
            this.filename = filename;
        }
    }

    /**
     * Class.toString() gives "class " followed by the qualified name, and that whole string is the
     * log tag.
     */
    public static final String TAG = PhotoHelper.class.toString();

    /**
     * Created on the first getInstance call and reached by every DownloadImageTask through
     * removeMe.
     */
    private static PhotoHelper photoHelper = null;
    /**
     * Download tasks whose Context and view references detach can drop; entries leave through
     * removeMe or detach.
     */
    private List<DownloadImageTask> tasks = new ArrayList<>();
    private Set<String> failedS3Keys = new HashSet<>();

    /**
     * Creates the shared instance on first use and returns the same object afterwards.
     */
    private static PhotoHelper getInstance() {
        if (photoHelper == null) {
            photoHelper = new PhotoHelper();
        }
        return photoHelper;
    }

    private PhotoHelper() {}

    /**
     * Looks in internal storage for a file named urlToFileName(url), the same name
     * DownloadImageTask saves under when caching. On a hit it decodes that file; on a miss it
     * starts a caching download, so a later call for the same URL can use the local copy.
     */
    private void setBitmap(String url, ImageView imageView, Context context) {
        String fileName = urlToFileName(url);
        Bitmap bitmap = getBitmapFromPhone(fileName, context);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            DownloadImageTask downloadImageTask = new DownloadImageTask(context, imageView, true);
            downloadImageTask.execute(url);
        }
    }

    /**
     * Builds a path-style URL of endpoint, bucket and key, the same layout the client uses once
     * path-style access is enabled in getAwsCredentials.
     */
    public static String makeUrlFromS3Key(String key, Context context) {
        return context.getString(R.string.S3Url) + "/" + context.getString(R.string.S3_BUCKET_NAME) + "/" + key;

    }

    /**
     * Turns the file into a file: URL so the URL overload decodes it with the MAX_PHOTO_SIZE
     * bound. Returns null when the file is missing or the URL cannot be formed.
     */
    private Bitmap getBitmapFromPhone(String fileName, Context context) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            try {
                return getReasonablySizedBitmap(file.toURI().toURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes into the app's private files directory with mode 0, which replaces any existing file
     * of that name. fileName must not contain path separators, because openFileOutput rejects
     * them. Any failure, including a null bitmap, is printed and swallowed. The File is returned
     * in every case, so it may be missing or only partly written.
     */
    public static File saveBitmapToPhone(Bitmap bmp, String fileName, Context context) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, 0);
            // PNG is lossless, so the quality value 50 affects only the JPEG branch.
            if (fileName.endsWith(".png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 50, out); // TODO: optimize this
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, out); // TODO: optimize this overkill jpeg
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * Builds a path only and creates nothing on disk. The name is "ts-" plus the current
     * milliseconds and ".jpg", so two calls in the same millisecond give the same file.
     */
    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = "ts-" + (new Date().getTime());
        String imageFileName = timeStamp + ".jpg";
        return new File(context.getFilesDir(), imageFileName);
    }

    /**
     * createTempFile does create an empty file, adding random digits between the prefix and
     * ".jpg". If getExternalFilesDir returns null, it falls back to the system temp directory.
     */
    public static File createPublicImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = "ts-" + (new Date().getTime());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        );
        return image;
    }

    /**
     * Makes a GET request to the server's credential endpoint, adding LoginHelper's credential
     * query string and a key parameter. It expects JSON with status "success" and a "credentials"
     * object. A missing accessKeyId, secretAccessKey or sessionToken becomes an empty string. The
     * method returns null when the status is not success or "credentials" is absent, and also on
     * any exception, including a null response reaching getResult.
     */
    private static AmazonS3Client getAwsCredentials(Context context) {
        String getAwsURL = context.getString(R.string.server) + "/service/getAwsCredentials" +
                new LoginHelper(context.getApplicationContext()).cred() +
                "&key=" +
                context
                        .getResources()
                        .getString(R.string.ZORTS_APP_SECRET_KEY);
        Log.i(TAG, "URL: " + context.getString(R.string.server) + "/service/getAwsCredentials");
        HttpTaskResultEvent sync = HttpGetTask.get(getAwsURL, context);
        Log.i(TAG, "got json");
        if (sync == null) {
            Log.e(TAG, "null sync result");
        }

        try {
            String json = sync.getResult();
            JSONObject root = new JSONObject(json);

            Log.i(TAG, "status: " + root.optString("status"));
            sync.setResult(null);

            // getString throws if "status" is missing, and the catch below turns that into a null
            // client; the same applies to a missing "msg" in the else branch.
            if (root.getString("status").equals("success")) {
                Log.i(TAG, "credentials acquired");
                if (root.has("credentials")) {
                    JSONObject credentials = root.getJSONObject("credentials");
                    String accessKeyId = credentials.has("accessKeyId") ?
                            credentials.getString("accessKeyId") : "";
                    String secretAccessKey = credentials.has("secretAccessKey")
                            ? credentials.getString("secretAccessKey") : "";
                    String sessionToken = credentials.has("sessionToken") ?
                            credentials.getString("sessionToken") : "";
                    Log.i(TAG, "accessKeyId: " + accessKeyId);

                    BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(
                            accessKeyId, secretAccessKey, sessionToken);

                    // The client is bound to the US_EAST_1 region, at the store the S3Url setting names.
                    AmazonS3Client s3Client = new AmazonS3Client(sessionCredentials, Region.getRegion(Regions.US_EAST_1));
                    // The endpoint replaces the default regional host. Path-style access puts the
                    // bucket in the URL path rather than the host name, matching makeUrlFromS3Key.
                    s3Client.setEndpoint(context.getString(R.string.S3Url));
                    s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                    return s3Client;
                }
            } else {
                Log.e(TAG, "no success");
                Log.i(TAG, root.getString("msg"));
            }
        } catch (Exception e) {
            Log.e(TAG, "no success");
            Log.i(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Uploads with a public-read ACL; PDFs are still stored privately by the three-argument
     * overload.
     */
    public static String createS3Photo(String photoURI, Context context) {
        return createS3Photo(photoURI, context, true);  // default to public
    }

    /**
     * Returns "" when no client could be built, null when the source cannot be opened or anything
     * throws, and otherwise the object key rather than a URL. Keys look like "<orgId or
     * general>/DOCUMENT/<uuid>.pdf" or "<orgId or general>/PHOTO/<uuid>.jpg". For example,
     * organization "42" and a photo give "42/PHOTO/<uuid>.jpg". The type is taken from the content
     * resolver, so a null MIME type ends in the catch and returns null.
     */
    public static String createS3Photo(String photoURI, Context context, boolean makePublic) {
        // First create a client connection based on credentials
        PutObjectRequest por = null;
        AmazonS3Client s3Client = getAwsCredentials(context);

        if (s3Client == null) {
            Log.i(TAG, "null Amazon s3Client");
            return "";
        }

        try {
            String key = DEFAULT_S3_DIR;
            MyTeam myTeam = ((ZortsApp)context.getApplicationContext()).getMyTeam();
            if (myTeam != null && !Utilities.blank(myTeam.getOrganizationId())) {
                key = myTeam.getOrganizationId();
            }

            String mimeType = context.getContentResolver().getType(Uri.parse(photoURI));
            // Any type containing "pdf" counts as a document, and documents are always private and
            // AES-256 encrypted, whatever makePublic says.
            if (mimeType.toLowerCase().contains("pdf")) {
                Log.i(TAG, "mime contains document type");

                key = key + "/DOCUMENT/" + UUID.randomUUID().toString() + ".pdf";
                InputStream input = null;
                try {
                    input = context.getContentResolver().openInputStream(Uri.parse(photoURI));
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
                    // Reads the whole document into memory so the exact content length can go into
                    // the metadata before the stream is handed to the SDK.
                    byte[] bytes = IOUtils.toByteArray(input);
                    metadata.setContentLength(bytes.length);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    Log.i(TAG, "added AES_256_SERVER_SIDE_ENCRYPTION");
                    por = new PutObjectRequest(context
                            .getString(R.string.S3_BUCKET_NAME), key, byteArrayInputStream, metadata);
                    por.setCannedAcl(CannedAccessControlList.Private);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    closeStream(input);
                }
            } else {
                // Photos are decoded with the 1920-pixel bound and saved locally as JPEG at
                // quality 50. That local file, not the original, is uploaded.
                Bitmap resizedBitmap = getReasonablySizedBitmap(context, photoURI);
                key = key + "/PHOTO/" + UUID.randomUUID().toString() + ".jpg";
                // Slashes in the key become underscores because openFileOutput does not accept
                // path separators; "42/PHOTO/x.jpg" is saved as "42_PHOTO_x.jpg".
                File file = saveBitmapToPhone(resizedBitmap, key.replace("/", "_"), context);

                por = new PutObjectRequest(context
                        .getString(R.string.S3_BUCKET_NAME), key, file);

                // A private upload gets server-side AES-256 encryption and a private ACL; a public
                // one gets public-read.
                if (!makePublic) {
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);
                    por.setMetadata(metadata);
                    Log.i(TAG, "added AES_256_SERVER_SIDE_ENCRYPTION");
                    por.setCannedAcl(CannedAccessControlList.Private);
                } else {
                    por.setCannedAcl(CannedAccessControlList.PublicRead);
                }

                Log.d(TAG, "upload to S3, size: " + file.length() + " key:" + key);
            }

            if (por != null) {
                s3Client.putObject(por);
            }
            return key;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Signs a GET URL for the key that lasts 86,400,000 ms, which is 24 hours from now. Returns ""
     * when no client could be built.
     */
    public static String getEncryptedURI(Context context, String photoURI, String key) {
        // First create a client connection based on credentials
        AmazonS3Client s3Client = getAwsCredentials(context);

        if (s3Client == null) {
            Log.i(TAG, "null Amazon s3Client");
            return "";
        }

        GeneratePresignedUrlRequest ps = new GeneratePresignedUrlRequest(
                context.getString(R.string.S3_BUCKET_NAME), key);
        ps.setExpiration(new Date(new Date().getTime() + 86400000));
        ResponseHeaderOverrides reh = new ResponseHeaderOverrides();
        // Overrides the response Content-Type by the key text alone: any key containing ".pdf" is
        // served as application/pdf, and every other key as image/jpeg.
        if (key.contains(".pdf")) {
            reh.setContentType("application/pdf");
        } else {
            reh.setContentType("image/jpeg");
        }
        ps.setResponseHeaders(reh);
        URL url = s3Client.generatePresignedUrl(ps);
        return String.valueOf(url);
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the UI thread. When both targets
     * are set, the ImageView is used and the action bar is not. The key field appears only in the
     * failure log.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        Context context;
        ImageView imageView;
        ActionBar actionBar = null;
        String fileName;
        String key;
        boolean cache;

        public DownloadImageTask(Context context, ImageView imageView, boolean cache) {
            this.context = context;
            this.imageView = imageView;
            this.cache = cache;
        }

        /**
         * Shared by the two public constructors that take a file name; each adds its own display
         * target afterwards.
         */
        private DownloadImageTask(Context context, String fileName, boolean cache) {
            this.context = context;
            this.fileName = fileName;
            this.cache = cache;
        }

        public DownloadImageTask(Context context, String fileName, ImageView imageView, boolean cache) {
            this(context, fileName, cache);
            this.imageView = imageView;
        }

        public DownloadImageTask(Context context, String fileName, ActionBar actionBar, boolean cache) {
            this(context, fileName, cache);
            this.actionBar = actionBar;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(urls[0]);
                bitmap = getReasonablySizedBitmap(url);
                if (cache) {
                    fileName = urlToFileName(urls[0]);
                    saveBitmapToPhone(bitmap, fileName, context);
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Both outcomes end in removeMe, so the task always drops its references. If detach
         * already cleared the targets, a successful result is simply discarded.
         */
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                removeMe();
                Log.e(TAG, "download failed, key: " + key);
                return;
            }

            if (imageView != null) {
                imageView.setImageBitmap(result);
                imageView.invalidate();
                imageView.setVisibility(View.VISIBLE);
            } else if (actionBar != null) {
                setIcon(result, actionBar, context);
            }
            removeMe();
        }

        /**
         * Contexts are compared with equals. Clearing the references does not stop the background
         * work; it only keeps onPostExecute from touching views of that context.
         */
        protected boolean detach(Context toRemove) {
            // we need to detach senders associated with a particular context
            if (toRemove.equals(context)) {
                clear();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Drops the view and context references and removes this task from the shared list.
         */
        protected void removeMe() {
            clear();
            getInstance().tasks.remove(this);
        }

        private void clear() {
            context = null;
            actionBar = null;
            imageView = null;
        }
    }

    /**
     * Uses the 1920-pixel bound (MAX_PHOTO_SIZE_LARGER) for content URIs.
     */
    public static Bitmap getReasonablySizedBitmap(Context context, String photoURI) {
        Log.i(TAG, "getReasonablySizedBitmap: largest");
        return getReasonablySizedBitmap(context, photoURI, MAX_PHOTO_SIZE_LARGER);
    }
    /**
     * The first pass sets inJustDecodeBounds, so only outWidth and outHeight are filled in. The
     * stream is then used up, so the URI is opened again for the sampled decode. Streams are set
     * to null after closing so the finally block does not close them twice. Any Throwable,
     * OutOfMemoryError included, gives null.
     */
    public static Bitmap getReasonablySizedBitmap(Context context, String photoURI, int size) {
        Bitmap scaledPhoto = null;
        InputStream input = null;
        InputStream sizeBased = null;
        try {
            Uri uri = Uri.parse(photoURI);
            ContentResolver cr = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            input = cr.openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            closeStream(input);
            input = null;
            options.inSampleSize = calculateInSampleSize(options, size, size);
            options.inJustDecodeBounds = false;
            sizeBased = cr.openInputStream(uri);
            scaledPhoto = BitmapFactory.decodeStream(sizeBased, null, options);
            closeStream(sizeBased);
            sizeBased = null;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, photoURI);
            Log.e(TAG, t.toString());
        } finally {
            closeStream(input);
            closeStream(sizeBased);
        }

        return scaledPhoto;
    }

    /**
     * Same two-pass decode as the URI version, reading the file twice through separate
     * FileInputStreams.
     */
    public static Bitmap getReasonablySizedBitmap(Context context, File file, int maxPhotoSize) {
        Bitmap scaledPhoto = null;
        InputStream input = null;
        InputStream sizeBased = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            input = new FileInputStream(file);
            BitmapFactory.decodeStream(input, null, options);
            closeStream(input);
            input = null;
            options.inSampleSize = calculateInSampleSize(options, maxPhotoSize, maxPhotoSize);
            options.inJustDecodeBounds = false;
            sizeBased = new FileInputStream(file);
            scaledPhoto = BitmapFactory.decodeStream(sizeBased, null, options);
            closeStream(sizeBased);
            sizeBased = null;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e(TAG, t.toString());
        } finally {
            closeStream(input);
            closeStream(sizeBased);
        }

        return scaledPhoto;

    }

    /**
     * Same two-pass decode with the 960-pixel bound. url.openStream is called twice, so a remote
     * image is fetched twice.
     */
    public static Bitmap getReasonablySizedBitmap(URL url) {
        Bitmap scaledPhoto = null;
        InputStream input = null;
        InputStream sizeBased = null;
        try {
            input = url.openStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            closeStream(input);
            input = null;
            options.inSampleSize = calculateInSampleSize(options, MAX_PHOTO_SIZE, MAX_PHOTO_SIZE);
            options.inJustDecodeBounds = false;
            sizeBased = url.openStream();
            scaledPhoto = BitmapFactory.decodeStream(sizeBased, null, options);
            closeStream(sizeBased);
            sizeBased = null;
        } catch (Throwable t) {
            Log.e(TAG, url.toString());
            Log.e(TAG, t.toString());
        } finally {
            closeStream(input);
            closeStream(sizeBased);
        }

        return scaledPhoto;
    }

    /**
     * Accepts null and logs close failures instead of throwing, so it can run in finally blocks.
     */
    private static void closeStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
    }


    /**
     * Keeps 1 when the image fits both bounds. A failed bounds decode leaves the dimensions at -1,
     * which also keeps 1. Otherwise it takes the larger rounded ratio. For example, 2500x1000 with
     * bound 960 gives max(round(2.60), round(1.04)) = 3. BitmapFactory rounds that down to a power
     * of two, 2, and decodes 1250x500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Scale down by the larger of the width and height ratios, but at least by 2
            inSampleSize = Math.max(Math.round((float) width / (float) reqWidth), Math.round((float) height / (float) reqHeight));
            // Rounding can yield 1 for slightly oversized images, such as 1000x900 against 960.
            // The floor of 2 still halves those, here to 500x450.
            inSampleSize = Math.max(inSampleSize, 2);
        }
        // Records the source dimensions and chosen factor in the crash report log.
        FirebaseCrashlytics.getInstance().log(height + " x " + width + ": " + inSampleSize);
        return inSampleSize;
    }


    /**
     * Reads the EXIF orientation, then decodes with the 960-pixel bound, rotates and overwrites
     * the same file as JPEG at quality 100. Bitmap.compress writes no EXIF data, so the rewritten
     * file has no orientation tag and a second call leaves it alone. Returns early on a read
     * error, no rotation, or a failed decode.
     */
    public static void rotatePhoto(File file, Context context) {
        Log.i(TAG, "rotatePhoto()");

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int rotate = rotateAmt(orientation);
        Log.i(TAG, "rotate: " + rotate);

        if (rotate == 0) {
            return;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(context, file, PhotoHelper.MAX_PHOTO_SIZE);
        if (bitmap == null) {
            return;
        }
        // Passing false turns off filtering; right-angle rotations map pixels exactly, so no
        // smoothing is involved.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the input URI when there is no EXIF data, no rotation is needed, or decoding fails.
     * Otherwise it writes the rotated JPEG to a new temp file in external Pictures and returns a
     * FileProvider URI for it. The authority must match a declared provider whose paths cover that
     * directory, or getUriForFile throws. If creating the temp file fails, file stays null and the
     * original URI is returned.
     */
    public static Uri rotatePhoto(Uri uri, Context context) {
        Log.i(TAG, "rotatePhoto()");

        ExifInterface exif = getExifInterface(context, uri);
        if (exif == null) {
            Log.w(TAG, "no exif");
            return uri;
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotate = rotateAmt(orientation);
        Log.i(TAG, "rotate: " + rotate);

        if (rotate == 0) {
            return uri;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        // Decoded with the 1920-pixel bound, unlike the File overload.
        Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(context, uri.toString());

        if (bitmap == null) {
            return uri;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        FileOutputStream out = null;
        File file = null;
        try {
            file = PhotoHelper.createPublicImageFile(context);
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return (file != null) ?
                FileProvider.getUriForFile(context,
                        context.getPackageName() + ".zortstournament.utility.provider",
                        file) :
                uri;
    }

    /**
     * Resolves the MediaStore file path and overwrites that file in place with the rotated JPEG.
     * Returns without changes when there is no path, no EXIF data, no rotation or no decoded
     * bitmap. A missing orientation tag counts as normal.
     */
    public static void rotateGalleryPhoto(Uri uri, Context context) {
        String path = getRealPathFromURI(context, uri);
        if (path == null || path.isEmpty()) {
            Log.w(TAG, "no path");
            return;
        }
        File file = new File(path);

        ExifInterface exif = getExifInterface(context, uri);
        if (exif == null) {
            Log.w(TAG, "no exif");
            return;
        }
        String exifOrientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        int orientation = (exifOrientation != null) ? Integer.parseInt(exifOrientation) : ExifInterface.ORIENTATION_NORMAL;

        int rotate = rotateAmt(orientation);
        if (rotate == 0) {
            return;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(context, uri.toString());
        if (bitmap == null) {
            return;
        }

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only the three pure rotations map to degrees. Normal, undefined and every mirrored
     * orientation give 0, which callers treat as nothing to do.
     */
    private static int rotateAmt(int orientation) {
        int rotate = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
        }
        return rotate;
    }

    /**
     * Returns null when the stream cannot be opened or read. EXIF data is parsed when the object
     * is built, so closing the stream afterwards is fine.
     */
    private static ExifInterface getExifInterface(Context context, Uri uri) {
        InputStream inputStream = null;
        ExifInterface exif = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            exif = new ExifInterface(inputStream);
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return exif;
    }

    /**
     * Decodes with the 1920-pixel bound and saves to an internal "ts-<millis>.jpg" as JPEG at
     * quality 50. It then returns a FileProvider URI, which needs the provider paths to include
     * the app files directory. Returns null on a failed decode or any exception.
     */
    public static Uri copyImageToLocalStorage(Activity activity, Uri fromUri) {
        File toFile = null;
        try {
            toFile = createImageFile(activity);
            Bitmap bitmap = getReasonablySizedBitmap(activity, fromUri.toString());
            if (bitmap == null) {
                return null;
            }
            saveBitmapToPhone(bitmap, toFile.getName(), activity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return FileProvider.getUriForFile(activity,
                activity.getApplicationContext().getPackageName() + ".zortstournament.utility.provider",
                toFile);
    }

    /**
     * Scales to 96x96 without keeping the aspect ratio, so non-square images are stretched.
     */
    private static void setIcon(Bitmap bitmap, ActionBar actionBar, Context context) {
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, 96, 96, false);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resized);
        actionBar.setIcon(drawable);
    }

    /**
     * Gathers matches first and removes them afterwards, because removing while iterating the same
     * list would throw ConcurrentModificationException.
     */
    public void detach(Context context) {
        List<DownloadImageTask> deleteList = new ArrayList<>();
        for (DownloadImageTask task : tasks) {
            if (task.detach(context)) {
                deleteList.add(task);
            }
        }

        for (DownloadImageTask task : deleteList) {
            this.tasks.remove(task);
        }
    }


    /**
     * Document-provider URIs are resolved by document id; all other URIs are queried directly for
     * their data column.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        if (DocumentsContract.isDocumentUri(context, contentUri)) {
            return getPathForV19AndUp(context, contentUri);
        } else {
            return getPathForPreV19(context, contentUri);
        }
    }


    /**
     * Returns null when the query gives no cursor or no rows; the cursor is closed even if the
     * column lookup throws.
     */
    public static String getPathForPreV19(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                path = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return path;
    }

    /**
     * A document id like "image:1234" gives the row id "1234", and an id without a colon is used
     * whole. Only the external images table is searched, so ids from other collections find no row
     * and the method returns "".
     */
    public static String getPathForV19AndUp(Context context, Uri contentUri) {
        String wholeID = DocumentsContract.getDocumentId(contentUri);

        String id = wholeID;
        if (wholeID.contains(":")) {
            id = wholeID.split(":")[1];
        }

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        String path = "";
        if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    public static String urlToFileName(String url) {
        return url.replaceAll("[^a-zA-Z0-9.-]", "_");
    }
}
