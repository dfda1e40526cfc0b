/* Stand-in for the RongCloud CallKit (not served by the registry): the screen that picks the members
   of a discussion call. Discussions and calls need the chat server, which this device does not
   have, so it closes at once with RESULT_CANCELED. */
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;

public class CallSelectMemberActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
