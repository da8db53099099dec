package com.dalrerio.plugin.play.controller.view;

import com.alex.module.m1.PlayDriver;
import com.dalrerio.live.data.Catalog;
import com.quadarix.viewmodule.live.horizontal.CustomDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PosterWallTest {

    @Before
    public void setUp() {
        PlayDriver.resetHost();
    }

    @After
    public void tearDown() {
        System.clearProperty("m1.catalog");
    }

    /** The name of the index-th channel that the page gave the wall (the catalog's, taken twice). */
    private static String name(PosterWallPage page, int index) {
        return page.category.channels.get(index).channelName;
    }

    private static PosterWallPage pageAfter(String site, String... steps) {
        PosterWallPage page = new PosterWallPage(site);
        for (String step : steps) {
            page.step(step);
        }
        return page;
    }

    /** The first two rows of the catalog's channels show, the first focused; the loading text is gone. */
    @Test
    public void showCategoryShowsChannels() {
        PosterWallPage page = pageAfter(null);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            expected.add((i == 0 ? "> " : "") + name(page, i));
        }
        assertEquals(expected, page.screen());
    }

    @Test
    public void keysMoveFocusAndOkHandsChannelToListener() {
        PosterWallPage page = pageAfter(null, "DPAD_RIGHT", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals("#6 " + name(page, 6), page.focused());
        assertEquals("onItemClick(" + name(page, 6) + ", 6)", page.category.calls.get(page.category.calls.size() - 1));
    }

    /** Pages 1-2 come with the category: reaching page 2 asks for page 3 ahead; its reply fills the grid. */
    @Test
    public void pageLoadsAheadAndDataChangeUpdatesGrid() {
        PosterWallPage page = pageAfter(null, "DPAD_DOWN");
        assertFalse(page.category.calls.toString(), page.category.calls.toString().contains("loadPage"));
        page.step("DPAD_DOWN");
        assertTrue(page.category.calls.toString(), page.category.calls.contains("loadPage(3)"));
        page.step("DPAD_DOWN");
        page.step("DPAD_DOWN");
        assertEquals("#20 " + name(page, 20), page.focused());
        assertFalse(page.screen().toString(), page.screen().contains("加载中"));
        // Pages 1 and 2 were never asked for, page 3 once.
        assertEquals(1, page.category.calls.stream().filter(c -> c.startsWith("loadPage")).count());
    }

    /** The page comes back built anew: the last status puts the focus on the same poster and rows. */
    @Test
    public void resumeRestoresFocus() {
        PosterWallPage page = pageAfter(null, "DPAD_DOWN", "DPAD_DOWN", "DPAD_DOWN", "DPAD_RIGHT", "RESUME");
        assertEquals("#16 " + name(page, 16), page.focused());
        assertEquals(name(page, 10), page.screen().get(0));
        page.step("DPAD_CENTER");
        assertTrue(page.category.calls.contains("onItemClick(" + name(page, 16) + ", 16)"));
    }

    /** Shown again without loading ahead, the wall keeps the server's total and loads page 3 when focus reaches it. */
    @Test
    public void shownAgainWithoutAdvanceLoadsPageFocusReaches() {
        PosterWallPage page = pageAfter(null);
        page.content.showCategory(page.category.loaded());
        ((CatalogPosterWallView) page.content.getChildAt(0)).setAdvance(false);
        for (int i = 0; i < 4; i++) {
            page.step("DPAD_DOWN");
        }
        assertEquals("#20 " + name(page, 20), page.focused());
    }

    @Test
    public void emptyCollectShowsTextAndRefusesFocus() {
        PosterWallPage page = pageAfter("collect", "DPAD_DOWN", "DPAD_CENTER");
        assertEquals(Collections.singletonList("没有任何收藏"), page.screen());
        assertNull(page.focused());
        assertTrue(page.category.calls.isEmpty());
    }

    /** My channels come whole (no page loads); a category the server has nothing for shows the general text. */
    @Test
    public void myChannelsAndEmptyServerCategory() {
        String mine = Catalog.liveGroups().get(1).channelList.get(0).channelName;
        CustomDataManager.getInstance().addChannel(Catalog.liveGroups().get(1).channelList.get(0));
        PosterWallPage page = pageAfter("collect", "DPAD_RIGHT", "DPAD_CENTER");
        assertEquals(Collections.singletonList("> " + mine), page.screen());
        assertTrue(page.category.calls.contains("onItemClick(" + mine + ", 0)"));
        System.setProperty("m1.catalog", "stubs/data/missing.json");
        page = pageAfter(null, "DPAD_CENTER");
        assertEquals(Collections.singletonList("該分類下還沒有内容噢"), page.screen());
        assertTrue(page.category.calls.isEmpty());
    }
}
