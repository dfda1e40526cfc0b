/* Stand-in for the RongCloud IM SDK (not served by the registry): discussions live on the chat
   server, which this device does not have, so every lookup reports SERVICE_UNAVAILABLE. */
package io.rong.imlib.discussion.base;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.discussion.model.Discussion;

/**
 * Unlike the SDK, this ignores discussionId and never contacts a server; it always fails.
 */
public class RongDiscussionClient {
    private static final RongDiscussionClient INSTANCE = new RongDiscussionClient();

    public static RongDiscussionClient getInstance() {
        return INSTANCE;
    }

    public void getDiscussion(String discussionId, final IRongCoreCallback.ResultCallback<Discussion> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(IRongCoreEnum.CoreErrorCode.SERVICE_UNAVAILABLE);
            }
        });
    }
}
