/* Stand-in for the RongCloud CallLib (not served by the registry): calls need the call server, which
   this device does not have, so there is never a call in progress. */
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The call in progress; always null here. */
    public RongCallSession getCallSession() {
        return null;
    }
}
