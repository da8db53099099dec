package com.alex.module.m1;

import com.dalrerio.live.push.PushInfo;
import com.dalrerio.live.push.PushManager;
import com.quadarix.basefunction.Common;
import com.quadarix.basefunction.StaticFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The run harness: starts the player page with an intent built from system properties, plays the
 * key script of -Dkeys and prints after each step what a viewer would see. Example:
 * mvn -q test -Dtest=PlugPlayRun -Dmode=live -Dkeys=DPAD_DOWN,WAIT_1000,BACK,BACK
 * Host settings: -DchannelKeyMode=1, -DplayerSetting=1, -Dupdate=version (a pending update),
 * -DpushInfo=url (the push service delivered this push info before the page starts, for mode=pushV2).
 */
@RunWith(RobolectricTestRunner.class)
public class PlugPlayRun {

    private static final String[] EXTRAS = {"mode", "linkType", "tagCode", "sid", "linkValue", "playUrl",
            "channelCode", "title"};

    @Test
    public void run() {
        Common.getGlobalData().setChannelKeyMode(Integer.getInteger("channelKeyMode", 0));
        Common.getGlobalData().setPlayerSetting(Integer.getInteger("playerSetting", 0));
        if (System.getProperty("update") != null) {
            StaticFunction.getUpdateHelper().setUpdate(System.getProperty("update"), "修复了一些问题", false);
        }
        if (System.getProperty("pushInfo") != null) {
            PushManager.getInstance().onPushInfo(new PushInfo(System.getProperty("pushInfo"), "推送节目"));
            ShadowLooper.idleMainLooper();
        }
        Map<String, String> extras = new LinkedHashMap<String, String>();
        for (String name : EXTRAS) {
            if (System.getProperty(name) != null) {
                extras.put(name, System.getProperty(name));
            }
        }
        PlayDriver driver = PlayDriver.start(extras);
        show("start " + extras, driver);
        String keys = System.getProperty("keys", "");
        for (String step : keys.split(",")) {
            if (!step.trim().isEmpty()) {
                driver.step(step.trim());
                show(step.trim(), driver);
            }
        }
    }

    private static void show(String step, PlayDriver driver) {
        System.out.println("== " + step);
        System.out.println("  playing: " + driver.playingUrl() + (driver.isPlaying() ? "" : " (not playing)"));
        for (String text : driver.screen()) {
            System.out.println("  | " + text.replace("\n", " / "));
        }
        System.out.println("  last toast: " + driver.lastToast());
        System.out.println("  page finished: " + driver.finished());
    }
}
