// Stand-in for Agora RTC 3.x io.agora.rtc.RtcEngine (native voice SDK, not available). No audio and
// no network: joinChannel reports the join, and while in a channel the engine reports RtcStats every
// 2 s (totalDuration = seconds since joining), as the SDK does. The remote side is played by a test or
// run through the static simulateRemoteUserJoined / simulateRemoteUserOffline / simulateRtcStats
// hooks. All callbacks run on the main looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedHashSet;
import java.util.Set;

public class RtcEngine {

    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_CHANGED_CONNECTING = 0;
    private static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    private static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final long STATS_INTERVAL_MS = 2000;

    private static RtcEngine instance;

    /**
     * Every callback is posted to the main looper here, unlike the Agora SDK, which calls the
     * event handler on its own worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler eventHandler;
    private String appId;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private boolean speakerphone;
    private boolean localAudioMuted;
    private String channel;
    private int localUid;
    private long joinedAt;
    private final Set<Integer> remoteUsers = new LinkedHashSet<>();

    private final Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            if (channel != null) {
                deliverStats();
                handler.postDelayed(this, STATS_INTERVAL_MS);
            }
        }
    };

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.appId = appId;
        instance.eventHandler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
            instance.remoteUsers.clear();
            instance.handler.removeCallbacksAndMessages(null);
            instance.eventHandler = null;
            instance = null;
        }
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    /**
     * This stub stores the same flag that setEnableSpeakerphone sets, so it also changes what
     * isSpeakerphoneEnabled returns. In the SDK, this call only picks the default route, and
     * isSpeakerphoneEnabled reports the route actually in use.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        // When the uid is 0, the SDK has one assigned for the user. This stub takes the low 31
        // bits of the uptime clock instead, so the value stays non-negative.
        localUid = optionalUid != 0 ? optionalUid : (int) (SystemClock.uptimeMillis() & 0x7fffffff);
        joinedAt = SystemClock.elapsedRealtime();
        final int uid = localUid;
        post(new Event() {
            @Override
            void deliver(IRtcEngineEventHandler h) {
                h.onConnectionStateChanged(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGED_CONNECTING);
                h.onJoinChannelSuccess(channelName, uid, (int) (SystemClock.elapsedRealtime() - joinedAt));
                h.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGED_JOIN_SUCCESS);
            }
        });
        handler.postDelayed(statsTask, STATS_INTERVAL_MS);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = currentStats();
        channel = null;
        remoteUsers.clear();
        handler.removeCallbacks(statsTask);
        post(new Event() {
            @Override
            void deliver(IRtcEngineEventHandler h) {
                h.onLeaveChannel(stats);
                h.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        return 0;
    }

    /** The channel joined, or null. */
    public String getCurrentChannel() {
        return channel;
    }

    /** Whether the local audio stream is muted. */
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    // ---- hooks for a test or run playing the remote user ----

    /** A remote user joins the local user's channel; false when there is no engine in a channel. */
    public static synchronized boolean simulateRemoteUserJoined(final int uid) {
        final RtcEngine engine = instance;
        if (engine == null || engine.channel == null || !engine.remoteUsers.add(uid)) {
            return false;
        }
        final int elapsed = (int) (SystemClock.elapsedRealtime() - engine.joinedAt);
        engine.post(new Event() {
            @Override
            void deliver(IRtcEngineEventHandler h) {
                h.onUserJoined(uid, elapsed);
            }
        });
        return true;
    }

    /** A joined remote user leaves; reason 0 = quit, 1 = dropped. False when that user is not in the channel. */
    public static synchronized boolean simulateRemoteUserOffline(final int uid, final int reason) {
        final RtcEngine engine = instance;
        if (engine == null || engine.channel == null || !engine.remoteUsers.remove(uid)) {
            return false;
        }
        engine.post(new Event() {
            @Override
            void deliver(IRtcEngineEventHandler h) {
                h.onUserOffline(uid, reason);
            }
        });
        return true;
    }

    /** Reports the channel stats now, besides the 2-second reports; false when not in a channel. */
    public static synchronized boolean simulateRtcStats() {
        final RtcEngine engine = instance;
        if (engine == null || engine.channel == null) {
            return false;
        }
        engine.deliverStats();
        return true;
    }

    private void deliverStats() {
        final IRtcEngineEventHandler.RtcStats stats = currentStats();
        post(new Event() {
            @Override
            void deliver(IRtcEngineEventHandler h) {
                h.onRtcStats(stats);
            }
        });
    }

    private IRtcEngineEventHandler.RtcStats currentStats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        return stats;
    }

    private abstract static class Event {
        abstract void deliver(IRtcEngineEventHandler h);
    }

    private void post(final Event event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                IRtcEngineEventHandler h = eventHandler;
                if (h != null) {
                    event.deliver(h);
                }
            }
        });
    }
}
