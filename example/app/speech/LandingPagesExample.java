package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.BaseLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWindowLandingActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.GsonHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/** An app's part: loads a voice ad, opens each landing page for it and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LandingPagesExample {

    /**
     * Depth-first over the tree. An INVISIBLE or GONE view skips its whole subtree. Any TextView,
     * including a Button, adds its quoted text even when empty, which differs from
     * MallPageExample.texts.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add("\"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Popup content is not under android.R.id.content, so it is passed in as an extra view.
     */
    private static void print(String job, Activity page, View... more) {
        List<String> shown = new ArrayList<>();
        texts(page.findViewById(android.R.id.content), shown);
        for (View view : more) {
            texts(view, shown);
        }
        System.out.println(job + " " + page.getClass().getSimpleName() + " shows " + shown);
    }

    /**
     * Always runs every round with no early exit, so idle(100) sleeps at least one second of wall
     * time.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        // The load result is taken from adDetail later. Only an error is printed here, tagged D1.
        SpeechVoiceSdk.getAdManger().getSingleAdDetail(new AdSlot("user-1", "reading"), "", new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) {
            }

            @Override
            public void onAdLoadError(int code, String message) {
                System.out.println("D1 onAdLoadError " + code + " " + message);
            }
        });
        idle(100);
        // Null here if the load had not finished within the 100 rounds.
        SingleAdDetailResult ad = SpeechVoiceSdk.getAdManger().adDetail;

        for (Class<? extends BaseLandingActivity> type : List.of(SpeechVoiceFuzzyLandingActivity.class,
                SpeechVoiceClockLandingActivity.class, SpeechVoicePopupWindowLandingActivity.class)) {
            BaseLandingActivity page = Robolectric.buildActivity(type).setup().get();
            idle(100);
            // A fresh View is neither a TextView nor a ViewGroup, so it adds nothing; only the
            // popup page contributes extra texts.
            View popup = page instanceof SpeechVoicePopupWindowLandingActivity
                ? ((SpeechVoicePopupWindowLandingActivity) page).popupWindow.getContentView() : new View(page);
            print("D6", page, popup);
        }

        // The same ad with goods, as the mall reading page's last step hands it on.
        JsonObject goods = GsonHolder.gson.toJsonTree(ad).getAsJsonObject();
        // The ad is serialised to a JSON tree, given an "advertGoods" object and read back, so
        // mallAd is a new object and ad is untouched. Gson drops names it has no field for, so
        // "advertGoods" and its keys must match the bean's serialised names.
        goods.add("advertGoods", JsonParser.parseString("{\"buyUrl\":\"https://shop.example/tea\","
            + "\"videoPath\":\"" + server.url + "/video/goods.mp4\",\"goodsName\":\"Green tea, 250 g\"}"));
        SingleAdDetailResult mallAd = GsonHolder.gson.fromJson(goods, SingleAdDetailResult.class);
        SpeechVoiceMallLandingActivity mall = Robolectric.buildActivity(SpeechVoiceMallLandingActivity.class,
            new Intent().putExtra("data", mallAd)).setup().get();
        print("D6", mall);
        // The page is printed again after the skip click to show what the click changed.
        mall.skipView.performClick();
        print("D6 after skip", mall);
        mall.actionView.performClick();
        // The buy click's intent is taken from the application's shadow rather than the page's.
        // Its class name and "url" extra are printed.
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("D6 buy opens " + buy.getComponent().getShortClassName() + " at " + buy.getStringExtra("url"));
        mall.finish();
        server.stop();
    }
}
