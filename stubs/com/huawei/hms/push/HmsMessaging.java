/* Stand-in for the Huawei HMS push SDK (not served by the registry): Huawei push cannot be had
   here, so turning push on or off simply succeeds. */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

    private static HmsMessaging instance;

    private HmsMessaging() {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging();
        }
        return instance;
    }

    public Task<Void> turnOnPush() {
        // Always succeeds here, unlike the SDK, whose task can fail.
        return Task.<Void>completed();
    }

    public Task<Void> turnOffPush() {
        return Task.<Void>completed();
    }
}
