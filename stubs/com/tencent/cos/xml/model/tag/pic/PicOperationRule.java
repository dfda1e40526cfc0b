/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.model.tag.pic;

/**
 * One processing rule: the rule text (e.g. "imageMogr2/thumbnail/200x200") and the fileId the
 * processed image is stored under (relative to the uploaded object's folder, or to the bucket root
 * when it starts with "/").
 */
public class PicOperationRule {

    private final String fileId;
    private final String rule;

    public PicOperationRule(String fileId, String rule) {
        this.fileId = fileId;
        this.rule = rule;
    }

    public String getFileId() {
        return fileId;
    }

    public String getRule() {
        return rule;
    }
}
