package com.alex.module.m1;

import android.os.Looper;
import android.view.KeyEvent;

import com.dalrerio.live.data.netchannel.NetChannelDataManager;
import com.quadarix.basefunction.Common;
import com.quadarix.play.PlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Net live (mode net): detail and sub-tag list, channel changes, menu, source failure, leaving. */
@RunWith(RobolectricTestRunner.class)
public class NetLiveTest {

    private static final String STREAM = "stubs/data/stream/";
    private PlayDriver driver;

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    /** Closes the pages (no page left open answers a later test's voice messages), restores the host. */
    @After
    public void tearDown() {
        System.clearProperty("m1.catalog");
        System.clearProperty("m1.cyberLib");
        PlayDriver.closeAll();
    }

    /** Starts mode net with extras given as name, value pairs. */
    private void start(String... extras) {
        driver = PlayDriver.start("net", extras);
    }

    /** Presses a key and returns what the screen showed until the player had opened stream. */
    private String pressAndWatchOpening(int keyCode, String stream) {
        driver.press(keyCode);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 50 && !(STREAM + stream).equals(driver.playingUrl()); i++) {
            seen.append(driver.screenText()).append('\n');
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        driver.assertPlaying(stream);
        return seen.toString();
    }

    /**
     * A channel known only by its detail joins the requested sub-tag list and plays with the source
     * tip and the info bar; later the host holds the list and the page plays from it.
     */
    @Test
    public void detailAndSubTagListPlayTheChannel() {
        start("sid", "n301", "tagCode", "game", "channelCode", "n301", "title", "特别直播");
        driver.assertPlaying("net301.ts");
        driver.assertShows("n301 特别直播");
        driver.step("DPAD_CENTER");
        driver.assertShows("103 赛车现场\n> n301 特别直播  [播放中]");
        driver.step("BACK");
        assertTrue(pressAndWatchOpening(KeyEvent.KEYCODE_DPAD_DOWN, "net101.ts").contains("源1/1"));

        driver.close();
        NetChannelDataManager.getInstance().fromLauncher = false;
        start("sid", "n102", "tagCode", "game", "channelCode", "102", "title", "围棋名局");
        driver.assertPlaying("net102.ts");
        driver.assertShows("102 围棋名局");
    }

    /** Without a known tag code the first sub-tag's list is used; with no sub-tag OK on the error closes. */
    @Test
    public void unknownTagUsesFirstSubTagAndNoSubTagShowsError() {
        start("sid", "n201", "title", "演唱会现场");
        driver.assertPlaying("net201.ts");
        driver.step("DPAD_CENTER");
        driver.assertShows("101 王者对战");
        driver.assertShows("n201 演唱会现场  [播放中]");

        driver.close();
        System.setProperty("m1.catalog", "src/test/resources/net-no-subtag.json");
        start("sid", "n101", "tagCode", "game");
        driver.assertShows("网络异常，频道内容获取失败");
        assertNull(driver.playingUrl());
        driver.step("DPAD_CENTER");
        assertTrue(driver.finished());
    }

    /**
     * Without a sid the first channel plays; a sid whose detail has no title plays its own channel,
     * from the fetched list and from the kept one; an empty sub-tag list only shows the tip.
     */
    @Test
    public void channelListWithoutSidOrDetail() {
        start("tagCode", "game");
        driver.assertPlaying("net101.ts");

        driver.close();
        System.setProperty("m1.catalog", "src/test/resources/net-no-detail.json");
        start("sid", "n102", "tagCode", "chess");
        driver.assertPlaying("net102.ts");
        driver.close();
        start("sid", "n102", "tagCode", "chess");
        driver.assertPlaying("net102.ts");

        driver.close();
        start("sid", "n109", "tagCode", "empty");
        assertNull(driver.playingUrl());
        assertEquals("频道数据有误，未找到要播放的频道", driver.lastToast());
    }

