/*
 * Clips the image to an oval matching the view's bounds through its outline, then draws a white
 * ring, three density-independent pixels wide, on top of the drawn image.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to a circle, with a white ring around it.
 */
public class XlxVoiceCircleBorderImageView extends ImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XlxVoiceCircleBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is inset by half the stroke width because a stroke straddles its path. On a
        // 100 px view with a 3 px stroke the circle's radius is 48.5, so the ring's outer edge
        // sits at 50, the edge of the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - border.getStrokeWidth() / 2, border);
    }
}
