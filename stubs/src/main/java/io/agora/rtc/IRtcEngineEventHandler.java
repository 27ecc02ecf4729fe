// Stand-in for Agora RTC 3.x io.agora.rtc.IRtcEngineEventHandler: callbacks with empty defaults.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * RtcStats carries only totalDuration here, unlike the Agora SDK class, which also reports
     * traffic, bitrate, user count and CPU figures.
     */
    public static class RtcStats {
        /** Seconds since joining the channel. */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
