/*
 * Draws spec.count circles whose centres come from Measurer, given the shared LayoutSpec.
 * selection picks the one drawn white and filled, and the rest are grey outlines. Callers set
 * spec.count and selection, and must invalidate the view for a change to show.
 */
package com.meltara.speech.voicereadsdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.measure.Measurer;
import layout.LayoutSpec;
import layout.Orientation;
import style.ItemStyle;

/**
 * Dots for the pages of a pager, each drawn where Measurer places it; the selected one is filled.
 */
public class PageIndicatorView extends View {
    public final LayoutSpec spec = new LayoutSpec(ItemStyle.CIRCLE, Orientation.HORIZONTAL);
    public int selection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels here: at density 2 the radius is 8 px, the
        // gap 16 px and the stroke 4 px.
        float density = context.getResources().getDisplayMetrics().density;
        spec.radius = (int) (4 * density);
        spec.padding = (int) (8 * density);
        spec.stroke = (int) (2 * density);
        paint.setStrokeWidth(spec.stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < spec.count; i++) {
            paint.setStyle(i == selection ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            paint.setColor(i == selection ? Color.WHITE : Color.LTGRAY);
            canvas.drawCircle(Measurer.xCoordinate(spec, i), Measurer.yCoordinate(spec, i), spec.radius, paint);
        }
    }
}
