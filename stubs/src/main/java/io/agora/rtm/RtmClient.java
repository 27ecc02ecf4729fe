// Stand-in for Agora RTM 1.x io.agora.rtm.RtmClient (native SDK, not available): an in-process
// loopback. Every client created in this process shares one registry of logged-in user ids; a peer
// message goes to the listener of the client logged in as the peer, and online status is whether a
// client is logged in under that id. To act as the other party, a test or run creates another
// RtmClient and logs it in. All callbacks run on the main looper. Error codes follow RTM 1.x.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmClient {

    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTING = 2;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int CONNECTION_STATE_ABORTED = 5;
    private static final int CONNECTION_CHANGE_REASON_LOGIN = 1;
    private static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    private static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    private static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    private static final int PEER_ONLINE = 0;
    private static final int PEER_OFFLINE = 2;

    private static final Object LOCK = new Object();
    /** User id → the client logged in under it. */
    private static final Map<String, RtmClient> loggedIn = new HashMap<>();
    /** User id → messages kept for it while it was offline, with their senders. */
    private static final Map<String, List<String[]>> offlineMessages = new HashMap<>();
    private static final List<RtmClient> clients = new ArrayList<>();

    private final RtmClientListener listener;
    private final String appId;
    private String userId;
    private final Set<String> subscribedPeers = new HashSet<>();

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        RtmClient client = new RtmClient(appId, listener);
        synchronized (LOCK) {
            clients.add(client);
        }
        return client;
    }

    public void login(String token, final String userId, final ResultCallback<Void> callback) {
        final RtmClient replaced;
        final List<String[]> pending;
        synchronized (LOCK) {
            if (this.userId != null) {
                fail(callback, 8, "LOGIN_ERR_ALREADY_LOGGED_IN");
                return;
            }
            if (userId == null || userId.isEmpty()) {
                fail(callback, 3, "LOGIN_ERR_INVALID_ARGUMENT");
                return;
            }
            replaced = loggedIn.put(userId, this);
            if (replaced != null) {
                replaced.userId = null;
            }
            this.userId = userId;
            pending = offlineMessages.remove(userId);
        }
        if (replaced != null) {
            replaced.postState(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        postState(CONNECTION_STATE_CONNECTING, CONNECTION_CHANGE_REASON_LOGIN);
        postState(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback, null);
        if (pending != null) {
            for (final String[] message : pending) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageReceived(new RtmMessage(message[1], true), message[0]);
                    }
                });
            }
        }
        notifySubscribers(userId, PEER_ONLINE);
    }

    public void logout(final ResultCallback<Void> callback) {
        final String oldId;
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "LOGOUT_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            oldId = userId;
            loggedIn.remove(oldId);
            userId = null;
        }
        postState(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback, null);
        notifySubscribers(oldId, PEER_OFFLINE);
    }

    public RtmMessage createMessage() {
        return new RtmMessage(null, false);
    }

    public void sendMessageToPeer(final String peerId, RtmMessage message, SendMessageOptions options,
                                  final ResultCallback<Void> callback) {
        final RtmClient peer;
        final String from;
        final String text = message == null ? null : message.getText();
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            if (peerId == null || peerId.isEmpty()) {
                fail(callback, 6, "PEER_MESSAGE_ERR_INVALID_USERID");
                return;
            }
            if (text == null) {
                fail(callback, 7, "PEER_MESSAGE_ERR_INVALID_MESSAGE");
                return;
            }
            from = userId;
            peer = loggedIn.get(peerId);
            if (peer == null) {
                if (options != null && options.enableOfflineMessaging) {
                    List<String[]> list = offlineMessages.get(peerId);
                    if (list == null) {
                        list = new ArrayList<>();
                        offlineMessages.put(peerId, list);
                    }
                    // Cached messages are kept here with no cap and no expiry until the peer logs
                    // in or resetLoopback runs. The RTM server keeps offline messages only for a
                    // limited time and number.
                    list.add(new String[]{from, text});
                    fail(callback, 4, "PEER_MESSAGE_ERR_CACHED_BY_SERVER");
                } else {
                    fail(callback, 3, "PEER_MESSAGE_ERR_PEER_UNREACHABLE");
                }
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                peer.listener.onMessageReceived(new RtmMessage(text, false), from);
            }
        });
        succeed(callback, null);
    }

    public void subscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        final Map<String, Integer> status = new HashMap<>();
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "PEER_SUBSCRIPTION_STATUS_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            subscribedPeers.addAll(peerIds);
            for (String peerId : peerIds) {
                status.put(peerId, loggedIn.containsKey(peerId) ? PEER_ONLINE : PEER_OFFLINE);
            }
        }
        succeed(callback, null);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPeersOnlineStatusChanged(status);
            }
        });
    }

    public void unsubscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "PEER_SUBSCRIPTION_STATUS_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            subscribedPeers.removeAll(peerIds);
        }
        succeed(callback, null);
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Map<String, Boolean> status = new HashMap<>();
        synchronized (LOCK) {
            if (userId == null) {
                fail(callback, 102, "QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN");
                return;
            }
            for (String peerId : peerIds) {
                status.put(peerId, loggedIn.containsKey(peerId));
            }
        }
        succeed(callback, status);
    }

    /** Logs every client out and drops kept offline messages, for a fresh start between tests. */
    public static void resetLoopback() {
        synchronized (LOCK) {
            for (RtmClient client : clients) {
                client.userId = null;
                client.subscribedPeers.clear();
            }
            clients.clear();
            loggedIn.clear();
            offlineMessages.clear();
        }
    }

    private static void notifySubscribers(String peerId, int state) {
        final Map<String, Integer> status = new HashMap<>();
        status.put(peerId, state);
        List<RtmClient> watchers = new ArrayList<>();
        synchronized (LOCK) {
            for (RtmClient client : clients) {
                if (client.userId != null && client.subscribedPeers.contains(peerId)) {
                    watchers.add(client);
                }
            }
        }
        for (final RtmClient client : watchers) {
            post(new Runnable() {
                @Override
                public void run() {
                    client.listener.onPeersOnlineStatusChanged(new HashMap<>(status));
                }
            });
        }
    }

    private void postState(final int state, final int reason) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectionStateChanged(state, reason);
            }
        });
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, int code, String description) {
        if (callback == null) {
            return;
        }
        final ErrorInfo error = new ErrorInfo(code, description);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Every callback goes through the main looper here, unlike the RTM SDK, which calls listeners
     * and result callbacks on its own thread.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
