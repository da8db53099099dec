package com.alex.module.m1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