    /** Up/down (reversed in key mode 1), the list with its 10 s auto-hide, digits and voice. */
    @Test
    public void channelKeysListDigitsAndVoice() {
        start("sid", "n101", "tagCode", "game");
        driver.step("DPAD_DOWN");
        driver.assertPlaying("net102.ts");
        driver.step("DPAD_UP");
        driver.assertPlaying("net101.ts");
        Common.getGlobalData().setChannelKeyMode(1);
        driver.step("DPAD_DOWN");
        driver.assertPlaying("net103.ts");
        driver.step("DPAD_UP");
        driver.assertPlaying("net101.ts");

        driver.step("DPAD_CENTER");
        driver.assertShows("频道列表");
        driver.waitMs(10000);
        assertFalse(driver.screenText(), driver.screenText().contains("频道列表"));
        assertEquals("按上下键选择频道，按确定键播放", driver.lastToast());
        driver.steps("DPAD_CENTER", "DPAD_DOWN", "DPAD_CENTER");
        driver.assertPlaying("net102.ts");

        driver.steps("BACK", "1", "0");
        driver.assertShows("选台：10");
        driver.step("3");
        driver.waitMs(2000);
        driver.assertPlaying("net103.ts");
        driver.step("VOICE:101");
        driver.assertPlaying("net101.ts");
        driver.step("VOICE:PREVIOUS");
        driver.assertPlaying("net103.ts");
    }

    /** The menu's source, definition and scale choices reach the controller, which keeps them. */
    @Test
    public void menuEntriesReachTheController() {
        start("sid", "n102", "tagCode", "game");
        driver.step("MENU");
        driver.assertShows("> 源 [源1] 源2\n  清晰度 [标清] 高清\n  画面比例 [原始比例]");
        driver.assertShows("播放器 系统播放器 第三方播放器");
        driver.step("DPAD_RIGHT");
        assertTrue(pressAndWatchOpening(KeyEvent.KEYCODE_DPAD_CENTER, "net102_bak.ts").contains("源2/2"));

        driver.steps("MENU", "DPAD_LEFT", "DPAD_CENTER");
        driver.assertPlaying("net102.ts");
        driver.steps("MENU", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_CENTER");
        driver.assertPlaying("net102_hd.ts");
        driver.steps("MENU", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_CENTER");

        driver.steps("DPAD_DOWN", "DPAD_UP", "MENU");
        driver.assertPlaying("net102_hd.ts");
        driver.assertShows("画面比例 原始比例 全屏 [16:9] 4:3");
    }

    /** A failing source gives way to the next; when all fail, the third-party player, then the next channel. */
    @Test
    public void sourceFailureTriesNextSourceThenPlayerThenChannel() throws IOException {
        start("sid", "n202", "tagCode", "music");
        assertEquals("源1无法播放，正在切换到下一个源", driver.lastToast());
        driver.assertPlaying("net202.ts");
        driver.step("DPAD_DOWN");
        assertEquals("该频道暂时无法播放，为您切换到下一个频道", driver.lastToast());
        driver.assertPlaying("net201.ts");
        assertFalse(ShadowToast.showedToast("当前播放器无法播放，正在切换播放器"));

        driver.close();
        File lib = File.createTempFile("cyber", ".so");
        lib.deleteOnExit();
        System.setProperty("m1.cyberLib", lib.getPath());
        start("sid", "n203", "tagCode", "music");
        assertTrue(ShadowToast.showedToast("当前播放器无法播放，正在切换播放器"));
        assertEquals("该频道暂时无法播放，为您切换到下一个频道", driver.lastToast());
        driver.assertPlaying("net201.ts");
    }

    /** Resume replays the channel; a back asks first, and only a second one within 2 s closes. */
    @Test
    public void resumeAndTwoBackExit() {
        start("sid", "n101", "tagCode", "game");
        driver.waitMs(3000);
        driver.step("PAUSE");
        assertFalse(driver.isPlaying());
        driver.waitMs(3000);
        driver.step("RESUME");
        driver.assertPlaying("net101.ts");
        assertTrue(PlayerWrapper.getActive().getCurrentPlayTime() < 1000);
        driver.assertShows("101 王者对战");

        driver.step("BACK");
        assertEquals("再按一次返回键退出播放", driver.lastToast());
        driver.waitMs(2500);
        driver.step("BACK");
        assertFalse(driver.finished());
        driver.step("BACK");
        assertTrue(driver.finished());
        assertNull(driver.playingUrl());
    }
}
