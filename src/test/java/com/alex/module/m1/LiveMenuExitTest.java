package com.alex.module.m1;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.play.PlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live TV: the menu (my channels, review, guide), source failure and the ways of leaving the page. */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuExitTest {

    private PlayDriver driver;

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    @After
    public void tearDown() {
        System.clearProperty("m1.cyberLib");
        PlayDriver.closeAll();
    }

    /** Starts mode live with extras given as name, value pairs. */
    private void start(String... extras) {
        driver = PlayDriver.start("live", extras);
    }

    /** The default channel (湖南卫视), with the first-run guide and the start list closed by keys. */
    private void startLive() {
        start();
        driver.steps("BACK", "DPAD_CENTER", "WAIT_2500");
        driver.assertPlaying("hunan.ts");
        assertFalse(driver.screenText(), driver.screenText().contains("频道列表"));
    }

    private static String text(int id, Object... args) {
        return String.format(RuntimeEnvironment.getApplication().getString(id), args);
    }

    private void assertShows(String text, boolean shown) {
        assertEquals(driver.screenText(), shown, driver.screenText().contains(text));
    }

    /** The time the review's progress bar shows, in seconds. */
    private int progress() {
        Matcher m = Pattern.compile("(\\d\\d):(\\d\\d) / 30:00").matcher(driver.screenText());
        assertTrue(driver.screenText(), m.find());
        return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
    }

    /** Add and remove toast; the menu item follows, also after leaving the channel and coming back. */
    @Test
    public void menuMyChannel() {
        startLive();
        driver.steps("MENU");
        assertShows("> 加入我的频道", true);
        int toasts = ShadowToast.shownToastCount();
        driver.steps("DPAD_CENTER");
        assertEquals(text(R.string.play_toast_collect_success), driver.lastToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        driver.steps("DPAD_DOWN", "MENU");
        assertShows("> 加入我的频道", true);
        driver.steps("BACK", "DPAD_UP", "MENU");
        assertShows("> 移出我的频道", true);
        driver.steps("DPAD_CENTER");
        assertEquals(text(R.string.play_toast_collect_delete), driver.lastToast());
        driver.steps("DPAD_DOWN", "DPAD_UP", "MENU");
        assertShows("> 加入我的频道", true);
    }

    /** A finished programme plays its back-play source; OK pauses, left/right seek, back goes live. */
    @Test
    public void reviewAndBackToLive() {
        startLive();
        driver.steps("MENU", "DPAD_UP", "DPAD_CENTER");
        assertShows("湖南卫视 节目回看/预约", true);
        for (int i = 0; i < 10; i++) {
            driver.step("DPAD_UP");  // to the top: yesterday's 快乐大本营, over at any time of day
        }
        driver.steps("DPAD_CENTER", "BACK");
        driver.assertPlaying("review.ts");
        assertTrue(driver.screenText(), driver.screen().contains("回看"));
        driver.steps("DPAD_CENTER");
        assertFalse(driver.isPlaying());
        assertShows("回看：19:30-21:30 快乐大本营", true);
        assertShows("已暂停", true);
        int paused = progress();
        driver.steps("DPAD_RIGHT", "DPAD_RIGHT");
        assertEquals(paused + 180, progress());
        driver.steps("DPAD_LEFT", "DPAD_CENTER", "WAIT_2000");
        assertTrue(driver.isPlaying());
        assertTrue(driver.screenText(), progress() >= paused + 91);
        driver.steps("WAIT_6000", "BACK");
        driver.assertPlaying("hunan.ts");
        assertFalse(driver.screenText(), driver.screen().contains("回看"));
    }

    /** The guide shows by itself on the first start and hides after 6 s; from the menu until a key. */
    @Test
    public void guide() {
        start();
        assertShows("[图片 live_guide_pic]", true);
        driver.steps("WAIT_6000");
        assertShows("[图片 live_guide_pic]", false);
        driver.steps("DPAD_CENTER", "MENU", "DPAD_UP", "DPAD_UP", "DPAD_CENTER", "WAIT_10000");
        assertShows("[图片 live_guide_pic]", true);
        driver.steps("DPAD_DOWN");
        assertShows("[图片 live_guide_pic]", false);
        driver.assertPlaying("hunan.ts");
    }

    /** CCTV-2's first source is missing: its toast names source 1 and source 2 plays. */
    @Test
    public void sourceFallback() {
        start("linkType", "1", "tagCode", "cctv", "sid", "cctv2");
        assertEquals("源1无法播放，正在切换到下一个源", driver.lastToast());
        driver.assertPlaying("cctv2.ts");
    }

    /** Both sources of 测试频道 fail and no third-party player exists: the toast, then the next channel. */
    @Test
    public void allSourcesFail() {
        start("linkType", "1", "tagCode", "satellite", "sid", "broken");
        assertEquals(text(R.string.play_toast_channel_cannotplay), driver.lastToast());
        assertFalse(ShadowToast.showedToast(text(R.string.play_toast_switch_player)));
        driver.assertPlaying("hunan.ts");
    }

    /** With the third-party player's library the sources are tried on it before the channel is left. */
    @Test
    public void allSourcesFailWithThirdPartyPlayer() {
        System.setProperty("m1.cyberLib", new File("pom.xml").getAbsolutePath());
        start("linkType", "1", "tagCode", "satellite", "sid", "broken");
        assertTrue(ShadowToast.showedToast(text(R.string.play_toast_switch_player)));
        assertEquals(text(R.string.play_toast_channel_cannotplay), driver.lastToast());
        driver.assertPlaying("hunan.ts");
    }

    /** Back shows the pending update once: back hides it, confirm installs. */
    @Test
    public void updateDialog() {
        StaticFunction.getUpdateHelper().setUpdate("2.0", "修复了一些问题", false);
        startLive();
        driver.steps("BACK");
        assertShows(text(R.string.update_head) + "2.0", true);
        driver.steps("BACK");
        assertShows(text(R.string.update_head), false);
        assertFalse(driver.finished());
        StaticFunction.getUpdateHelper().setUpdate("2.0", "修复了一些问题", false);
        driver.steps("BACK", "DPAD_CENTER");
        assertEquals("正在安装新版本 2.0", driver.lastToast());
        driver.steps("WAIT_2500", "BACK");
        assertEquals(text(R.string.live_exit), driver.lastToast());
        assertFalse(driver.finished());
    }

    /** Cancel leaves the page; back on a forced update closes the app. */
    @Test
    public void updateDialogCancelAndForced() {
        StaticFunction.getUpdateHelper().setUpdate("2.0", "", false);
        startLive();
        driver.steps("BACK", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(driver.finished());
        PlayDriver.resetHost();
        StaticFunction.getUpdateHelper().setUpdate("3.0", "", true);
        startLive();
        driver.steps("BACK");
        assertShows(text(R.string.update_head) + "3.0", true);
        driver.steps("BACK");
        assertTrue(driver.finished());
    }

    /** mode 0 carries no VOD data, mode 3 has no player: the play error dialog, and its button closes the page. */
    @Test
    public void modeZeroErrorDialog() {
        for (String mode : new String[]{"0", "3"}) {
            driver = PlayDriver.start(java.util.Collections.singletonMap("mode", mode));
            assertShows(text(R.string.play_error_dialog_title), true);
            assertFalse(driver.finished());
            driver.steps("DPAD_CENTER");
            assertTrue(driver.finished());
        }
    }

    /** Back prompts; a second back 2.5 s later only prompts again; one within 2 s of that prompt closes the page. */
    @Test
    public void exitWindowRule() {
        startLive();
        driver.steps("BACK");
        assertEquals(text(R.string.live_exit), driver.lastToast());
        driver.steps("WAIT_2500");
        int prompts = ShadowToast.shownToastCount();
        driver.steps("BACK");
        assertEquals(prompts + 1, ShadowToast.shownToastCount());
        assertEquals(text(R.string.live_exit), driver.lastToast());
        assertFalse(driver.finished());
        driver.steps("WAIT_1700", "BACK");
        assertTrue(driver.finished());
    }

    /**
     * A pause without a stop (an overlay) carries on; back within 30 s of leaving rejoins the live
     * stream (also a second time); later the page closes.
     */
    @Test
    public void resumeWindowRule() {
        startLive();
        driver.waitMs(30000);
        driver.controller.pause().resume();
        driver.waitMs(100);
        assertFalse(driver.finished());
        driver.steps("PAUSE", "WAIT_29500", "RESUME");
        driver.assertPlaying("hunan.ts");
        assertTrue(PlayerWrapper.getActive().getCurrentPlayTime() < 1000);
        driver.steps("WAIT_60000", "PAUSE", "WAIT_29500", "RESUME");
        driver.assertPlaying("hunan.ts");
        assertFalse(driver.finished());
        driver.steps("PAUSE", "WAIT_30100", "RESUME");
        assertTrue(driver.finished());
    }
}
