package com.alex.module.m1;

import com.dalrerio.live.push.PushInfo;
import com.dalrerio.live.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push (mode=push / pushV2): the VOD screen plays pushed streams. */
@RunWith(RobolectricTestRunner.class)
public class PushPlayTest {

    private static final String VOD600 = "stubs/data/stream/vod600.mp4";
    private static final String VOD5 = "stubs/data/stream/vod5.mp4";

    private PlayDriver driver;

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    @After
    public void tearDown() {
        PlayDriver.closeAll();
    }

    private void startPush(String url) {
        driver = PlayDriver.start("push", "playUrl", url);
    }

    private void assertNotScreen(String text) {
        assertFalse(driver.screenText(), driver.screenText().contains(text));
    }

    /** The URL plays, loading is gone, left/right show the bar at the position and seek the player. */
    @Test
    public void pushPlaysUrlAndSeeks() {
        startPush(VOD600);
        assertEquals(VOD600, driver.playingUrl());
        assertTrue(driver.isPlaying());
        assertNotScreen("加载中");
        driver.steps("WAIT_40000", "DPAD_RIGHT");
        driver.assertShows("01:10 / 10:00");
        driver.steps("BACK", "WAIT_1000", "DPAD_LEFT");
        // the bar starts from where the player went (70 s on), not from the 41 s it would be at without the seek
        driver.assertShows("00:4");
    }

    /** A stream that cannot be opened keeps the loading view up; once a push plays, it hides. */
    @Test
    public void loadingStaysUntilPlayable() {
        startPush("stubs/data/stream/missing.mp4");
        assertFalse(driver.isPlaying());
        driver.assertShows("加载中");
        assertFalse(driver.finished());
        driver.steps("PUSH:" + VOD5);
        assertEquals(VOD5, driver.playingUrl());
        assertNotScreen("加载中");
    }

    /** A push closes an open dialog and switches; after the page closed a push does nothing. */
    @Test
    public void pushSwitchesPlayback() {
        startPush(VOD600);
        driver.steps("PUSH:");
        driver.assertShows("播放出错");
        driver.steps("PUSH:" + VOD5);
        assertNotScreen("播放出错");
        assertEquals(VOD5, driver.playingUrl());
        driver.steps("BACK", "BACK");
        assertTrue(driver.finished());
        driver.steps("PUSH:" + VOD600);
        assertNull(driver.playingUrl());
    }

    /** pushV2 plays the push info the host holds, and a later push info switches to it. */
    @Test
    public void pushV2PlaysCurrentPushInfo() {
        PushManager.getInstance().onPushInfo(new PushInfo(VOD600, "推送节目"));
        ShadowLooper.idleMainLooper();
        driver = PlayDriver.start(Collections.singletonMap("mode", "pushV2"));
        assertEquals(VOD600, driver.playingUrl());
        driver.steps("DPAD_RIGHT");
        driver.assertShows("推送节目");
        driver.steps("PUSHINFO:" + VOD5);
        assertEquals(VOD5, driver.playingUrl());
    }

    /** pushV2 with no push info is a play error; push info arriving then plays. */
    @Test
    public void pushV2WithoutInfo() {
        driver = PlayDriver.start(Collections.singletonMap("mode", "pushV2"));
        driver.assertShows("播放出错");
        driver.steps("PUSHINFO:" + VOD5);
        assertNotScreen("播放出错");
        assertEquals(VOD5, driver.playingUrl());
    }

    /** The menu's collect entry toggles with its toast; a new push is not collected. */
    @Test
    public void menuCollect() {
        startPush(VOD600);
        driver.steps("MENU");
        driver.assertShows("收藏节目");
        driver.assertShows("单曲循环 开 [关]");
        driver.assertShows("清晰度 [高清] 超清");
        driver.assertShows("画面比例 [原始比例]");
        driver.assertShows("播放器 系统播放器 第三方播放器");
        driver.steps("DPAD_CENTER");
        assertEquals("已收藏", driver.lastToast());
        driver.steps("MENU");
        driver.assertShows("取消收藏");
        driver.steps("DPAD_CENTER");
        assertEquals("已取消收藏", driver.lastToast());
        driver.steps("MENU", "DPAD_CENTER", "PUSH:" + VOD5, "MENU");
        driver.assertShows("收藏节目");
    }

    /** Definition and player reach the controller (replay from the position), scale is kept. */
    @Test
    public void menuStandardEntries() {
        startPush(VOD600);
        driver.steps("WAIT_20000", "MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        assertEquals("stubs/data/stream/vod600_4k.mp4", driver.playingUrl());
        driver.assertShows("上次播放到 00:2");
        driver.steps("MENU", "DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        assertTrue(driver.isPlaying());
        driver.assertShows("上次播放到 00:2");
        driver.steps("MENU", "DPAD_UP", "DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER", "PUSH:" + VOD600, "MENU");
        driver.assertShows("画面比例 原始比例 [全屏]");
    }

    /** An ended stream closes the page, unless single cycle is on; then it starts again. */
    @Test
    public void streamEndAndSingleCycle() {
        startPush(VOD5);
        driver.steps("MENU", "DPAD_DOWN", "DPAD_LEFT", "DPAD_CENTER", "WAIT_6000");
        assertFalse(driver.finished());
        assertEquals(VOD5, driver.playingUrl());
        assertTrue(driver.isPlaying());
        driver.steps("MENU");
        driver.assertShows("单曲循环 [开] 关");
        driver.steps("DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER", "WAIT_6000");
        assertTrue(driver.finished());
    }

    /** Back twice within 2 s closes the page; a later second press only warns again. */
    @Test
    public void backTwiceExits() {
        startPush(VOD600);
        driver.steps("BACK");
        assertEquals("再按一次返回键退出播放", driver.lastToast());
        driver.steps("WAIT_2500", "BACK");
        assertFalse(driver.finished());
        driver.steps("BACK");
        assertTrue(driver.finished());
    }

    /** The start tip after a resume; left plays from the start, another key only hides it. */
    @Test
    public void startTip() {
        startPush(VOD600);
        driver.steps("WAIT_20000", "MENU", "DPAD_UP", "DPAD_RIGHT", "DPAD_CENTER");
        driver.assertShows("上次播放到 00:2");
        driver.assertShows("按左键从头播放");
        driver.steps("DPAD_LEFT");
        assertNotScreen("按左键从头播放");
        driver.steps("DPAD_RIGHT");
        driver.assertShows("00:30 / 10:00");
        driver.steps("BACK", "WAIT_5000", "MENU", "DPAD_UP", "DPAD_LEFT", "DPAD_CENTER");
        driver.assertShows("按左键从头播放");
        driver.steps("DPAD_DOWN");
        assertNotScreen("按左键从头播放");
        driver.steps("DPAD_RIGHT");
        driver.assertShows("01:0");
    }
}
