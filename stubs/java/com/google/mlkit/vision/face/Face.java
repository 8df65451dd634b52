// Stand-in for ML Kit's detected Face: the registry does not serve face detection. The stand-in
// detector finds no faces, so none is ever made.
package com.google.mlkit.vision.face;

public class Face {

    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    Face(Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
