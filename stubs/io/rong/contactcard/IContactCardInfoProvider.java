/* Stand-in for the RongCloud contact card module (not served by the registry): the app-supplied list
   of users that can be sent as cards. */
package io.rong.contactcard;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public interface IContactCardInfoProvider {

    interface IContactCardInfoCallback {
        /** May be called more than once; each call gives the whole list. */
        void getContactCardInfoCallback(List<UserInfo> list);
    }

    void getContactAllInfoProvider(IContactCardInfoCallback callback);

    void getContactAppointedInfoProvider(String userId, String groupId, String name, IContactCardInfoCallback callback);
}
