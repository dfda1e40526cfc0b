/* Stand-in for the RongCloud push library (not served by the registry): the push channels. */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, OPPO, VIVO
}
