// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

/** Message-bus channels. */
public enum MsgEvent {
    VOICE_ACTION, PLUGIN_ACTON
}
