/*
 * Base for the voice activities. onCreate hands the application context to SpeechVoiceManager,
 * locks portrait orientation on every API level except 26, and pushes the activity onto AppExit's
 * stack; onDestroy removes it again. The resumed flag follows onResume and onPause, and onResume
 * drains pendingTasks in list order.
 */
package com.meltara.speech.mall;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.AppExit;

public class BaseVoiceActivity extends Activity {
    public boolean resumed = false;

    // tasks queued while paused, run on the next resume
    public List<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechVoiceManager.getVoiceManager().ensureContext(getApplicationContext());
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppExit.Holder.INSTANCE.activityStack.push(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppExit.Holder.INSTANCE.activityStack.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Iterator<Runnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            Runnable next = iterator.next();
            // Each task is removed before it runs, so it never runs twice; if one throws, the loop
            // stops and the later tasks stay queued.
            iterator.remove();
            next.run();
        }
    }
}
