// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

public class SpecialDefine {

    /** Keys of GeneralData's app data. */
    public enum KEY_APPDATA {
        /** Boolean: the user's bullet-comment (danmu) display choice. */
        KEY_DANMU_DISPLAY,
        /** Boolean: an update prompt is pending (UpdateHelper.setNeedPrompt). */
        KEY_TANCHUANG
    }
}
