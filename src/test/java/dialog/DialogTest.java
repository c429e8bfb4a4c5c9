/*
 * Robolectric tests for the SDK's dialogs, countdown timers, pager snapping helper and click
 * throttle. All of them run inside one BaseVoiceActivity, built in setUp, with the SDK pointed at
 * a fresh StandInServer. Dialogs are built directly from hand-filled or Gson-parsed beans; the
 * tests click their views and check bound text, whether the dialog is showing, whether the host
 * finishes, and which reports reached the server. Timers advance only when the test idles the main
 * looper.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.download.SnapPagerHelper;
import com.meltara.speech.mall.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertQaQuitTip;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.GsonHolder;
import app.voice.pages.PagerState;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    private final StandInServer server = new StandInServer();
    /**
     * Kept so tests can pause and resume the host activity around a dialog's show().
     */
    private ActivityController<BaseVoiceActivity> controller;
    private BaseVoiceActivity activity;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume before the SDK is
        // initialised with it as context.
        controller = Robolectric.buildActivity(BaseVoiceActivity.class).setup();
        activity = controller.get();
        SpeechVoiceSdk.init(activity, new VoiceConfig("app-1", "secret", server.start()));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private String text(BaseDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void click(BaseDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Waits until each text has shown up in some request's path and body. */
    private void expectRequests(String... texts) throws InterruptedException {
        List<String> missing = new ArrayList<>(Arrays.asList(texts));
        while (!missing.isEmpty()) {
            RecordedRequest request = server.takeRequest("/");
            assertNotNull("no request with " + missing, request);
            // readUtf8 drains the body buffer, so each recorded body can be read only once.
            String seen = request.getPath() + " " + request.getBody().readUtf8();
            missing.removeIf(seen::contains);
        }
    }

    @Test
    public void noviceExitDialogReadsOnOrGivesUpAndExits() throws Exception {
        ReadingPageExit exit = new ReadingPageExit();
        exit.title = "Read once more";
        exit.defaultReward = "50 coins";
        exit.button = "Read";
        NoviceExitDialog dialog = new NoviceExitDialog(activity, "ad-1", exit);
        // A one-element array lets the anonymous listener record which callback fired.
        String[] read = new String[1];
        dialog.exitListener = new NoviceExitDialog.ReadingExitListener() {
            @Override public void onReadClick() { read[0] = "read"; }
            @Override public void onTipsClick() { read[0] = "tips"; }
        };
        dialog.show();
        // The title and the default reward are joined, with the reward inside 【】.
        assertEquals("Read once more【50 coins】", text(dialog, R.id.xlx_voice_tv_reward));
        click(dialog, R.id.xlx_voice_tv_confirm);
        assertEquals("read", read[0]);
        assertFalse(dialog.isShowing());
        // Cancel is clicked on the dialog confirm already dismissed. It reports the close for
        // "ad-1" and finishes the host.
        click(dialog, R.id.xlx_voice_tv_cancel);
        expectRequests("/voice/adClose {\"adId\":\"ad-1\"");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void questionQuitDialogReportsTheQuitAndExits() throws Exception {
        AdvertQaQuitTip tip = GsonHolder.gson.fromJson("{\"title\":\"Quit?\",\"giveTip\":\"Give up\"}", AdvertQaQuitTip.class);
        QuestionQuitDialog dialog = new QuestionQuitDialog(activity, tip, "ad-2");
        // Checked without show(), so the title is bound when the dialog is constructed.
        assertEquals("Quit?", text(dialog, R.id.xz_voice_dialog_title));
        click(dialog, R.id.xlx_voice_tv_cancel);
        // One cancel sends two requests, a quit event with type 1 and adClose for "ad-2". Either
        // order passes.
        expectRequests("\"reading_tosave_quit_click\",\"params\":{\"reading_tosave_quit_type\":1}",
            "/voice/adClose {\"adId\":\"ad-2\"");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueRewardDialogBindsItsTextsAndConfirms() {
        ContinueRewardDialog dialog = new ContinueRewardDialog(activity, "Reader", null, "30 coins");
        View[] confirmed = new View[1];
        dialog.confirmListener = v -> confirmed[0] = v;
        dialog.show();
        // The title is fixed text that none of the constructor arguments supply.
        assertEquals("温馨提醒", text(dialog, R.id.xz_voice_dialog_title));
        assertEquals("30 coins", text(dialog, R.id.xlx_voice_tv_reward));
        click(dialog, R.id.xlx_voice_tv_confirm);
        assertNotNull(confirmed[0]);
        assertFalse(dialog.isShowing());
        // Unlike the exit dialogs, confirming here leaves the host running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardDialogsCountDownOnTheirButtonThenConfirm() {
        TaskCompleteDialog complete = new TaskCompleteDialog(activity);
        complete.show();
        complete.countDownTimer = new RewardCountdownTimer(complete, 3000L, 1000L);
        complete.countDownTimer.start();
        // After one idle the first tick has run, showing the full 3 s. After a further 4 s the
        // 3000 ms timer has finished and dismissed the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("知道了(3)", text(complete, R.id.xlx_voice_tv_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(complete.isShowing());
        MultipleRewardAdResult result = GsonHolder.gson.fromJson("{\"adTitle\":\"Reader\",\"btnText\":\"OK\"}", MultipleRewardAdResult.class);
        ReservedCompleteDialog reserved = new ReservedCompleteDialog(activity, result);
        // 4400 ms shows as 4, so the remaining time is truncated to whole seconds: 4400 / 1000 =
        // 4.
        reserved.updateCountdown(4400);
        assertEquals("OK(4)", text(reserved, R.id.xlx_voice_tv_confirm));
        assertEquals("Reader", text(reserved, R.id.xlx_voice_ad_name));
    }

    @Test
    public void taskFailureDialogBindsItsTasksWaitsForTheOwnerAndCountsDown() {
        ExperienceAdvertPageInfo info = GsonHolder.gson.fromJson("{\"secondReward\":{\"secondGuideTip\":[\"Open\",\"Sign up\"],"
            + "\"secondGiveUpTip\":\"Give up ${rewardName}\",\"secondButton\":\"Go on\",\"secondRewardTip\":\"Get ${rewardName}\"},"
            + "\"guideList\":[{\"title\":\"Install\"}]}", ExperienceAdvertPageInfo.class);
        TaskFailureDialog dialog = new TaskFailureDialog(activity);
        // "${rewardName}" in the give-up tip is replaced by the passed reward, giving "Give up 5
        // coins". The step view takes its text from guideList, and each secondGuideTip entry
        // becomes one underlined task view, two here.
        dialog.bindPageInfo(info, "5 coins");
        assertEquals("Give up 5 coins", dialog.giveUpText.getText().toString());
        assertEquals("Install", dialog.stepViews.get(0).getText().toString());
        assertEquals(2, dialog.taskContainer.getChildCount());
        XlxVoiceUnderlineTextView first = (XlxVoiceUnderlineTextView) dialog.taskContainer.getChildAt(0);
        assertTrue((first.getPaintFlags() & android.graphics.Paint.UNDERLINE_TEXT_FLAG) != 0);
        // While the host is paused, show() does not display the dialog. It appears once the host
        // resumes.
        controller.pause();
        dialog.show();
        assertFalse(dialog.isShowing());
        controller.resume();
        assertTrue(dialog.isShowing());
        boolean[] done = new boolean[1];
        // Over 2000 ms in 1000 ms ticks, the button reads the label plus seconds in full-width
        // brackets, unlike the ASCII brackets of the reward dialogs. On finish the plain label is
        // restored and the callback runs.
        new ButtonCountdownTimer(dialog, 2000L, 1000L, "Go on", () -> done[0] = true).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.confirmText.getText().toString().matches("Go on（\\ds）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Go on", dialog.confirmText.getText().toString());
        assertTrue(done[0]);
    }

    @Test
    public void retryInstallDialogShowsTheSponsorAndClosesWithoutInstalling() throws Exception {
        RetryInstallResult result = GsonHolder.gson.fromJson(
            "{\"packageName\":\"com.example.reader\",\"adId\":1001,\"sponsorName\":\"Reader\"}", RetryInstallResult.class);
        RetryInstallDialog dialog = new RetryInstallDialog(activity, result);
        dialog.show();
        assertEquals("Reader", text(dialog, R.id.xlx_voice_dialog_app_name_tv));
        // The action button dismisses the dialog and reports the click with the numeric adId, and
        // it starts no activity.
        click(dialog, R.id.xlx_voice_dialog_action_button);
        assertFalse(dialog.isShowing());
        expectRequests("\"landingretain_landing_click\",\"params\":{\"adId\":1001}");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadingDialogIsOnePerActivity() {
        DialogUtil dialog = DialogUtil.create(activity);
        // Asking again for the same activity returns the dialog create() made.
        assertSame(dialog, DialogUtil.getDialog(activity));
    }

    private RecyclerView pager(boolean freeScroll, PageIndicatorView indicator) {
        RecyclerView recycler = new RecyclerView(activity);
        // The horizontal manager is set first; with freeScroll false, setupPagerSnap replaces it
        // with SlowSmoothLayoutManager.
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        SnapPagerHelper.setupPagerSnap(activity, recycler, indicator, freeScroll);
        return recycler;
    }

    @Test
    public void pagerWithoutFreeScrollHidesItsIndicatorAndTakesEveryTouch() {
        PageIndicatorView indicator = new PageIndicatorView(activity, null);
        RecyclerView recycler = pager(false, indicator);
        // Without free scroll the indicator stays invisible. With it, the indicator is visible.
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        assertTrue(recycler.getLayoutManager() instanceof SnapPagerHelper.SlowSmoothLayoutManager);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The recycler consumes the DOWN both before and after bindTouchHandler. With freeScroll
        // false, the handler leaves touchFlag set.
        assertTrue(recycler.dispatchTouchEvent(down));
        PagerState state = new PagerState();
        state.touchFlag = true;
        SnapPagerHelper.bindTouchHandler(recycler, state);
        recycler.dispatchTouchEvent(down);
        assertTrue(state.touchFlag);
    }

    @Test
    public void pagerWithFreeScrollClearsTheFlagOnTouch() {
        PageIndicatorView indicator = new PageIndicatorView(activity, null);
        RecyclerView recycler = pager(true, indicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        PagerState state = new PagerState();
        state.touchFlag = true;
        SnapPagerHelper.bindTouchHandler(recycler, state);
        recycler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // With free scroll, a DOWN clears touchFlag.
        assertFalse(state.touchFlag);
    }

    @Test
    public void clickListenerDropsASecondClickWithinHalfASecond() {
        int[] clicks = new int[1];
        util.ViewClickListener listener = new util.ViewClickListener() {
            @Override public void onViewClick(View v) { clicks[0]++; }
        };
        View view = new View(activity);
        listener.onClick(view);
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        listener.onClick(view);
        // The second click, made at once, is dropped. Advancing the looper clock by 500 ms lets
        // the third through, so only the first and third count, giving 2.
        assertEquals(2, clicks[0]);
    }
}
