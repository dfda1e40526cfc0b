/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.listener;

/** Bytes transferred so far out of target. */
public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
