// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.view.KeyEvent;

import com.quadarix.basefunction.detail.DetailDefine;
import com.quadarix.play.helper.shortvideo.SVAbstractPlayListHelper;

import java.util.ArrayList;

/**
 * 播放模块的公共定义：起播数据、配置、引擎与界面之间的事件和查询。
 */
public class PlayDefine {

    /** 一次起播或换播的请求数据 */
    public static class PLAY_DATA {
        public String sid;
        public int playMode;
        public String channelName;
        public String playDate;
        public String playTimeStart;
        public String playTimeEnd;
        public boolean showList;
        public String contentType;
        public String pid;
        /** 不为null：直播按分组查找频道时直接比较 */
        public String tagCode = "";
        public String title;
        public String linkValue;
        public int linkType;
        public boolean hasDanmu;
        /** 续播位置（秒），小于等于0表示从头播放 */
        public int lastPlayTime;
        public JUMPCODE jumpCode;
        public String playUrl;
        public boolean MusicSingleCyle;
        public SVAbstractPlayListHelper sVPlayListHelper;
        public DetailDefine.INFO_DETAIL detailInfo;
        /** 当前播放频道的BI信息 */
        public String subTagType;
        public String channelSid;

        public void setSubTagType(String subTagType) {
            this.subTagType = subTagType;
        }

        public void setChannelSid(String channelSid) {
            this.channelSid = channelSid;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        @Override
        public String toString() {
            return "PLAY_DATA{playMode=" + playMode + ", sid=" + sid + ", tagCode=" + tagCode
                    + ", linkType=" + linkType + ", linkValue=" + linkValue + ", title=" + title
                    + ", playUrl=" + playUrl + ", channelName=" + channelName + "}";
        }
    }

    /** 播放器配置 */
    public static class PLAY_CONFIGURATION {
        /** 播放结束后的处理，null为正常结束 */
        public PLAYCONFIG playCompleteMode;
    }

    public enum PLAYCONFIG {
        /** 播放结束后单曲循环 */
        playEnd_singleCycle
    }

    /**
     * 引擎（或上层界面）发给界面管理器的事件。ADD_MENU_SOURCE：int[]{源的个数, 当前源}；
     * ADD_MENU_DEFINITION：HashMap，"list" 为 ArrayList&lt;DIFINITION_ITEM&gt;，"current" 为当前清晰度的 code。
     */
    public enum COMMONEVENT {
        ADD_MENU_CHANNEL, ADD_MENU_COLLECT, ADD_MENU_DEFINITION, ADD_MENU_GUIDE, ADD_MENU_PLAYER,
        ADD_MENU_REVERSE, ADD_MENU_SINGLECYCLE, ADD_MENU_SOURCE, ADD_MENU_VIDEOSCALE, CLEAR_DANMU_DATA,
        CLEAR_PROGRESS_INFO,
        COVER_AD_SCREEN, HIDE_ALL_VIEW, HIDE_BUFFER_LOADING, HIDE_DANMU, HIDE_ENTERVIEW,
        HIDE_LIVE_TIPS, HIDE_OFFLINE_QRCODE, HIDE_PLAYLIST, HIDE_PROGRESS_PLATSTART,
        HIDE_PROGRESS_VIEW, HIDE_PROGRESS_VIEW_NOKEY, HIDE_SINGLECYCLE, PLAY_CHANNEL_TYPE, PLAY_NEXT,
        PLAY_NEXT_CHANNEL, PLAY_PRE_CHANNEL, REFRESH_CURRENTPLAYINFO, REFRESH_PLAYLIST_DATA,
        RELEASE_ALL_VIEW, SET_CURRENTPLAYINFO, SET_ENTERVIEW_DATA, SET_ENTERVIEW_DIFINITION,
        SET_ENTERVIEW_SOURCE, SET_ENTERVIEW_SPEED, SET_ENTERVIEW_TITLE, SET_EXITPLAY_DATA,
        SET_EXITPLAY_LIVE_DATA, SET_LIVE_PLAY_NO, SET_LIVE_TYPE, SET_NEXTPLAYINFO, SET_PLAYCTRL_INFO,
        SET_PLAYCTRL_PROGRESSINFO, SET_PLAYINFO, SET_PLAYLIST_DATA, SET_PLAYLIST_INDEX,
        SET_PROGRESS_DATA, SET_PROGRESS_DIFINITION, SET_PROGRESS_PLATSTART_INFO,
        SET_PROGRESS_PRELOADING, SET_PROGRESS_TIME, SET_REVERCE_DATA, SHOW_BUFFER_LOADING,
        SHOW_CHANNEL_CODE, SHOW_DANMU, SHOW_ENTERVIEW, SHOW_EXITPLAY_VIEW, SHOW_LIVE_GUAID,
        SHOW_LIVE_TIPS, SHOW_MENU, SHOW_MSG_LOADING, SHOW_OFFLINE_QRCODE, SHOW_PLAYINFO,
        SHOW_PLAYLIST, SHOW_PLAY_SOURCETIPS, SHOW_PROGRESS_PLATSTART, SHOW_PROGRESS_VIEW,
        SHOW_PROGRESS_VIEW_NOKEY, SHOW_QRCODE, SHOW_SINGLECYLE, SWITCH_NEXT, SWITCH_PREVIOUS,
        VOICE_EXCUTE_CMD, VOICE_HIDE_PROGRESS, VOICE_SEEK_PROGRESS, VOICE_SHOW_EXIT,
        VOICE_SHOW_PROGRESS
    }

