// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

/** A plug-in state change, e.g. the plug-in asks its page to close. */
public class PluginStatePackage extends MsgPackage {

    public enum PluginState {
        EXIT_PLAY
    }

    public final PluginState id;

    public PluginStatePackage(MsgEvent event, Object sender, PluginState state) {
        super(event, sender);
        this.id = state;
    }
}
