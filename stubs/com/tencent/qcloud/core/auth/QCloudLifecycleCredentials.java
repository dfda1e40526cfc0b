/* Stand-in for the Tencent qcloud core SDK (not served by the registry): credentials for the
 * local COS stand-in. */
package com.tencent.qcloud.core.auth;

/** Credentials that are usable only within a time window. */
public interface QCloudLifecycleCredentials {

    String getSecretId();

    /** True while the current time lies within the credentials' validity window. */
    boolean isValid();
}
