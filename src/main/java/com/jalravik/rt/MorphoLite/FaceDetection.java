/*
 * Pairs one detected face's eye positions with its quality score, as built by
 * FaceExtractor.detect_multifaces from each group of five floats.
 */
package com.jalravik.rt.MorphoLite;

public class FaceDetection {


    public EyesPosition m_eyePosition;
    public float m_bioQuality;

    public FaceDetection(EyesPosition in_eyesPosition, float in_bioQuality) {
        super();
        m_eyePosition = in_eyesPosition;
        m_bioQuality = in_bioQuality;
    }

    public float getBioQuality() {
        return m_bioQuality;
    }

    public EyesPosition getEyePosition() {
        return m_eyePosition;
    }


}
