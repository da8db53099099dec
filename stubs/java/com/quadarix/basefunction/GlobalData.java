// Stand-in for the host app's framework (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction;

/** The user's global settings (the host's settings page writes them; here the run harness does). */
public class GlobalData {

    private final int pluginMode = 1;
    private int playerSetting = 0;
    private int channelKeyMode = 0;
    private final int videoScale = 0;

    /** 1: the module runs as the single plug-in of the app. */
    public int getPluginMode() {
        return pluginMode;
    }

    /** 0: system player, 1: third-party "cyber" player. */
    public int getPlayerSetting() {
        return playerSetting;
    }

    public void setPlayerSetting(int playerSetting) {
        this.playerSetting = playerSetting;
    }

    /** 0: channel up plays the next channel; otherwise the keys are reversed. */
    public int getChannelKeyMode() {
        return channelKeyMode;
    }

    public void setChannelKeyMode(int channelKeyMode) {
        this.channelKeyMode = channelKeyMode;
    }

    public int getVideoScale() {
        return videoScale;
    }
}
