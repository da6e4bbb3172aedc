/*
 * Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves: the few
 * classes the app calls. LineChart keeps what it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

/**
 * The text drawn in the chart's top right corner.
 */
public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
