/* Stand-in for the RongCloud push library (not served by the registry): keeps the push configuration;
   no push service can be reached from here. */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }
}
