/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.exception;

/** A request refused by the storage service, with its HTTP status (403 for rejected keys). */
public class CosXmlServiceException extends Exception {

    /**
     * In this stub the class extends Exception directly and carries only the status code; the
     * SDK's class also carries the service's error code and request id.
     */
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
