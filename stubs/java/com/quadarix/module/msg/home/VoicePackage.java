// Stand-in for the host app's modules (com.quadarix.module); not part of the plug-in.
package com.quadarix.module.msg.home;

/** A voice command (VOICE_ACTION): previous/next channel, or play the channel with the spoken number. */
public class VoicePackage extends MsgPackage {

    public enum VoiceAction {
        PREVIOUS, NEXT, LIVEPLAY_NAME, PLAY_CHANNEL_NAME
    }

    public final VoiceAction id;
    /** The spoken channel number. */
    public final String channel;

    public VoicePackage(Object sender, VoiceAction id, String channel) {
        super(MsgEvent.VOICE_ACTION, sender);
        this.id = id;
        this.channel = channel;
    }
}
