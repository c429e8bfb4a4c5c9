/*
 * Wraps a label TextView as the record button and turns raw touches into RecordListener calls. A
 * down starts a recording, an up ends or fails it depending on the hold time or the open-package
 * model, and a cancel cancels it. finishRecord disables the view so that onTouchEvent rejects
 * further touches until resetRecord enables it again.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button. It is held while the reader speaks: a hold under half a second fails, a
 * longer one ends the recording. In the open-package model a tap ends it. Once finished it takes
 * no more touches until it is reset.
 */
public class XlxVoiceCustomVoiceImage extends FrameLayout {
    private static final long MIN_RECORD_TIME = 500;

    /**
     * Public so that steps can add and remove themselves; setRecordListener instead replaces every
     * listener with a single one.
     */
    public final List<RecordListener> recordListeners = new ArrayList<>();
    private final TextView voiceImageLayout;
    private boolean openPackageModel;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceImageLayout = new TextView(context);
        voiceImageLayout.setText("按住说话");
        voiceImageLayout.setTextColor(0xFFFFFFFF);
        voiceImageLayout.setGravity(Gravity.CENTER);
        voiceImageLayout.setBackgroundResource(R.drawable.xlx_voice_record_button);
        // The label follows the frame's pressed and enabled state, so its background drawable can
        // show both.
        voiceImageLayout.setDuplicateParentStateEnabled(true);
        addView(voiceImageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVoiceImageLayout() {
        return voiceImageLayout;
    }

    public void setOpenPackageModel(boolean openPackageModel) {
        this.openPackageModel = openPackageModel;
        voiceImageLayout.setText(openPackageModel ? "点击开启" : "按住说话");
    }

    public void setRecordListener(RecordListener listener) {
        recordListeners.clear();
        recordListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled lets the touch pass on, so a finished button sends no
        // callbacks.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                // Each dispatch loops over a copy, so a listener that adds or removes listeners
                // during its callback cannot break the loop.
                for (RecordListener listener : new ArrayList<>(recordListeners)) {
                    listener.onRecordStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // The hold time is the up event's time minus the down time: a 300 ms press fails
                // and a 600 ms press ends the recording. In the open-package model any tap ends
                // it.
                boolean held = openPackageModel || event.getEventTime() - event.getDownTime() >= MIN_RECORD_TIME;
                for (RecordListener listener : new ArrayList<>(recordListeners)) {
                    if (held) {
                        listener.onRecordEnd();
                    } else {
                        listener.onRecordFail();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                for (RecordListener listener : new ArrayList<>(recordListeners)) {
                    listener.onRecordCancel();
                }
                return true;
            default:
                // Other actions, such as moves, are consumed so that the rest of the gesture keeps
                // coming to this view.
                return true;
        }
    }

    /** The recording has done its job: the button is shown disabled and takes no more touches. */
    public void finishRecord() {
        setPressed(false);
        setEnabled(false);
    }

    /** Ready to record again. */
    public void resetRecord() {
        setPressed(false);
        setEnabled(true);
    }

    public interface RecordListener {
        void onRecordFail();

        void onRecordCancel();

        void onRecordStart();

        void onRecordEnd();
    }
}
