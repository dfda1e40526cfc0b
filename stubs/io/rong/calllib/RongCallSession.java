/* Stand-in for the RongCloud CallLib (not served by the registry): a call in progress. */
package io.rong.calllib;

public class RongCallSession {
    private final RongCallCommon.CallMediaType mediaType;
    private final long startTime;

    public RongCallSession(RongCallCommon.CallMediaType mediaType, long startTime) {
        this.mediaType = mediaType;
        this.startTime = startTime;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    /** When the call was connected; 0 while it is not. */
    public long getStartTime() {
        return startTime;
    }
}
