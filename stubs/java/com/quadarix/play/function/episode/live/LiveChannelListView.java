// Stand-in for the host app's player widgets (com.quadarix.play.function); not part of the plug-in.
package com.quadarix.play.function.episode.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.quadarix.basefunction.StaticFunction;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.play.function.PanelView;
import com.quadarix.viewmodule.live.CursorListView;
import com.quadarix.viewmodule.live.LiveChannelModel;
import com.quadarix.viewmodule.live.horizontal.CustomDataManager;
import com.quadarix.viewmodule.live.horizontal.CustomView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * 直播频道列表：一个分组的频道，正在播放的标 [播放中]。上下键移动，左右键换分组，确认键播放，
 * 菜单键打开"我的频道"编辑，返回键隐藏。换台（上一台/下一台）在播放分组内循环。
 * 有"我的频道"编辑时，我的频道是第一个分组（tag "collect"）。
 */
public class LiveChannelListView extends CursorListView {

    public interface PlayListListener {
        void onHide();

        /** 选中频道；upDown 为换台、数字或语音选台（显示频道号） */
        void onItemClick(LiveChannelModel channel, boolean upDown);
    }

    private static final String COLLECT = "collect";
    private final ArrayList<LiveDefine.INFO_LIVECHANNEL> groups = new ArrayList<>();
    private LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM playing;
    private String playGroupTag;
    /** 显示中的分组的 tag */
    private String shownTag;
    private PlayListListener listener;
    private CustomView customView;

    public LiveChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setCustomView(CustomView customView) {
        this.customView = customView;
    }

    public void releaseCustomView() {
        if (customView != null) {
            customView.hide();
            customView = null;
        }
    }

    public void setPlayListener(PlayListListener listener) {
        this.listener = listener;
    }

    public void setData(String playGroupTag, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel,
                        ArrayList<LiveDefine.INFO_LIVECHANNEL> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        this.playGroupTag = playGroupTag;
        // 新数据：显示播放分组，焦点在正在播放的频道（列表可能已先显示）
        shownTag = null;
        playing = channel;
        render(indexOf(playGroup(), channel));
    }

    public void setCurPlayIndex(LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM channel) {
        playing = channel;
        refreshPlayList();
    }

    /** 播放分组的 tag */
    public String getRefreshTag() {
        LiveDefine.INFO_LIVECHANNEL group = playGroup();
        return group != null ? group.channelTagCode : playGroupTag;
    }

    /** 分组：我的频道（有编辑视图且不空时），然后是数据中的分组 */
    private List<LiveDefine.INFO_LIVECHANNEL> groups() {
        List<LiveDefine.INFO_LIVECHANNEL> all = new ArrayList<>();
        if (customView != null && !CustomDataManager.getInstance().getChannels().isEmpty()) {
            LiveDefine.INFO_LIVECHANNEL mine = new LiveDefine.INFO_LIVECHANNEL();
            mine.channelTagCode = COLLECT;
            mine.channelList.addAll(CustomDataManager.getInstance().getChannels());
            all.add(mine);
        }
        all.addAll(groups);
        return all;
    }

