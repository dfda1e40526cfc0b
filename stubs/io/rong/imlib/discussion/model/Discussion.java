/* Stand-in for the RongCloud IM SDK (not served by the registry): a discussion (multi-user chat) and
   its members. */
package io.rong.imlib.discussion.model;

import java.util.ArrayList;
import java.util.List;

public class Discussion {
    private final ArrayList<String> memberIdList;

    public Discussion(List<String> memberIdList) {
        this.memberIdList = new ArrayList<>(memberIdList);
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
