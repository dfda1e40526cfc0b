/* Stand-in for the RongCloud push library (not served by the registry): which vendor push channels
   are on, with their keys. Kept as given; there is no push service here. */
package io.rong.push.pushconfig;

import io.rong.push.PushType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class PushConfig {
    private final Map<PushType, String[]> enabled;

    private PushConfig(Map<PushType, String[]> enabled) {
        this.enabled = Collections.unmodifiableMap(enabled);
    }

    public static class Builder {
        private final Map<PushType, String[]> enabled = new EnumMap<>(PushType.class);

        public Builder enableMiPush(String appId, String appKey) {
            enabled.put(PushType.XIAOMI, new String[]{appId, appKey});
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            return toggle(PushType.HUAWEI, enable);
        }

        public Builder enableVivoPush(boolean enable) {
            return toggle(PushType.VIVO, enable);
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            enabled.put(PushType.MEIZU, new String[]{appId, appKey});
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            enabled.put(PushType.OPPO, new String[]{appKey, appSecret});
            return this;
        }

        public PushConfig build() {
            return new PushConfig(new EnumMap<>(enabled));
        }

        private Builder toggle(PushType type, boolean enable) {
            if (enable) {
                enabled.put(type, new String[0]);
            } else {
                enabled.remove(type);
            }
            return this;
        }
    }
}
