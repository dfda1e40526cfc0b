/*
 * Lets the user edit a profile's label list, then saves the profile and returns it to the caller.
 * The labels arrive as one comma-separated extra and are split into myLabels, while a second grid
 * offers labels from a string resource; picking one of those appends it to myLabels. Typed text is
 * added through the add button with a cap of four, and delete callbacks remove entries by
 * position. The header's right button joins the labels into the profile's tips, posts the whole
 * profile, and on success returns it as the result.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.adapter.MyLabelsAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class AddLabelActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, MyLabelsAdapter.OnDeleteListener, MyLabelsAdapter.OnPickerListener {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_my_labels)
    RecyclerView rlv_my_labels;
    @BindView(R.id.rlv_recommend_labels)
    RecyclerView rlv_recommend_labels;
    @BindView(R.id.et_label)
    EditText et_label;
    @BindView(R.id.btn_add_label)
    Button btn_add_label;
    /**
     * Intent extra key for the incoming comma-separated labels; Launch writes it and initView
     * reads it.
     */
    private static final String LABELS = "LABELS";
    private String labels = "";
    private List<String> recommendLabels = new ArrayList<>();
    private List<String> myLabels = new ArrayList<>();
    private MyLabelsAdapter recommendLabelsAdapter;
    private MyLabelsAdapter myLabelsAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Passed in by Launch and sent back, with only its tips changed, once the edit is saved.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_label;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // Swiping in from the left edge slides the screen back, and the screen finishes as soon as
        // the swipe fully opens.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                    }
                });

        // 我的标签
        gridLayoutManager = new GridLayoutManager(this, 3);
        if (getIntent().getStringExtra(LABELS) != null) {
            // Spaces are removed before splitting, so "a, b" gives the labels a and b.
            labels = getIntent().getStringExtra(LABELS).replaceAll(" ", "");
        }
        String[] labelsArray;
        // Full-width commas are turned into ASCII ones first, so "a，b,c" splits into a, b and c.
        if (labels.contains("，")) {
            labelsArray = labels.replaceAll("，", ",").split(",");
        } else {
            // An empty or missing extra still splits to one empty string, which is not added to
            // myLabels.
            labelsArray = labels.split(",");
        }
        if (!TextUtils.isEmpty(labels)) {
            myLabels.addAll(Arrays.asList(labelsArray));
        }
        myLabelsAdapter = new MyLabelsAdapter(R.layout.item_labels, myLabels, 0);
        rlv_my_labels.setLayoutManager(gridLayoutManager);
        rlv_my_labels.setAdapter(myLabelsAdapter);
        myLabelsAdapter.setOnDeleteListener(this);

        // 推荐标签
        String tv_recommend_labels = getResources().getString(R.string.tv_recommend_labels);
        String[] split = tv_recommend_labels.split(",");
        recommendLabels.addAll(Arrays.asList(split));
        // Only the pick listener is set on this adapter, so its taps append to myLabels through
        // onPicker.
        recommendLabelsAdapter = new MyLabelsAdapter(R.layout.item_labels, recommendLabels, 1);
        rlv_recommend_labels.setLayoutManager(new GridLayoutManager(this, 3));
        rlv_recommend_labels.setAdapter(recommendLabelsAdapter);
        recommendLabelsAdapter.setOnPickerListener(this);
    }

    /**
     * The activity is started for a result with request code 1001, and on success editProfile sets
     * RESULT_OK with the updated userInfo extra.
     */
    public static void Launch(Activity activity, String labels, UserInfo userInfo) {
        Intent intent = new Intent(activity, AddLabelActivity.class);
        intent.putExtra(LABELS, labels);
        intent.putExtra("userInfo", userInfo);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_add_label)
    void addLabels() {
        // Checked before any parsing, so a list that already holds four labels accepts nothing
        // more.
        if (myLabels.size() >= 4) {
            ToastUtils.show("最多添加四个");
            return;
        }
        if (!TextUtils.isEmpty(et_label.getText())) {
            // Comma input is split into several labels. With two labels present, "a，b，c" becomes
            // three pieces; 2 + 3 reaches four, so the limit toast shows and only a and b are
            // added. Spaces are stripped only in the single-label branch.
            if (et_label.getText().toString().contains("，") || et_label.getText().toString().contains(",")) {
                String afterReplace = et_label.getText().toString().replaceAll("，", ",");
                String[] split1 = afterReplace.split(",");
                if (myLabels.size() + split1.length >= 4) {
                    ToastUtils.show("最多添加四个");
                    int continueAdd = 4 - myLabels.size();
                    for (int i = 0; i < continueAdd; i++) {
                        myLabels.add(split1[i]);
                    }
                } else {
                    myLabels.addAll(Arrays.asList(split1));
                }

            } else {
                myLabels.add(et_label.getText().toString().replaceAll(" ", ""));
            }
            myLabelsAdapter.notifyDataSetChanged();
            // The field is cleared and the keyboard hidden only after something was added, so
            // empty input does nothing.
            et_label.setText("");
            DeviceUtils.hideKeyBoard(this);
        }

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // List.toString gives "[a, b]", so stripping the brackets leaves "a, b", which becomes the
        // tips value.
        String s = myLabels.toString();
        String replace = s.replaceAll("\\[", "").replaceAll("]", "");
        userInfo.setTips(replace);
        editProfile();
    }

    @Override
    public void onDelete(int position) {
        // position indexes myLabels directly, so the adapter's positions must match that list.
        myLabels.remove(position);
        myLabelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPicker(int position) {
        myLabels.add(recommendLabels.get(position));
        myLabelsAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the profile fields, with the nickname passed through AppUtils.gbEncoding. The screen
     * finishes with a result only when the response reports success; error responses and failures
     * just show a toast and keep the screen open.
     */
    private void editProfile() {
        BaseRequest editProfileRequest = new BaseRequest();
        editProfileRequest.addData("nickname", AppUtils.gbEncoding(userInfo.getNickname()));
        editProfileRequest.addData("sex", userInfo.getSex());
        editProfileRequest.addData("relevant_brands", userInfo.getPinpai());
        editProfileRequest.addData("tips", userInfo.getTips());
        editProfileRequest.addData("servicenum", userInfo.getService());
        NetCore.getInstance().post("User/editinfo", editProfileRequest,
                new CallBack<BaseResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BaseResponse<BaseResult> response) {
                        if (response.isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("userInfo", userInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(msg);
                    }
                }, UserInfo.class);
    }

}
