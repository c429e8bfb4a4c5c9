/*
 * Runs the multiple-reward screens end to end under Robolectric against a local server. show loads
 * an ad for a resource id through the voice manager, shows it from a blank host activity and
 * returns the intent the SDK started. open checks that this intent names the expected activity
 * before building it. heard collects the show and reward callbacks in order. The tests cover
 * launching an installed app and checking the experience on return, the info page for a missing
 * app and a failed check, the landing countdown, the retain and give-up flows, and reserving a
 * mission.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.meltara.speech.download.AppDownloadTask;
import dialog.ContinueRewardDialog;
import dialog.ReservedCompleteDialog;
import dialog.TaskCompleteDialog;
import dialog.TaskFailureDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MultipleRewardTest {
    /**
     * Its URL is the SDK's base URL. A test re-initialises the SDK with a changed base path to
     * make the experience check fail.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Callback log: "show" comes from onAdShow, and "tagId price stepNum" comes from
     * onRewardVerify, e.g. "tag-31 12.5 2".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        SpeechVoiceSdk.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", "secret", server.start()));
        // Static download tasks are cleared so none from an earlier test carries over.
        AppDownloadTask.tasksByKey.clear();
        // A blank started activity from which the SDK starts each ad screen; its started intents
        // are read back in show.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Polls at most 500 times. Each pass sleeps 10 ms of real time and advances the main looper
     * 100 ms, so timers up to about 50 s of looper time can fire. Unlike a bare wait, it asserts
     * the condition at the end, so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Loads the ad of this resource and shows it as the host app does; returns the screen opened. */
    private Intent show(String resourceId) throws InterruptedException {
        SpeechVoiceManager manager = SpeechVoiceSdk.getAdManger();
        // The ad is cleared first so the wait below sees this load's result and not the ad left by
        // an earlier show.
        manager.adDetail = null;
        manager.getSingleAdDetail(new AdSlot("user-1", resourceId), "", new VoiceAdLoadListener() {
            @Override public void onAdLoadSuccess(float introRatio, int videoDuration, int courseInlineCount) { }
            @Override public void onAdLoadError(int code, String message) { }
        });
        await(() -> manager.adDetail != null);
        manager.showVoiceAd(host, new VoiceAdListener() {
            @Override public void onAdShow() { heard.add("show"); }
            @Override public void onRewardVerify(String tagId, float cpmPrice, int stepNum) { heard.add(tagId + " " + cpmPrice + " " + stepNum); }
        });
        // The screen opened depends on the ad loaded for the resource id, e.g. "single" leads to
        // SpeechVoiceMultipleRewardSingleActivity here.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Fails at once if the SDK started a different screen for this ad.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Registers com.example.reader with the shadow package manager, together with a launcher
     * activity for it. A launch-intent lookup for that package then resolves, so confirm opens the
     * app rather than its info page.
     */
    private static void installReader() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.reader";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.packageName;
        launcher.activityInfo.name = "Main";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, launcher);
    }

    @Test
    public void theRewardComesInThenLeavingAfterALaunchAndComingBackIsCheckedAndRewarded() throws Exception {
        // The reader is installed before the page opens so that confirm launches it.
        installReader();
        ActivityController<SpeechVoiceMultipleRewardSingleActivity> controller =
            open(SpeechVoiceMultipleRewardSingleActivity.class, show("single"));
        SpeechVoiceMultipleRewardSingleActivity page = controller.get();
        assertEquals("[show]", heard.toString());
        // The reward tier is the highest price not above the ad's first price, 12.5.
        await(() -> "10".equals(page.rewardCountView.getText().toString()));
        await(() -> page.advertPageInfo != null);

        // Confirm launches the reader and sets startExperienceState to 1. Stopping the page counts
        // as leaving: the state moves to 2 and startExperience is reported.
        page.confirmView.performClick();
        assertEquals("com.example.reader", shadowOf(page).getNextStartedActivity().getPackage());
        assertEquals(1, page.startExperienceState);
        controller.pause().stop();
        assertEquals(2, page.startExperienceState);
        assertNotNull(server.takeRequest("/voice/startExperience"));
        // A screen-off broadcast while the user is away reports a pause; idling delivers the
        // broadcast first.
        page.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(server.takeRequest("/voice/pauseExperience"));

        // Coming back sends checkExperience with stepNum 2. When it succeeds, the complete dialog
        // shows 10 coins and onRewardVerify reports tag-31, price 12.5 and step 2.
        controller.start().resume();
        assertTrue(server.takeRequest("/voice/checkExperience").getBody().readUtf8().contains("\"stepNum\":2"));
        await(() -> ShadowDialog.getLatestDialog() instanceof TaskCompleteDialog);
        assertEquals("10 coins", ((TaskCompleteDialog) ShadowDialog.getLatestDialog()).rewardText.getText().toString());
        assertEquals("[show, tag-31 12.5 2]", heard.toString());
        // beginExperienceMode 1 counts the next leave again.
        assertEquals(1, page.startExperienceState);
    }

    @Test
    public void anAppNotInstalledGoesToItsInfoPageAndAFailedCheckShowsTheTasksLeft() throws Exception {
        ActivityController<SpeechVoiceMultipleRewardSingleActivity> controller =
            open(SpeechVoiceMultipleRewardSingleActivity.class, show("single"));
        SpeechVoiceMultipleRewardSingleActivity page = controller.get();
        await(() -> page.advertPageInfo != null);
        // With the reader not installed, confirm opens the app info page with isFinish set to
        // true.
        page.confirmView.performClick();
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(info.getBooleanExtra("isFinish", false));

        installReader();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.confirmView.performClick();
        controller.pause().stop();
        // A path the stand-in has no file for answers 404: the check fails.
        SpeechVoiceSdk.init(page, new VoiceConfig("app-1", "secret", server.url + "/img"));
        controller.start().resume();
        // The failure dialog lists the 2 tasks left, and its give-up label quotes the 10 coin
        // reward.
        await(() -> ShadowDialog.getLatestDialog() instanceof TaskFailureDialog);
        TaskFailureDialog dialog = (TaskFailureDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.taskContainer.getChildCount());
        assertEquals("放弃10 coins", dialog.giveUpText.getText().toString());
    }

    @Test
    public void theLandingPageStartsTheExperienceAndCountsDownItsSecondsOfPlay() throws Exception {
        SpeechVoiceMultipleRewardLandingActivity page = open(SpeechVoiceMultipleRewardLandingActivity.class, show("landing")).get();
        await(() -> "10".equals(page.rewardCountView.getText().toString()) && page.advertPageInfo != null);
        // On the landing screen, confirm hides the guide, opens the app info page and starts a 30
        // s countdown before the reward can be claimed.
        page.confirmView.performClick();
        assertEquals(View.GONE, page.guideView.getVisibility());
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("30s后可领取奖励", page.countdownView.getText().toString());
    }

    @Test
    public void quittingOffersTheRewardOnceMoreAndDroppingShowsTheNextAd() throws Exception {
        SpeechVoiceMultipleRewardSingleActivity page = open(SpeechVoiceMultipleRewardSingleActivity.class, show("single")).get();
        // Closing first shows ContinueRewardDialog offering the 10 coins again; closing that
        // dialog as well finishes the page.
        page.findViewById(R.id.xlx_voice_tv_close).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertTrue(retain instanceof ContinueRewardDialog);
        assertEquals("10 coins", ((TextView) retain.findViewById(R.id.xlx_voice_tv_reward)).getText().toString());
        retain.findViewById(R.id.xlx_voice_tv_close).performClick();
        assertTrue(page.isFinishing());

        SpeechVoiceMultipleRewardMissionContinueActivity mission =
            open(SpeechVoiceMultipleRewardMissionContinueActivity.class, show("mission")).get();
        // Giving up posts dropExperience with the ad's tag. Once the page has finished, it starts
        // another mission screen for the next ad.
        mission.findViewById(R.id.xlx_voice_tv_give_up).performClick();
        await(mission::isFinishing);
        assertTrue(server.takeRequest("/voice/dropExperience").getBody().readUtf8().contains("tag-31"));
        assertEquals(SpeechVoiceMultipleRewardMissionContinueActivity.class.getName(),
            shadowOf(mission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reservingAMissionGoesOnWithItAndItsRewardDialogTellsItIsReserved() throws Exception {
        SpeechVoiceMultipleRewardReservedActivity page = open(SpeechVoiceMultipleRewardReservedActivity.class, show("reserved")).get();
        // The pulse view reserves the mission, sending tag-31. showRewardDialog(0) then shows the
        // reserved dialog with the reward and the task intro.
        page.pulseView.performClick();
        await(() -> page.reserved);
        assertTrue(server.takeRequest("/voice/reserveMission").getBody().readUtf8().contains("tag-31"));
        page.showRewardDialog(0);
        ReservedCompleteDialog dialog = (ReservedCompleteDialog) ShadowDialog.getLatestDialog();
        assertEquals("10 coins", dialog.rewardText.getText().toString());
        assertEquals("Open Reader and read a page", dialog.introText.getText().toString());
    }
}
