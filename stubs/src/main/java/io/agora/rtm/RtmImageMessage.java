// Stand-in for Agora RTM 1.x io.agora.rtm.RtmImageMessage.
package io.agora.rtm;

public class RtmImageMessage extends RtmFileMessage {

    RtmImageMessage(String fileName, boolean offlineMessage) {
        super(fileName, offlineMessage);
    }
}
