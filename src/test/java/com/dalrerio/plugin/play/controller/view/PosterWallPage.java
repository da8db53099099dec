package com.dalrerio.plugin.play.controller.view;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alex.module.m1.R;
import com.dalrerio.live.data.Catalog;
import com.dalrerio.live.data.netchannel.NetChannelDataMoretv.ChannelListData;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.baseview.poster.WebCastMCategory;
import com.quadarix.viewmodule.live.horizontal.CustomDataManager;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.control.LiveProgramState;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host page's part for the catalog poster wall (the page is not in this repository): it
 * inflates the plug-in's catalog layout, gives the content view the vertical category 1000 and
 * forwards the remote's keys. Its category hands out the channels a page at a time, answers page
 * loads like the server and records what the wall tells it. Used by PosterWallRun and the tests.
 */
public class PosterWallPage {

    /** Category id of the vertical poster wall, and its page size (CatalogPosterWallView's). */
    public static final int VERTICAL = 1000;
    public static final int PAGE_SIZE = 10;
    /** The net sub-tags of the sample catalog. */
    private static final String[] NET_TAGS = {"game", "music"};

    public final Category category;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PluginWebCastPContentView content;

    /**
     * site "collect": my channels (我的频道); otherwise all catalog channels (live + net), the list
     * taken twice so that the wall has more than two pages of 10.
     */
    public PosterWallPage(String site) {
        ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels = new ArrayList<>();
        ChannelListData info = new ChannelListData();
        if ("collect".equals(site)) {
            info.code = "collect";
            info.name = "我的频道";
            channels.addAll(CustomDataManager.getInstance().getChannels());
        } else {
            info.code = "all";
            info.name = "全部频道";
            for (LiveDefine.INFO_LIVECHANNEL group : Catalog.liveGroups()) {
                channels.addAll(group.channelList);
            }
            for (String tag : NET_TAGS) {
                List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> net = Catalog.netChannels(tag);
                channels.addAll(net != null ? net : Collections.emptyList());
            }
            channels.addAll(new ArrayList<>(channels));
        }
        category = new Category(info, channels);
        show(null);
    }

    /** The host page's category: the wall's listener. */
    public class Category extends WebCastMCategory.CategoryInfo implements WebCastMCategory.PosterWallViewListener {
        /** What the wall told the category, in order. */
        public final List<String> calls = new ArrayList<>();
        final ChannelListData info;
        final List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels;
        final Map<Integer, List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM>> pages = new HashMap<>();

        Category(ChannelListData info, List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channels) {
            this.info = info;
            this.channels = channels;
            // The first two pages come with the category (my channels come whole).
            for (int page = 1; page <= ("collect".equals(info.code) ? pageCount() : 2); page++) {
                pages.put(page, page(page));
            }
        }

        int pageCount() {
            return (channels.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> page(int page) {
            int from = Math.min((page - 1) * PAGE_SIZE, channels.size());
            return channels.subList(from, Math.min(from + PAGE_SIZE, channels.size()));
        }

        /** The channels of the pages loaded so far, from page 1 up to the first missing one. */
        ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> loaded() {
            ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> list = new ArrayList<>();
            for (int page = 1; pages.containsKey(page); page++) {
                list.addAll(pages.get(page));
            }
            return list;
        }

        @Override
        public void onItemFocusChanged(int index, int row, int col) {
            calls.add("onItemFocusChanged(" + index + ", " + row + ", " + col + ")");
        }

        @Override
        public List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> getPageData(int page) {
            return pages.get(page);
        }

        /** The page arrives like a server reply; the wall then gets the loaded list. */
        @Override
        public void loadPage(final int page) {
            calls.add("loadPage(" + page + ")");
            StaticFunction.getMainHandler().post(() -> {
                pages.put(page, page(page));
                ChannelListData list = new ChannelListData();
                list.code = info.code;
                list.name = info.name;
                list.channels.addAll(loaded());
                content.setDataChange(list);
            });
        }

        @Override
        public void onItemClick(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item, int index) {
            calls.add("onItemClick(" + item.channelName + ", " + index + ")");
        }
    }

    /**
     * Builds the page (the plug-in's layout) and shows the category with the channels loaded so
     * far; with a last status, as a page that comes back: focus restored where it was.
     */
    private void show(Object lastStatus) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.plugin_activity_webcast_catalog, null);
        activity.setContentView(root);
        content = (PluginWebCastPContentView) root.findViewById(R.id.plugin_channel_view_context);
        CommonDefine.INFO_PROGRAMLIST_TOTAL total = new CommonDefine.INFO_PROGRAMLIST_TOTAL();
        total.count = category.channels.size();
        content.setDataManager(new LiveProgramState(Collections.singletonList(category.info), total, category, VERTICAL, 0));
        if (lastStatus != null) {
            content.setIsFocused(true);
            content.setIsResume(true);
            content.setLastStatus((CatalogPosterWallView.LastStatus) lastStatus);
            content.showCategory(category.loaded());
        } else {
            content.showCategory(category.loaded());
            content.setMFocus(true);
        }
        idle();
    }

    /** The page is left and comes back: built anew and given the last status of the old one. */
    public void resume() {
        show(content.getLastStatus());
    }

    /** One step: a key name (DPAD_DOWN, DPAD_CENTER...) or RESUME. */
    public void step(String step) {
        if (step.equals("RESUME")) {
            resume();
            return;
        }
        int keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + step);
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The focused poster, "#index name", or null when no poster shows focus. */
    public String focused() {
        for (String text : screen()) {
            if (text.startsWith("> ")) {
                int index = ((CatalogPosterWallView.LastStatus) content.getLastStatus()).gridData.mFocusedIdex;
                return "#" + index + " " + text.substring(2);
            }
        }
        return null;
    }

    /** The texts of the visible views, the focused poster marked "> ". */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((view.isSelected() ? "> " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
