package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A message shown in the page the way a toast is, below the reading guide.
 */
public class ImitateToastView extends TextView {
    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
