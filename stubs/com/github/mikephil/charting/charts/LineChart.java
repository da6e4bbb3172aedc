/*
 * Stand-in for the chart library (com.github.mikephil.charting), which no registry here serves: a plain
 * line chart that keeps what it is given and draws each data set as a line in its colour, with a circle
 * and the value at each point and the x labels that the axis formatter returns. No animation, touch or
 * legend.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Unlike the library's chart, which scales each axis to the data's own range, this stub always
 * runs x from 0 and y from 0 up to the largest value (at least 1). It draws one x label under each
 * entry of every set, and on the left axis only the labels for 0 and the top.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * This stand-in draws at once, without animation.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float text = sp(10);
        float left = text * 3;
        float top = text * 2;
        float right = getWidth() - text * 2;
        float bottom = getHeight() - text * 4;
        paint.setTextSize(text);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The library draws the description in the bottom right corner by default, but this stub
        // draws it at the top right.
        canvas.drawText(description.getText(), right, text, paint);
        if (data == null) {
            return;
        }
        float maxX = 1;
        float dataMaxY = 1;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                maxX = Math.max(maxX, e.getX());
                dataMaxY = Math.max(dataMaxY, e.getY());
            }
        }
        float maxY = axisLeft.getAxisMaximum() > 0 ? axisLeft.getAxisMaximum() : dataMaxY;
        paint.setStrokeWidth(2);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawText(String.valueOf(maxY), left - 4, top + text / 2, paint);
            canvas.drawText("0", left - 4, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(right, top, right, bottom, paint);
        }
        canvas.drawLine(left, bottom, right, bottom, paint);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                xs[i] = left + (right - left) * entries.get(i).getX() / maxX;
                ys[i] = bottom - (bottom - top) * entries.get(i).getY() / maxY;
                if (i == 0) {
                    line.moveTo(xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            float valueText = sp(set.getValueTextSize());
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                float x = xs[i];
                float y = ys[i];
                Entry e = entries.get(i);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, 6, paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(x, y, 3, paint);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(valueText);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(e.getY()), x, y - 10, paint);
                if (xAxis.getValueFormatter() != null) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(text);
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.save();
                    canvas.rotate(xAxis.getLabelRotationAngle(), x, bottom + text);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX(), xAxis), x, bottom + text, paint);
                    canvas.restore();
                }
            }
        }
    }
}
