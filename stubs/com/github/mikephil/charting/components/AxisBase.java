/*
 * Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves: the few
 * classes the app calls. LineChart keeps what it is given and draws it plainly.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * What both axes keep. Labels fall on the entries' x values, so granularity and label count are not
 * used by this stand-in.
 */
public abstract class AxisBase {
    private boolean enabled = true;
    private float axisMaximum = Float.NaN;
    private IAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    /**
     * The top of the axis; until it is set, the chart takes the data's highest value.
     */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
