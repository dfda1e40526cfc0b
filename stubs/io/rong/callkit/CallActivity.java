/* Stand-in for the RongCloud CallKit (not served by the registry): the call screen of the actions
   io.rong.intent.action.voip.SINGLEAUDIO, SINGLEVIDEO, MULTIAUDIO and MULTIVIDEO. It shows whom the
   call is to (extras "targetId", and for a group "invitedUsers") and whether it is voice or video;
   calls need the call server, which this device does not have, so it says no call can be placed
   and closes on hang-up. */
package io.rong.callkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction() == null ? "" : intent.getAction();
        boolean video = action.endsWith("VIDEO");
        boolean multi = action.contains(".MULTI");

        String to;
        if (multi) {
            List<String> names = new ArrayList<>();
            ArrayList<String> invited = intent.getStringArrayListExtra("invitedUsers");
            if (invited != null) {
                for (String id : invited) {
                    names.add(name(id));
                }
            }
            to = "群聊 " + intent.getStringExtra("targetId") + "：" + TextUtils.join("、", names);
        } else {
            to = name(intent.getStringExtra("targetId"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(32, 32, 32, 32);
        TextView kind = new TextView(this);
        kind.setTextSize(20);
        kind.setGravity(Gravity.CENTER);
        kind.setText(video ? "视频通话" : "语音通话");
        root.addView(kind);
        TextView whom = new TextView(this);
        whom.setTextSize(18);
        whom.setGravity(Gravity.CENTER);
        whom.setText(to);
        root.addView(whom);
        TextView note = new TextView(this);
        note.setGravity(Gravity.CENTER);
        note.setText("此处没有通话服务，无法发起通话");
        root.addView(note);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    /** The user's name as the chat kit knows it, else the id. */
    private static String name(String userId) {
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(userId);
        return info == null || info.getName() == null ? String.valueOf(userId) : info.getName();
    }
}
