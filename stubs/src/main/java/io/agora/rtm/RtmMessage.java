// Stand-in for Agora RTM 1.x io.agora.rtm.RtmMessage: a text message.
package io.agora.rtm;

public class RtmMessage {

    private String text;
    private final boolean offlineMessage;

    RtmMessage(String text, boolean offlineMessage) {
        this.text = text;
        this.offlineMessage = offlineMessage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** True when the message was stored while the receiver was offline and delivered at its login. */
    public boolean isOfflineMessage() {
        return offlineMessage;
    }
}
