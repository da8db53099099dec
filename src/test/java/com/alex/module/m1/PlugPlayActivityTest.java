package com.alex.module.m1;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlugPlayActivityTest {

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    @After
    public void tearDown() {
        PlayDriver.closeAll();
    }

    /** Nothing names a channel: the first channel of the second group plays, and the list shows it. */
    @Test
    public void liveStartPlaysDefaultChannel() {
        PlayDriver driver = PlayDriver.start(Collections.singletonMap("mode", "live"));
        assertEquals("stubs/data/stream/hunan.ts", driver.playingUrl());
        assertTrue(driver.isPlaying());
        assertTrue(driver.screenText(), driver.screenText().contains("> 11 湖南卫视"));
    }

    /** A new intent finishes the playing controller first: only the new one answers voice next. */
    @Test
    public void newIntentReplacesPlayback() {
        PlayDriver driver = PlayDriver.start(Collections.singletonMap("mode", "live"));
        driver.controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), PlugPlayActivity.class)
                .putExtra("mode", "live").putExtra("linkType", 1).putExtra("sid", "cctv5").putExtra("tagCode", "sports"));
        driver.waitMs(500);
        driver.assertPlaying("cctv5.ts");
        driver.step("VOICE:NEXT");
        driver.assertPlaying("gdsports.ts");
    }
}