    /** 引擎向界面管理器查询的信息 */
    public enum COMMONINFO {
        GET_MENU_VIDEOSCALE, GET_LIVE_PLAY_TAGCODE, HAS_NEXT, VOICE_CMDS, PRAISE_STATE, PLAY_INDEX,
        GET_LIST_SIZE, CATCH_KEY_EVENT
    }

    public enum LIVE_TYPE {
        LIVE_CHANEL(1, "直播"), LIVE_VIRTUAL(2, "虚拟频道"), LIVE_PROGRAM(3, "回看");

        private final int index;
        private final String name;

        LIVE_TYPE(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }

    public enum PLAYVIEWID {
        liveCustomer, liveReviewView, commonMenu, livePlayCtrlView, vodPlayCtrlView, mvTopRankList
    }

    public enum EXITTYPE {
        userExit, playEndExit, backExit, errorExit, timeOutExit
    }

    public enum FINISHTYPE {
        USER_PAGE_FINISH
    }

    public enum PLAY_STATUS {
        set_onresume, get_playStatus, set_playPause
    }

    public enum ERRORTYPE {
        netWorkError, infoError
    }

    public enum JUMPCODE {
        recommend;

        /** 由跳转参数得到跳转码，不认识的值为null */
        public static JUMPCODE create(Object value) {
            for (JUMPCODE code : values()) {
                if (code.name().equals(String.valueOf(value))) {
                    return code;
                }
            }
            return null;
        }
    }

    public enum PLAYLIST_TYPE {
        shortVideo, longVideo, none
    }

    /** 进度条数据：标题与总时长（秒） */
    public static class INFO_PLAY {
        public String title;
        public int totalTime;
    }

    /** 起播界面数据：标题、源名与续播位置（秒，大于0时可选择续播或从头播放） */
    public static class INFO_VIDEOLOADING {
        public String title;
        public String sourceName;
        public int lastPlayTime;
    }

    /** 一个清晰度 */
    public static class DIFINITION_ITEM {
        public String code;
        public String name;
    }

    /** 剧集列表与短视频列表的公共接口 */
    public interface VideoPlaylistIF {
        void setCurPlayIndex(int index);

        void show();

        void hide();

        int getListSize();

        boolean playNextEpisode();

        boolean playPreEpisode();

        void playTarget(String title);

        boolean hasNext();

        int getPlayingIndex();

        ArrayList<String> getAllTitles();

        boolean isShowing();

        boolean dispatchKeyEvent(KeyEvent event);

        void realse();
    }
}