    /** 播放分组：按 tag 找，找不到时为正在播放频道所在的分组，再不然第一个 */
    private LiveDefine.INFO_LIVECHANNEL playGroup() {
        List<LiveDefine.INFO_LIVECHANNEL> all = groups();
        for (LiveDefine.INFO_LIVECHANNEL g : all) {
            if (playGroupTag != null && playGroupTag.equals(g.channelTagCode)) {
                return g;
            }
        }
        for (LiveDefine.INFO_LIVECHANNEL g : all) {
            if (indexOf(g, playing) >= 0) {
                return g;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    /** 显示中的分组，没有时为播放分组 */
    private LiveDefine.INFO_LIVECHANNEL shown() {
        for (LiveDefine.INFO_LIVECHANNEL g : groups()) {
            if (shownTag != null && shownTag.equals(g.channelTagCode)) {
                return g;
            }
        }
        return playGroup();
    }

    private static int indexOf(LiveDefine.INFO_LIVECHANNEL group, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item) {
        for (int i = 0; group != null && item != null && i < group.channelList.size(); i++) {
            if (TextUtils.equals(group.channelList.get(i).sid, item.sid)) {
                return i;
            }
        }
        return -1;
    }

    public void show() {
        LiveDefine.INFO_LIVECHANNEL group = playGroup();
        shownTag = group != null ? group.channelTagCode : null;
        render(indexOf(group, playing));
        setVisibility(VISIBLE);
    }

    /** 收起列表时一并收起从列表打开的我的频道编辑 */
    @Override
    public void hide() {
        super.hide();
        if (customView != null) {
            customView.hide();
        }
    }

    /** 重新显示（数据或正在播放的频道变了） */
    public void refreshPlayList() {
        render(getCursor());
    }

    /** 刷新正在播放频道的实时节目 */
    public void refreshCurrentPlayInfo(String playingCode) {
        refreshPlayList();
    }

    private void render(int cursor) {
        LiveDefine.INFO_LIVECHANNEL shown = shown();
        List<String> rows = new ArrayList<>();
        if (shown != null) {
            for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : shown.channelList) {
                String row = item.channelCode + " " + item.channelName;
                if (playing != null && TextUtils.equals(item.sid, playing.sid)) {
                    String now = PanelView.program(PanelView.nowAndNext(item.sid)[0]);
                    row += "  [播放中]" + (now != null ? " " + now : "");
                }
                rows.add(row);
            }
        }
        setLines("频道列表  < " + (shown == null ? "" : groupName(shown.channelTagCode)) + " >", rows, cursor);
    }

    /** 分组显示的名字 */
    protected String groupName(String tagCode) {
        return COLLECT.equals(tagCode) ? "我的频道" : tagCode;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = PanelView.downKey(event);
        if (key == KeyEvent.KEYCODE_DPAD_LEFT || key == KeyEvent.KEYCODE_DPAD_RIGHT) {
            List<LiveDefine.INFO_LIVECHANNEL> all = groups();
            if (!all.isEmpty()) {
                String tag = shown().channelTagCode;
                int i = 0;
                while (i < all.size() - 1 && !TextUtils.equals(all.get(i).channelTagCode, tag)) {
                    i++;
                }
                LiveDefine.INFO_LIVECHANNEL group = all.get((i + (key == KeyEvent.KEYCODE_DPAD_LEFT ? all.size() - 1 : 1)) % all.size());
                shownTag = group.channelTagCode;
                render(Math.max(0, indexOf(group, playing)));
            }
            return true;
        }
        if (key == KeyEvent.KEYCODE_MENU && customView != null) {
            customView.show();
            return true;
        }
        if (key == KeyEvent.KEYCODE_BACK || key == KeyEvent.KEYCODE_MENU) {
            hide();
            if (listener != null) {
                listener.onHide();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onSelect(int index) {
        LiveDefine.INFO_LIVECHANNEL group = shown();
        choose(group, group.channelList.get(index), false);
    }

    private void choose(LiveDefine.INFO_LIVECHANNEL group, LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item, boolean upDown) {
        playGroupTag = group.channelTagCode;
        playing = item;
        refreshPlayList();
        if (listener != null) {
            LiveChannelModel model = new LiveChannelModel();
            model.levelItem = item;
            model.channelTagCode = group.channelTagCode;
            listener.onItemClick(model, upDown);
        }
    }

    public boolean playNextEpisode() {
        return step(1);
    }

    public boolean playPreEpisode() {
        return step(-1);
    }

    /** 在播放分组内循环换台 */
    private boolean step(int direction) {
        LiveDefine.INFO_LIVECHANNEL group = playGroup();
        if (group == null || group.channelList.isEmpty()) {
            return false;
        }
        int size = group.channelList.size();
        int i = indexOf(group, playing);
        int next = i < 0 ? 0 : (i + direction + size) % size;
        choose(group, group.channelList.get(next), true);
        return true;
    }

    public boolean hasNext() {
        LiveDefine.INFO_LIVECHANNEL group = playGroup();
        return group != null && group.channelList.size() > 1;
    }

    /** 播放分组的频道名（语音指令） */
    public ArrayList<String> getAllTitles() {
        ArrayList<String> titles = new ArrayList<>();
        LiveDefine.INFO_LIVECHANNEL group = playGroup();
        if (group != null) {
            for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : group.channelList) {
                titles.add(item.channelName);
            }
        }
        return titles;
    }

    /** 语音：按频道名播放 */
    public void playTarget(String title) {
        find(item -> TextUtils.equals(item.channelName, title), title);
    }

    /** 按频道号播放（"8" 与 "008" 相同） */
    public void playChannel(String number) {
        find(item -> sameNumber(item.channelCode, number), number);
    }

    public void playChannelBySid(String sid) {
        find(item -> TextUtils.equals(item.sid, sid), sid);
    }

    private static boolean sameNumber(String code, String number) {
        try {
            return Integer.parseInt(code.trim()) == Integer.parseInt(number.trim());
        } catch (RuntimeException e) {
            return TextUtils.equals(code, number);
        }
    }

    /** 先在播放分组找，再找所有分组；没有时提示 */
    private void find(Predicate<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> match, String what) {
        List<LiveDefine.INFO_LIVECHANNEL> all = groups();
        all.add(0, playGroup());
        for (LiveDefine.INFO_LIVECHANNEL group : all) {
            for (int i = 0; group != null && i < group.channelList.size(); i++) {
                if (match.test(group.channelList.get(i))) {
                    choose(group, group.channelList.get(i), true);
                    return;
                }
            }
        }
        StaticFunction.getToast().show("没有找到频道 " + what, 3000L);
    }

    public void realse() {
        hide();
        groups.clear();
        playing = null;
        shownTag = null;
        listener = null;
    }
}
