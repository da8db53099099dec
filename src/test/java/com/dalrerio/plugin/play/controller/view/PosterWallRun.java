package com.dalrerio.plugin.play.controller.view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The catalog poster wall as a host page shows it: the vertical category of the catalog's channels
 * (-Dsite=collect: my channels), then the key script of -Dkeys (key names, RESUME = the page is left
 * and comes back), printing after each step the focused poster, the visible texts and what the
 * category (the wall's listener) was told. Example:
 * mvn -q test -Dtest=PosterWallRun -Dkeys=DPAD_RIGHT,DPAD_DOWN,DPAD_CENTER
 */
@RunWith(RobolectricTestRunner.class)
public class PosterWallRun {

    @Test
    public void run() {
        PosterWallPage page = new PosterWallPage(System.getProperty("site"));
        show("start", page);
        for (String step : System.getProperty("keys", "").split(",")) {
            if (!step.trim().isEmpty()) {
                page.step(step.trim());
                show(step.trim(), page);
            }
        }
    }

    private static void show(String step, PosterWallPage page) {
        System.out.println("== " + step);
        System.out.println("  focused: " + page.focused());
        for (String text : page.screen()) {
            System.out.println("  | " + text);
        }
        List<String> calls = page.category.calls;
        System.out.println("  listener: " + (calls.isEmpty() ? "-" : String.join(", ", calls)));
        calls.clear();
    }
}
