/* Stand-in for the RongCloud IM SDK (not served by the registry): the app-supplied source of user
   info. */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        /** The user's info, or null when unknown. */
        UserInfo getUserInfo(String userId);
    }
}
