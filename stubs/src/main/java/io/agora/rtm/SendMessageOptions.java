// Stand-in for Agora RTM 1.x io.agora.rtm.SendMessageOptions.
package io.agora.rtm;

public class SendMessageOptions {
    /** When the peer is offline, keep the message and deliver it at the peer's next login. */
    public boolean enableOfflineMessaging;

    public SendMessageOptions() {
    }
}
