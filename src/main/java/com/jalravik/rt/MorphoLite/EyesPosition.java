/*
 * Holds left and right eye coordinates. They serve as input to face extraction and as output of
 * face detection and FaceTemplate.getEyesPositions(), with plain getters and a readable
 * toString().
 */
package com.jalravik.rt.MorphoLite;

public class EyesPosition {

    public double m_d_LeftX;
    public double m_d_LeftY;
    public double m_d_RightX;
    public double m_d_RightY;

    /**
     * Takes the coordinates in the order left X, left Y, right X, right Y, the same order in which
     * detect_multifaces reads them from its float array.
     */
    public EyesPosition(double m_d_LeftX, double m_d_LeftY, double m_d_RightX,double m_d_RightY) {
        this.m_d_LeftX = m_d_LeftX;
        this.m_d_LeftY = m_d_LeftY;
        this.m_d_RightX = m_d_RightX;
        this.m_d_RightY = m_d_RightY;
    }

    public double getM_d_LeftX() {
        return m_d_LeftX;
    }

    public double getM_d_LeftY() {
        return m_d_LeftY;
    }

    public double getM_d_RightX() {
        return m_d_RightX;
    }

    public double getM_d_RightY() {
        return m_d_RightY;
    }

    @Override
    public String toString() {
        // Produces, for example, EyesPosition [m_d_LeftX=1.0, m_d_LeftY=2.0, m_d_RightX=3.0,
        // m_d_RightY=4.0].
        return new StringBuilder().append("EyesPosition ")
            .append("[m_d_LeftX=")
            .append(m_d_LeftX)
            .append(", ")
            .append("m_d_LeftY=")
            .append(	m_d_LeftY)
            .append(", ")
            .append("m_d_RightX=")
            .append(m_d_RightX)
            .append(", ")
            .append("m_d_RightY=")
            .append(m_d_RightY)
            .append("]")
            .toString();
    }

}
