/*
 * Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves: the few
 * classes the app calls. LineChart keeps what it is given and draws it plainly.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
