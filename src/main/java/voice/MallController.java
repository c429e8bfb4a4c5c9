package voice;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import java.util.List;

import shop.MallStep;

/**
 * Runs the mall page's reading: the bound speech recogniser listens while the reading step asks,
 * and the step hears whether the reader read the ad's slogan.
 */
public class MallController {
    public SpeechVoiceMallActivity activity;
    public VoiceBinder binder;
    public SingleAdDetailResult adDetail;
    public MallStep step;

    /**
     * The slogan counts as read when one of the texts holds its letters and digits in order,
     * whatever the case, spaces and punctuation.
     */
    public void onResults(List<String> texts) {
        String slogan = letters(adDetail.adContent);
        boolean read = false;
        for (String text : texts) {
            read |= letters(text).contains(slogan);
        }
        if (step != null) {
            step.onRead(read);
        }
    }

    private static String letters(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase();
    }

    public void dispose() {
        step = null;
        binder.unbind();
    }
}
