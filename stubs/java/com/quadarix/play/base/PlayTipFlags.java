// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.base;

/** 进程内只提示一次的标志 */
public class PlayTipFlags {

    /** 频道列表使用提示还没显示过 */
    public static boolean showLiveListTip = true;
}
