// Stand-in for Agora RTM 1.x io.agora.rtm.RtmMediaOperationProgress.
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long currentSize;
    public long totalSize;
}
