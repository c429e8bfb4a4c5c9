package util;

import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * The guide views of the reading page, kept together for the steps that show them.
 */
public class ViewHelper {
    public GestureGuideView gestureGuideView;
    public ImitateToastView toastView;
}
