/*
 * Runs face detection on one image and reports what it finds only through the log. detectFaces
 * configures a detector for accuracy, all landmarks and eye-open classification, submits the image
 * and returns at once. The success listener logs the face count and each face's eye-open
 * probabilities. The failure listener logs the error. The complete listener closes the detector
 * after either outcome. Nothing is returned to the caller.
 */
package com.selriria.zortstournament.utility;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

public class FaceDetectionUtil {

    private final String TAG = FaceDetectionUtil.class.getName();

    public void detectFaces(InputImage image) {
        // The options are rebuilt on every call. A minimum face size of 0.15 skips faces whose
        // width is under 15% of the image width, and contour detection is turned off.
        final FaceDetectorOptions options =
                new FaceDetectorOptions.Builder()
                        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
                        .setMinFaceSize(0.15f)
                        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                        .build();

        // A new detector is created on each call, so each one has to be closed after its run.
        final FaceDetector detector = FaceDetection.getClient(options);
        detector.process(image)
                        .addOnSuccessListener(
                                new OnSuccessListener<List<Face>>() {
                                    @Override
                                    public void onSuccess(List<Face> faces) {
                                        Log.i(TAG, "onSuccess");
                                        if (faces.size() == 0)
                                            Log.i(TAG, "no faces detected");
                                        else if (faces.size() == 1)
                                            Log.i(TAG, "Great! one face detected");
                                        else
                                            Log.i(TAG, "uh oh, " + faces.size() + " faces detected");

                                        for (Face face : faces) {
                                            // The probability getters return null when no value
                                            // was computed, so each is checked before it is
                                            // unboxed into a float.
                                            if (face.getRightEyeOpenProbability() != null) {
                                                float rightEyeOpenProb = face.getRightEyeOpenProbability();
                                                Log.i(TAG, "rightEyeOpenProb: " + rightEyeOpenProb);
                                            }
                                            if (face.getLeftEyeOpenProbability() != null) {
                                                float leftEyeOpenProb = face.getLeftEyeOpenProbability();
                                                Log.i(TAG, "leftEyeOpenProb: " + leftEyeOpenProb);
                                            }
                                        }
                                    }
                                })
                        .addOnFailureListener(
                                new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.i(TAG, "onFailure: " + e);
                                    }
                                })
                        .addOnCompleteListener(
                                new OnCompleteListener<List<Face>>() {
                                    @Override
                                    public void onComplete(Task<List<Face>> task) {
                                        // The complete listener fires after both success and
                                        // failure, so the detector is released in either case.
                                        detector.close();
                                    }
                                });

    }
}
