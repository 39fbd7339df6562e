/*
 * Draws a horizontal line across the vertical middle of the shape, split into equal-width
 * segments, one for each color in array order, each stroked at the given width.
 */
package com.ralvovio;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class SegmentedLineShape extends Shape {
    private int[] colors;
    private float strokeWidth;

    public SegmentedLineShape(float strokeWidth, int[] colors) {
        this.strokeWidth = strokeWidth;
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Example: three colors on a shape 300 wide give segments from 0 to 100, from 100 to 200
        // and from 200 to 300.
        float share = 1.0f / this.colors.length;
        paint.setStrokeWidth(this.strokeWidth);
        int i = 0;
        for (int color : this.colors) {
            paint.setColor(color);
            float startX = i * share * getWidth();
            float centerY = getHeight() / 2.0f;
            canvas.drawLine(startX, centerY, (i + 1) * share * getWidth(), getHeight() / 2.0f, paint);
            i++;
        }
    }
}
