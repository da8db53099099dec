// Stand-in for the host app's framework data definitions (com.quadarix.basefunction); not part of the plug-in.
package com.quadarix.basefunction.live;

import com.quadarix.basefunction.CommonDefine;

import java.util.ArrayList;

public class LiveDefine {

    /** A channel group: a tag and its channels. */
    public static class INFO_LIVECHANNEL {
        public String channelTagCode;
        public ArrayList<INFO_CHANNELITEM> channelList = new ArrayList<>();

        /** A channel (sid inherited). channelCode is the number shown with the name. */
        public static class INFO_CHANNELITEM extends CommonDefine.INFO_BASEITEM implements Cloneable {
            public String channelCode;
            public String channelName;
            public String tagCode;
            public String subTagCode;
            /** 1: live channel, 2: virtual channel (plays its current programme). */
            public int channelType;
            public ArrayList<INFO_CHANNELSOURCE> sourceList;
            /** 1: cover channel (video scale 2, cover_image shown over it). */
            public int is_cover;
            public String cover_image;
            /** Review (回看) supported. */
            public boolean bBaclLook;

            /** A copy with its own source list. */
            @Override
            public INFO_CHANNELITEM clone() throws CloneNotSupportedException {
                INFO_CHANNELITEM copy = (INFO_CHANNELITEM) super.clone();
                if (sourceList != null) {
                    copy.sourceList = new ArrayList<>(sourceList);
                }
                return copy;
            }

            /** The source codes, comma separated (for BI). */
            public String getSourceListForInfoBi() {
                StringBuilder codes = new StringBuilder();
                if (sourceList != null) {
                    for (INFO_CHANNELSOURCE s : sourceList) {
                        codes.append(codes.length() > 0 ? "," : "").append(s.sourceCode);
                    }
                }
                return codes.toString();
            }
        }
    }

    /** One day ("MM-dd") of a channel's schedule. */
    public static class INFO_CHANNELPROGRAM {
        public String playDate;
        public ArrayList<INFO_ITEM_LIVEPROGRAM> programList = new ArrayList<>();

        /** One programme: times "HH:mm", date "MM-dd", review sources in backPlayList. */
        public static class INFO_ITEM_LIVEPROGRAM {
            public String title;
            public String beginTime;
            public String endTime;
            public String playDate;
            public String sid;
            public ArrayList<INFO_CHANNELSOURCE> backPlayList;
        }
    }

    /** One stream of a channel; sourceCode and source hold the same code, channelName the source's name. */
    public static class INFO_CHANNELSOURCE {
        public String sourceCode;
        public String source;
        public String channelName;
        public String playUrl;
    }

    /** Recommendations shown on the live exit screen. */
    public static class INFO_CHANNELRECOMMEND {
    }

    /** The stored play state of one channel (keyed by channelSid). */
    public static class LIVE_PLAY_RECORD implements Cloneable {
        public String channelSid;
        public int sourcePosition;
        public int playType;
        /** 0: system player, 1: third-party player. */
        public int playerType;
        public int videoScale;
        /** Seconds watched. */
        public int duration;
        public String channelName;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String date;

        @Override
        public LIVE_PLAY_RECORD clone() {
            try {
                return (LIVE_PLAY_RECORD) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
