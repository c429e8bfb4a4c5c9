package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A download button that shows the download's percentage and fills its background (a level
 * drawable) up to it.
 */
public class DownloadProgressButton extends TextView {

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        setText(progress + "%");
        getBackground().setLevel(progress * 100);
    }
}
