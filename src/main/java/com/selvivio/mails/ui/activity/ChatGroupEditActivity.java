/*
 * Lets the user rename a chat group and shows the group's avatar. initView reads the avatar, id
 * and name from the launch intent and shows the decoded name in an edit box. A text watcher
 * enables the confirm button only for a changed, non-empty name. Confirm posts to Group/editGroup;
 * on success the screen returns the new name as its result and updates the local friend and
 * group-message records. initData resolves the current user id, then normalizes the
 * comma-separated avatar list for GlideUtils; it reads groupAvatar, so initView must run first.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.dao.TFriendInfoDao;
import com.selvivio.mails.dao.TGroupMsgDao;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

public class ChatGroupEditActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_group_avatar)
    RoundImageView iv_group_avatar;
    @BindView(R.id.et_group_name)
    EditText et_group_name;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * The id, avatar list and name are kept exactly as passed in the extras; the name is run
     * through AppUtils.decode every time it is shown or compared.
     */
    String groupId;
    String groupAvatar;
    String groupName;
    /**
     * Set in initData, from the stored login user or the USER_ID application property, and used
     * only by the local database updates after a successful rename.
     */
    private String userId;
    TLoginDao tLoginDao;
    TLoginUser tLoginUser;

    /**
     * Starts the screen with request code 10004; on success the caller receives the new plain-text
     * name in the "groupName" extra.
     */
    public static void Launch(Activity act, String groupAvatar, String groupId, String groupName) {
        Intent intent = new Intent(act, ChatGroupEditActivity.class);
        intent.putExtra("groupAvatar",groupAvatar);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupName",groupName);
        act.startActivityForResult(intent, 10004);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_edit;
    }

    @Override
    protected void initView() {
        groupAvatar = getIntent().getStringExtra("groupAvatar");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // The text is set before the watcher is added below, so the initial text does not trigger
        // the enable check.
        et_group_name.setText(AppUtils.decode(groupName));
        iv_back.setOnClickListener(v->finish());
        tv_confirm.setOnClickListener(v->{
            // Trimmed, so a name of only spaces shows the prompt toast and sends no request.
            if(TextUtils.isEmpty(et_group_name.getText().toString().trim())){
                ToastUtils.show("请输入群名称");
            }else{
                editGroupName();
            }
        });

        et_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Compares the untrimmed text with the decoded original, so "Team " against "Team"
                // counts as a change, while restoring the exact original or clearing the box greys
                // out and disables the button.
                if(!AppUtils.decode(groupName).equals(s.toString()) && !TextUtils.isEmpty(s.toString())){
                    tv_confirm.setBackground(getResources().getDrawable(R.drawable.bg_green_btn));
                    tv_confirm.setEnabled(true);
                }else {
                    tv_confirm.setBackground(getResources().getDrawable(R.drawable.bg_grey_btn));
                    tv_confirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the group id and the trimmed name, which is first passed through AppUtils.decode and
     * then AppUtils.gbEncoding; the response is parsed as BaseResult.
     */
    private void editGroupName() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("groupid",groupId);
        baseRequest.addData("name", AppUtils.gbEncoding(AppUtils.decode(et_group_name.getText().toString().trim())));
        NetCore.getInstance().post("Group/editGroup", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // The result intent carries the trimmed plain text, not the encoded form sent to
                // the server. finish() does not stop this callback, so both database updates still
                // run after it.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("groupName", et_group_name.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                    finish();
                    TFriendInfoDao tFriendInfoDao=new TFriendInfoDao(ChatGroupEditActivity.this);
                    tFriendInfoDao.updateNameByFid(userId,groupId,et_group_name.getText().toString().trim());
                    TGroupMsgDao tGroupMsgDao=new TGroupMsgDao(ChatGroupEditActivity.this);
                    tGroupMsgDao.updateGroupName(groupId,userId, et_group_name.getText().toString().trim());
                } else {
                    // On a server-side rejection the message is shown and the screen stays open
                    // for another try.
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String result) {
                // Transport failures only show the returned string; no result is set.
                ToastUtils.show(result);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, BaseResult.class);
    }

    @Override
    protected void initData() {
        //查询当前的用户
        tLoginDao = new TLoginDao(this);
        // Prefers the stored login record; the application property is the fallback when none is
        // found.
        tLoginUser = tLoginDao.find();
        //获取当前用户
        if(tLoginUser!=null){
            userId = tLoginUser.getId();
        }else{
            userId = MyApplication.getInstance().getProperty("USER_ID");
        }
        //群组头像鉴别
        if(TextUtils.isEmpty(groupAvatar)){
            // With a null or empty avatar string no image load is started.
            return;
        }
        String[] avatar = groupAvatar.split(",");
        for(int i = 0;i<avatar.length;++i){
            String ava = avatar[i];
            if(ava!=null&&!TextUtils.isEmpty(ava)&&!ava.startsWith("http")&&!ava.startsWith("/")){
                ava = "https://"+ava.replaceAll(" ","");
            }
            // Any entry containing this fixed substring, including one just prefixed above, gets a
            // thumbnail query appended.
            if(ava!= null&&ava.contains("20pluser-1259653476")){
                ava = ava+"?imageMogr2/thumbnail/!10p";
            }
            avatar[i] = ava;
        }
        // The group id is passed along with the normalized array and the target view.
        GlideUtils.setGroupAvatarUtil(this,groupId,avatar,iv_group_avatar);
    }
}
