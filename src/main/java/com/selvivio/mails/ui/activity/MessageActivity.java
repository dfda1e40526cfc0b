/*
 * getMessages loads the unread list into a list shared with the adapter and then shows either the
 * list or the empty view. Only if something came back does it call readMessages, so the server
 * marks those messages read. deleteMessages runs only after the confirm dialog and empties the
 * list on success. Both exits, the header's back button and the system back, set RESULT_OK before
 * finishing.
 */
package com.selvivio.mails.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.UnReadMessageInfo;
import com.selvivio.mails.ui.adapter.MessageAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The share feed's new messages (comments, replies, relays) from "Share/unreadMessage"; opening
 * the list marks them read ("Share/readMessage"), and the header button deletes them all
 * ("Share/deleteMessge"). The caller gets request code 11000 back and refreshes its feed.
 */
public class MessageActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Launch starts this from a Fragment, so the result comes back to that fragment's
     * onActivityResult with this code.
     */
    public static final int REQUEST_MESSAGE = 11000;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_message)
    RecyclerView rlv_message;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * The adapter holds this same list. It is only cleared and refilled in place, never replaced,
     * so notifyDataSetChanged shows the new contents.
     */
    private final List<UnReadMessageInfo> messages = new ArrayList<>();
    private MessageAdapter messageAdapter;

    public static void Launch(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), MessageActivity.class), REQUEST_MESSAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("消息");
        headerView.setBtnRight("清空");
        messageAdapter = new MessageAdapter(R.layout.item_message, messages);
        rlv_message.setLayoutManager(new LinearLayoutManager(this));
        rlv_message.setAdapter(messageAdapter);
    }

    @Override
    protected void initData() {
        getMessages();
    }

    private void getMessages() {
        // Every path out of the callback, success or failure, calls hideLoading.
        showLoading();
        NetCore.getInstance().get("Share/unreadMessage", new BaseRequest(), new CallBack<UnReadMessageInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<UnReadMessageInfo> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // The list is cleared only on a successful response; a failed response leaves
                    // it and the view unchanged apart from the toast.
                    messages.clear();
                    if (response.getData() != null) {
                        messages.addAll(response.getData());
                    }
                    messageAdapter.notifyDataSetChanged();
                    showEmpty();
                    // An empty result skips the read call, so no request is sent when there is
                    // nothing to mark.
                    if (!messages.isEmpty()) {
                        readMessages();
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
                // On a network failure at first load the list is still empty, so this shows the
                // empty view instead of a blank screen.
                showEmpty();
            }
        }, UnReadMessageInfo.class);
    }

    /**
     * The messages shown count as read; a failure here only leaves the badge for next time.
     */
    private void readMessages() {
        NetCore.getInstance().post("Share/readMessage", new BaseRequest(), new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
            }
        }, BaseResult.class);
    }

    private void deleteMessages() {
        showLoading();
        NetCore.getInstance().post("Share/deleteMessge", new BaseRequest(), new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                if (response.isSuccess()) {
                    // The server-side delete succeeded, so the local copy is emptied directly
                    // instead of being reloaded.
                    messages.clear();
                    messageAdapter.notifyDataSetChanged();
                    showEmpty();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onFailure(String msg) {
                // On failure the messages stay shown, matching what the server still holds.
                hideLoading();
                ToastUtils.show(msg);
            }
        }, BaseResult.class);
    }

    private void showEmpty() {
        // Exactly one of the two views is visible at a time, chosen by whether the list is empty.
        rl_no_data.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        rlv_message.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLeftClick(View view) {
        // RESULT_OK is sent even when nothing changed, so the caller refreshes on every return.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // With nothing to clear, no confirmation dialog is shown.
        if (messages.isEmpty()) {
            return;
        }
        new NewSysDialog(this, "提示", "确定清空全部消息吗？", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                deleteMessages();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // This must come before super.onBackPressed, which finishes the activity; a result set
        // after finishing no longer reaches the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
