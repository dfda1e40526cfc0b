/* Stand-in for the Tencent COS SDK (not served by the registry): the storage server cannot be
 * reached here, so objects are stored in a local folder per bucket. */
package com.tencent.cos.xml.model.tag.pic;

import java.util.ArrayList;
import java.util.List;

/** The processing rules to apply to an uploaded image; isPicInfo asks for the source's image info. */
public class PicOperations {

    /**
     * Kept but never read in this stub; the result carries no image info.
     */
    private final boolean isPicInfo;
    private final List<PicOperationRule> rules;

    public PicOperations(boolean isPicInfo, List<PicOperationRule> rules) {
        this.isPicInfo = isPicInfo;
        this.rules = rules != null ? rules : new ArrayList<PicOperationRule>();
    }

    public boolean isPicInfo() {
        return isPicInfo;
    }

    public List<PicOperationRule> getRules() {
        return rules;
    }
}
