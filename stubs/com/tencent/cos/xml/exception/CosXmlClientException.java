/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

/** A request that failed on the client side, e.g. a missing source file. */
public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
