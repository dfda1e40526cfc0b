/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.tag.pic.PicOperations;

/** Stores the local file srcPath as object cosPath of the bucket. */
public class PutObjectRequest extends CosXmlRequest {

    private final String srcPath;
    private PicOperations picOperations;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    /** Image processing to run on the stored object. */
    public void setPicOperations(PicOperations picOperations) {
        this.picOperations = picOperations;
    }

    public PicOperations getPicOperations() {
        return picOperations;
    }
}
