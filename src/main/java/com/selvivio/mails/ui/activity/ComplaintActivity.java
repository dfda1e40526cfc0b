/*
 * Shows a fixed list of report reasons as selectable rows and submits the chosen ones against the
 * user id passed in by Launch. initView reads that id and builds the rows. The header's right
 * button joins the adapter's choices into one string and sends it, with the id, to the report
 * endpoint. Only a successful response sets RESULT_OK and closes the screen, so a caller started
 * through Launch can tell a filed report from a back press.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.ComplaintInfo;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.ui.adapter.ComplaintAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des ${举报}
 */
public class ComplaintActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Intent extra key shared by Launch, which writes the id, and initView, which reads it back
     * into uid.
     */
    private static final String UID = "UID";

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rcy_complaint)
    RecyclerView rcy_complaint;
    /**
     * Labels shown as rows in this order; each one becomes one ComplaintInfo in initAdapter.
     */
    private String[] complaintStrs = new String[]{"垃圾营销信息", "涉黄信息", "涉及毒品、赌博等违法信息", "涉及暴恐血腥等有害信息", "仿冒他人等诈骗信息"};

    private List<String> complaints;
    private List<ComplaintInfo> complaintInfos = new ArrayList<>();
    private ComplaintAdapter complaintAdapter;
    private String uid;

    public static void Launch(Activity activity,String uid) {
        Intent intent = new Intent(activity,ComplaintActivity.class);
        intent.putExtra(UID,uid);
        // Request code 1 is what the calling activity sees in onActivityResult, with RESULT_OK
        // only after addReport succeeds.
        activity.startActivityForResult(intent,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_complaint;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // getStringExtra gives null when the activity is started without this extra, and that null
        // uid is then passed as tid.
        uid = getIntent().getStringExtra(UID);
        initAdapter();
    }

    private void initAdapter() {
        complaints = Arrays.asList(complaintStrs);
        // Every row starts unselected.
        for (int i = 0; i < complaints.size(); i++) {
            ComplaintInfo complaintInfo = new ComplaintInfo();
            complaintInfo.setContent(complaints.get(i));
            complaintInfo.setSelected(false);
            complaintInfos.add(complaintInfo);
        }
        complaintAdapter = new ComplaintAdapter(R.layout.item_complaint,complaintInfos);
        rcy_complaint.setLayoutManager(new LinearLayoutManager(this));
        rcy_complaint.setAdapter(complaintAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Strips the JSON array brackets and all spaces but keeps the quotes: if the adapter
        // returns the labels a and b, ["a","b"] becomes "a","b". An empty selection serialized as
        // [] becomes an empty string and is still submitted.
        String str = JSONArray.toJSONString(complaintAdapter.getChooseStrs()).replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
        LogUtils.e("提交内容：" + str);
        addReport(str);
    }

    private void addReport(String str) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("tid",uid);
        baseRequest.addData("content",str);
        // tid carries the reported user's id and content carries the joined reasons; on any
        // failure the screen stays open so the user can submit again.
        NetCore.getInstance().get("User/addReport", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // isSuccess is the server's own verdict; when it is false, its message is shown
                // instead of closing.
                if (response.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, Remark.class);
    }
}
