/*
 * Builds each dialog over a BaseVoiceActivity with sample data, shows it, collects the text of
 * each visible TextView in its window, prints the list and dismisses it. Sample beans are either
 * filled field by field or parsed from JSON with the shared Gson, so the JSON keys must match the
 * bean field names. SDK init runs first, with the activity as context and a local server's
 * address.
 */
package dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaFailTip;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaQuitTip;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.util.ArrayList;
import java.util.List;

import app.common.GsonHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInServer;

/** Each dialog of dialog/ shown over a page, with the texts it shows. */
@RunWith(RobolectricTestRunner.class)
public class DialogExample {
    /**
     * Walks depth-first in child order. A visible TextView, buttons included, adds its text and is
     * not descended into, and a hidden TextView is skipped. A ViewGroup is descended whatever its
     * own visibility, so visible text inside a GONE group still counts.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The dialog is shown first so that its window's decor view holds the content, and dismissed
     * afterwards so that the next dialog is printed alone.
     */
    private static void print(BaseDialog dialog) {
        dialog.show();
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), out);
        System.out.println("D9 " + dialog.getClass().getSimpleName() + " shows " + out);
        dialog.dismiss();
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        BaseVoiceActivity activity = Robolectric.buildActivity(BaseVoiceActivity.class).setup().get();
        SpeechVoiceSdk.init(activity, new VoiceConfig("demo-app", "demo-secret", server.start()));
        ReadingPageExit exit = new ReadingPageExit();
        exit.title = "再读一次可得";
        exit.defaultReward = "50金币";
        exit.content = "读完广告语即可领取";
        exit.button = "继续阅读";
        exit.cancelButton = "放弃奖励";
        print(new NoviceExitDialog(activity, "1001", exit));
        print(new QuestionFailDialog(activity, GsonHolder.gson.fromJson(
            "{\"title\":\"回答错误\",\"message\":\"再想想\",\"tip\":\"答对可得奖励\",\"button\":\"知道了\"}", AdvertQaFailTip.class)));
        print(new QuestionQuitDialog(activity, GsonHolder.gson.fromJson(
            "{\"title\":\"确定退出？\",\"message\":\"答完即可领奖\",\"button\":\"继续答题\",\"readTip\":\"还差一步\",\"giveTip\":\"放弃奖励\"}", AdvertQaQuitTip.class), "1001"));
        print(new ContinueRewardDialog(activity, "Reader", null, "30金币"));
        TaskCompleteDialog complete = new TaskCompleteDialog(activity);
        // The reward text and the 3000 countdown are set before print shows the dialog, so the
        // collected texts include them.
        complete.rewardText.setText("25金币");
        complete.updateCountdown(3000);
        print(complete);
        ReservedCompleteDialog reserved = new ReservedCompleteDialog(activity, GsonHolder.gson.fromJson(
            "{\"adTitle\":\"Reader\",\"tipsThree\":\"明天再来领取\",\"btnText\":\"知道了\"}", MultipleRewardAdResult.class));
        // Same pattern with a 5000 countdown, on a dialog built from a parsed multiple-reward
        // bean.
        reserved.updateCountdown(5000);
        print(reserved);
        TaskFailureDialog failure = new TaskFailureDialog(activity);
        // The second-reward tips carry ${rewardName} placeholders, and "25金币" is the reward text
        // passed along with the page info.
        failure.bindPageInfo(GsonHolder.gson.fromJson("{\"secondReward\":{\"secondGuideTip\":[\"打开应用\",\"注册账号\"],"
            + "\"secondGiveUpTip\":\"放弃${rewardName}\",\"secondButton\":\"继续体验\",\"secondRewardTip\":\"完成可得${rewardName}\"},"
            + "\"guideList\":[{\"title\":\"安装\"},{\"title\":\"注册体验\"}]}", ExperienceAdvertPageInfo.class), "25金币");
        print(failure);
        server.stop();
    }
}
