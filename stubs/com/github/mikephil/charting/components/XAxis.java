/*
 * Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves: the few
 * classes the app calls. LineChart keeps what it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis; its labels are drawn below the chart, turned by the rotation angle.
 */
public class XAxis extends AxisBase {
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
