// Stand-in for ML Kit's InputImage: the stand-in detectors and recognizers below cannot run ML
// Kit's models in the host, so an image is only the Uri it was read from.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public class InputImage {

    private final Uri uri;

    private InputImage(Uri uri) {
        this.uri = uri;
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image uri");
        }
        return new InputImage(uri);
    }
}
