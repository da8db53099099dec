// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

public interface IMsgListener {
    /** Returns true to consume the message (later listeners do not get it). */
    boolean onRaised(MsgPackage msg);
}
