/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/** Starts upload tasks on the given service. */
public class TransferManager {

    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Starts uploading the request at once; uploadId (resuming an earlier upload) is not used. */
    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, request);
        task.start();
        return task;
    }

    /** Uploads the local file srcPath as object cosPath of the bucket. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return upload(new PutObjectRequest(bucket, cosPath, srcPath), uploadId);
    }
}
