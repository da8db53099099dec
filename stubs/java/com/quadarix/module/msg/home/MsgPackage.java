// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

/** A message: its channel and its sender. */
public class MsgPackage {
    public final MsgEvent event;
    public final Object sender;

    public MsgPackage(MsgEvent event, Object sender) {
        this.event = event;
        this.sender = sender;
    }
}
