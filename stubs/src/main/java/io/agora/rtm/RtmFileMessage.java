// Stand-in for Agora RTM 1.x io.agora.rtm.RtmFileMessage.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {

    private final String fileName;

    RtmFileMessage(String fileName, boolean offlineMessage) {
        super(null, offlineMessage);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
