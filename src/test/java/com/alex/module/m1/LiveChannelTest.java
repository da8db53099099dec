package com.alex.module.m1;

import com.quadarix.basefunction.Common;
import com.quadarix.play.PlayerWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Live TV: start by link type, play record, channel keys, channel list, digits and voice. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {

    private PlayDriver driver;

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    /** Closes the pages, so that no page left open answers a later test's voice messages. */
    @After
    public void tearDown() {
        PlayDriver.closeAll();
    }

    /** Starts mode live with extras given as name, value pairs. */
    private PlayDriver start(String... extras) {
        driver = PlayDriver.start("live", extras);
        return driver;
    }

    /** Starts on a channel and waits until the first-run guide and the start list have hidden. */
    private void startOn(String tagCode, String sid) {
        start("linkType", "1", "tagCode", tagCode, "sid", sid);
        driver.waitMs(10500);
        assertFalse(driver.screenText(), driver.screenText().contains("频道列表"));
    }

    /** linkType 1 and 2 pick the channel; leaving saves it, and a start without a link resumes it. */
    @Test
    public void startByLinkTypeAndResumeRecord() {
        start("linkType", "1", "tagCode", "sports", "sid", "gdsports");
        driver.assertPlaying("gdsports.ts");
        driver.assertShows("> 21 广东体育  [播放中]");

        start("linkType", "2", "linkValue", "cctv");
        driver.assertPlaying("cctv1.ts");
        driver.assertShows("频道列表  < cctv >\n> 1 CCTV-1 综合  [播放中]");

        // CCTV-2 plays on its second source with the third-party player; back twice leaves.
        Common.getGlobalData().setPlayerSetting(1);
        start("linkType", "1", "tagCode", "cctv", "sid", "cctv2");
        driver.assertPlaying("cctv2.ts");
        driver.steps("WAIT_10500", "BACK", "BACK");
        assertTrue(driver.finished());

        Common.getGlobalData().setPlayerSetting(0);
        start();
        driver.assertPlaying("cctv2.ts");
        driver.assertShows("> 2 CCTV-2 财经  [播放中]");
        assertFalse("the remembered source plays first", driver.lastToast().contains("无法播放"));
        assertEquals(1, PlayerWrapper.getActive().getPlayerType());
    }

    /** Down plays the next channel of the group and up the previous one, with the number tip. */
    @Test
    public void upDownChangeChannel() {
        startOn("satellite", "hunan");
        driver.steps("DPAD_DOWN");
        driver.assertPlaying("zhejiang.ts");
        driver.assertShows("12  浙江卫视");
        driver.steps("DPAD_UP");
        driver.assertPlaying("hunan.ts");
        driver.assertShows("11  湖南卫视");
    }

    /** OK shows the list; keys move in it; OK plays; 10 s without keys hides it. */
    @Test
    public void channelListSelects() {
        startOn("satellite", "hunan");
        driver.steps("DPAD_CENTER");
        driver.assertShows("频道列表  < satellite >\n> 11 湖南卫视  [播放中]");
        // OK on the playing channel only hides the list and shows the info bar.
        driver.steps("DPAD_CENTER");
        assertFalse(driver.screenText().contains("频道列表"));
        driver.assertShows("11 湖南卫视");

        driver.steps("DPAD_CENTER", "DPAD_RIGHT", "WAIT_9000", "DPAD_DOWN", "WAIT_9000");
        driver.assertShows("频道列表  < sports >\n  5 CCTV-5 体育\n> 21 广东体育");
        driver.assertPlaying("hunan.ts");
        driver.steps("DPAD_CENTER");
        driver.assertPlaying("gdsports.ts");
        driver.assertShows("> 21 广东体育  [播放中]");
        driver.steps("WAIT_10000");
        assertFalse(driver.screenText().contains("频道列表"));
        // Channel keys now step in the chosen channel's group.
        driver.steps("DPAD_UP");
        driver.assertPlaying("cctv5.ts");
    }

    /** Digits show the number tip, then the channel with that number plays. */
    @Test
    public void digitsPlayChannelNumber() {
        startOn("satellite", "hunan");
        driver.steps("2", "1");
        driver.assertShows("选台：21");
        driver.assertPlaying("hunan.ts");
        driver.steps("WAIT_2000");
        driver.assertPlaying("gdsports.ts");
        driver.assertShows("21  广东体育");
        assertFalse(driver.screenText().contains("选台"));
    }

    /** The host's voice messages: next, previous, a channel number, a sid. */
    @Test
    public void voiceChangesChannel() {
        startOn("satellite", "hunan");
        driver.steps("VOICE:NEXT");
        driver.assertPlaying("zhejiang.ts");
        driver.steps("VOICE:PREVIOUS");
        driver.assertPlaying("hunan.ts");
        driver.steps("VOICE:5");
        driver.assertPlaying("cctv5.ts");
        driver.assertShows("5  CCTV-5 体育");
        driver.steps("VOICE:sid=zhejiang");
        driver.assertPlaying("zhejiang.ts");
        driver.assertShows("12  浙江卫视");
    }

    /** Channel-key mode 1 reverses up and down, also for the channel keys; the list keeps its keys. */
    @Test
    public void channelKeyModeReversesKeys() {
        Common.getGlobalData().setChannelKeyMode(1);
        startOn("satellite", "hunan");
        driver.steps("DPAD_UP");
        driver.assertPlaying("zhejiang.ts");
        driver.steps("DPAD_DOWN");
        driver.assertPlaying("hunan.ts");
        driver.steps("CHANNEL_DOWN");
        driver.assertPlaying("zhejiang.ts");
        driver.steps("CHANNEL_UP");
        driver.assertPlaying("hunan.ts");
        driver.steps("DPAD_CENTER", "DPAD_DOWN");
        driver.assertPlaying("hunan.ts");
        driver.assertShows("> 12 浙江卫视");
    }

    /**
     * Number input: leading zeros, OK confirms at once (no list), back cancels (no exit prompt),
     * an unknown number keeps the channel, and the number of the playing channel only shows it.
     */
    @Test
    public void numberInputRules() {
        startOn("satellite", "hunan");
        driver.steps("0", "0", "5", "DPAD_CENTER");
        driver.assertPlaying("cctv5.ts");
        assertFalse(driver.screenText().contains("频道列表"));

        driver.steps("WAIT_3000", "1", "2", "BACK", "WAIT_3000");
        driver.assertPlaying("cctv5.ts");
        assertFalse(driver.screenText(), driver.screenText().contains("选台"));
        assertFalse("再按一次返回键退出播放".equals(driver.lastToast()));

        driver.steps("9", "9", "WAIT_2000");
        assertEquals("没有找到频道 99", driver.lastToast());
        driver.assertPlaying("cctv5.ts");

        driver.steps("5", "WAIT_2000");
        driver.assertPlaying("cctv5.ts");
        driver.assertShows("5 CCTV-5 体育");
        // The channel's group is now the playing group.
        driver.steps("WAIT_3000", "DPAD_DOWN");
        driver.assertPlaying("gdsports.ts");
    }
}
