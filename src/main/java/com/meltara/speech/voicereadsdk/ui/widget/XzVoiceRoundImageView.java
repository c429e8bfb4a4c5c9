package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to a rectangle with corners rounded by a fifth of its shorter side.
 */
public class XzVoiceRoundImageView extends ImageView {
    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    Math.min(view.getWidth(), view.getHeight()) / 5f);
            }
        });
        setClipToOutline(true);
    }
}
