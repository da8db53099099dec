// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play;

import android.util.Log;

/**
 * 播放模块的日志与名称工具。
 */
public class PlayUtil {

    private static final String TAG = "Play";
    private static final String[] SCALE_NAMES = {"原始比例", "全屏", "16:9", "4:3"};

    public static void criticalLog(String msg) {
        Log.i(TAG, msg);
    }

    public static String getVideoScaleName(int scale) {
        return scale >= 0 && scale < SCALE_NAMES.length ? SCALE_NAMES[scale] : "默认";
    }

    public static String getDefinitionName(String definitionCode) {
        return definitionCode == null || definitionCode.isEmpty() ? "自动" : definitionCode;
    }

    /** 有剧集详情为长视频列表，内容类型为短视频时为短视频列表，否则没有列表 */
    public static PlayDefine.PLAYLIST_TYPE getPlayListType(PlayDefine.PLAY_DATA data, String contentType) {
        if (data != null && data.detailInfo != null) {
            return PlayDefine.PLAYLIST_TYPE.longVideo;
        }
        if ("shortVideo".equalsIgnoreCase(contentType)) {
            return PlayDefine.PLAYLIST_TYPE.shortVideo;
        }
        return PlayDefine.PLAYLIST_TYPE.none;
    }
}
