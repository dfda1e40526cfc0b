/* Stand-in for the Tencent qcloud core SDK (not served by the registry): credentials for the
 * local COS stand-in. */
package com.tencent.qcloud.core.common;

/** A failure on the client side (bad input, credentials that cannot be built, local I/O). */
public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
