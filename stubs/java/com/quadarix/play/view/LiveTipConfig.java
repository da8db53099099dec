// Stand-in for the host app's player framework (com.quadarix.play); not part of the plug-in.
package com.quadarix.play.view;

import com.quadarix.play.base.PlayTipFlags;

/** 与 PlayTipFlags 共用同一个 showLiveListTip */
public class LiveTipConfig extends PlayTipFlags {
}
