// Stand-in for ML Kit's FaceDetection entry point: the registry does not serve face detection.
package com.google.mlkit.vision.face;

public class FaceDetection {

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
