// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

import android.util.Log;

/** The app's self-update state: none pending until setUpdate (the run harness stands in for the update server). */
public class UpdateHelper {

    private String newVersion = "";
    private String updateContent = "";
    private boolean forceUpdate = false;

    /** Marks an update pending: the next exit request prompts for it. */
    public void setUpdate(String version, String content, boolean force) {
        newVersion = version;
        updateContent = content;
        forceUpdate = force;
        setNeedPrompt(true);
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    /** Whether the update prompt is still to be shown (kept as GeneralData's KEY_TANCHUANG). */
    public void setNeedPrompt(boolean needPrompt) {
        StaticFunction.getGeneralData().setAppData(SpecialDefine.KEY_APPDATA.KEY_TANCHUANG, needPrompt);
    }

    public void installUpdate() {
        Log.d("UpdateHelper", "install update " + newVersion);
        StaticFunction.getToast().show("正在安装新版本 " + newVersion, 3000L);
        setNeedPrompt(false);
    }
}
