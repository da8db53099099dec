// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

/** A voice command naming the channel by sid. */
public class VoicePackageIm extends VoicePackage {

    public final String sid;

    public VoicePackageIm(Object sender, VoiceAction id, String channel, String sid) {
        super(sender, id, channel);
        this.sid = sid;
    }
}
