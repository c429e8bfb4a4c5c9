/*
 * Drives the voice SDK through several ad kinds. A helper loads an ad for a resource id, shows it
 * from a host activity and returns the intent the SDK started. The main path follows the single
 * multiple-reward page: it waits for the reward count, opens the info and permission pages, then
 * installs a package with a launcher activity so the experience can launch it. The page is stopped
 * to stand for leaving and resumed to wait for the reward dialog. The remaining ids are then
 * shown, and only three of their pages are opened.
 */
package app.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/**
 * An app's part: load ads whose pageId names their screen and show them; on the single
 * multiple-reward page the reader takes the experience: the app's info page first, then, with the
 * app installed, it is launched, left and come back to, and the check rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleRewardExample {
    /**
     * The host activity every show call starts pages from.
     */
    private Activity app;

    /**
     * Each round sleeps 10 ms and advances the main looper 100 ms. After 300 rounds it returns
     * quietly, with the condition possibly still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private Intent show(String resourceId) throws InterruptedException {
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        // Cleared first so the wait below ends on this load, not on the ad left by the previous
        // call.
        manager.adDetail = null;
        manager.getSingleAdDetail(new AdSlot("user-1", resourceId), "", new VoiceAdLoadListener() {
            @Override public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) { }
            @Override public void onAdLoadError(int code, String message) { }
        });
        await(() -> manager.adDetail != null);
        manager.showVoiceAd(app, new VoiceAdListener() {
            @Override public void onAdShow() { }
            @Override public void onRewardVerify(String tagId, float cpmPrice, int stepNum) {
                System.out.println("   onRewardVerify " + tagId + " " + cpmPrice + " step " + stepNum);
            }
        });
        // getNextStartedActivity removes the intent it returns, so each call sees only the page
        // this show started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("D5 ad \"" + resourceId + "\": showVoiceAd opened " + intent.getComponent().getShortClassName());
        return intent;
    }

    private static Activity open(Intent intent) throws Exception {
        // The page class is looked up by the component's name. asSubclass fails unless it is an
        // Activity. Two simulated seconds run before its texts are printed.
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("   " + intent.getComponent().getShortClassName() + " shows " + MallPageExample.texts(page.findViewById(android.R.id.content)));
        return page;
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer();
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("demo-app", "demo-secret", server.start()));
        app = Robolectric.buildActivity(Activity.class).setup().get();

        // The controller is kept so the page's lifecycle can be driven later.
        ActivityController<SpeechVoiceMultipleRewardSingleActivity> controller =
            Robolectric.buildActivity(SpeechVoiceMultipleRewardSingleActivity.class, show("single")).setup();
        SpeechVoiceMultipleRewardSingleActivity page = controller.get();
        // Waits until the reward count shows text and the page info has arrived; the first confirm
        // click needs both.
        await(() -> page.rewardCountView.getText().length() > 0 && page.advertPageInfo != null);
        System.out.println("   the reward came in and counted up to " + page.rewardCountView.getText());
        // Without the package installed, confirm opens the app info page.
        page.confirmView.performClick();
        Activity info = open(shadowOf(page).getNextStartedActivity());
        info.findViewById(R.id.xlx_voice_tv_permission).performClick();
        open(shadowOf(info).getNextStartedActivity());

        // Installs the package and a launcher activity that matches the MAIN/LAUNCHER query for
        // that package. This lets the next confirm click find a way to launch it.
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        shadowOf(app.getPackageManager()).installPackage(reader);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = reader.packageName;
        launcher.activityInfo.name = "Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(reader.packageName), launcher);
        // One simulated second lets work posted after the install run before confirm is clicked
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.confirmView.performClick();
        System.out.println("   with the app installed the experience launches " + shadowOf(page).getNextStartedActivity().getPackage());
        // Pause then stop, as when the user switches to the launched app; the experience state is
        // printed while the page is stopped.
        controller.pause().stop();
        System.out.println("   the reader left: experience state " + page.startExperienceState);
        // Start then resume brings the page back, which is when the reward check runs.
        controller.start().resume();
        // Waits until the latest dialog is showing and contains the reward view, so an unrelated
        // dialog does not end the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_reward) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        System.out.println("   back on the page, the check passed: " + reward.getClass().getSimpleName() + " shows "
            + MallPageExample.texts(reward.getWindow().getDecorView()));

        for (String resourceId : new String[] {"landing", "mission", "reserved"}) {
            open(show(resourceId));
        }
        // These pages are only started; their intents are taken inside show and discarded.
        for (String resourceId : new String[] {"fuzzy", "clock", "popup", "web"}) {
            show(resourceId);
        }
        server.stop();
    }
}
