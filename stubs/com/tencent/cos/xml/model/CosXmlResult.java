/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.model;

/** Result of a request; accessUrl addresses the stored object. */
public class CosXmlResult {

    public String accessUrl;
}
