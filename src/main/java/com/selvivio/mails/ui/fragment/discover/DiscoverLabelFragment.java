/*
 * Shows one recommended user at a time from a paged server list of users who share labels, with
 * the user's avatar, name, gender icon and label chips. getRecommendUser fetches a page into
 * recommendUsers and shows its first entry. next() marks the shown user as viewed, drops the head
 * of the list, and either shows the new head or fetches another page once the list is used up.
 * recommendUserId is set whenever a user is shown and is the target of the follow, shield, viewed
 * and profile actions. A confirmed follow dialog starts both followAction and setUserShareShield,
 * and a successful follow moves on through next().
 */
package com.selvivio.mails.ui.fragment.discover;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragment;
import com.selvivio.mails.dao.LoginUserDaoHelper;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.DiscoverLabelBean;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.LabelBean;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.activity.MyLabelActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.DiscoverLabelAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.FollowUserDialog;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverLabelFragment extends BaseFragment {
    /**
     * Backing list handed to labelAdapter; setRecommendUserView clears and refills it in place, so
     * the adapter keeps the same list reference.
     */
    List<LabelBean> labelList = new ArrayList<>();
    @BindView(R.id.cl_label_user)
    ConstraintLayout cl_label_user;
    @BindView(R.id.iv_label_user_avatar)
    RoundImageView iv_label_user_avatar;
    @BindView(R.id.tv_label_user_name)
    TextView tv_label_user_name;
    @BindView(R.id.iv_label_user_gender)
    ImageView iv_label_user_gender;
    @BindView(R.id.rv_label)
    RecyclerView rv_label;
    @BindView(R.id.tv_label_user_next)
    TextView tv_label_user_next;
    @BindView(R.id.tv_label_user_follow)
    TextView tv_label_user_follow;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;

    /**
     * Holds the current page of recommended users; the card shows the head of this list, and
     * next() removes the head before showing the new one.
     */
    List<DiscoverLabelBean> recommendUsers = new ArrayList<>();
    DiscoverLabelAdapter labelAdapter;
    /**
     * Empty until the first user is shown, which makes labelUserRead skip its request; read again
     * by every click handler at the moment it fires.
     */
    private String recommendUserId = "";
    /**
     * Advances only after a non-empty response, so the next fetch asks for the following page;
     * reset to 1 when a new keyword is searched.
     */
    private int mCurrentPage = 1;
    private int mCurrentRow = 10;
    private String keyWord = "";

    /**
     * Resetting to page 1 means an empty result shows the empty layout rather than the "no more
     * data" toast, and the first response replaces the current list.
     */
    public void searchForKeyWord(String keyWord) {
        this.keyWord = keyWord;
        mCurrentPage = 1;
        getRecommendUser();
    }

    @Override
    protected void initView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());//创建FlexboxLayoutManager对象
        rv_label.setLayoutManager(flexboxLayoutManager);//设置数据的排列方式
        labelAdapter = new DiscoverLabelAdapter(R.layout.item_label, labelList);
        rv_label.setAdapter(labelAdapter);

        tv_label_user_next.setOnClickListener(v -> next());
        // The dialog gets "我是" plus the locally stored login name; recommendUserId is read when
        // the dialog is confirmed, and the follow and shield requests are started independently,
        // so either may finish first.
        tv_label_user_follow.setOnClickListener(v -> {
            String name = "我是" + new TLoginDao(getActivity()).find().getName();
            new FollowUserDialog(getActivity(), 0, name, (dialog, content, screenStatus) -> {
                dialog.dismiss();
                followAction(recommendUserId);
                setUserShareShield(recommendUserId, screenStatus);
            }).show();
        });
        iv_label_user_avatar.setOnClickListener(v -> {
            OtherPersonalActivity.Launch(getActivity(), recommendUserId);
        });
    }

    /**
     * Marks the shown user as viewed before removing it. Example: with 3 users queued, the head is
     * removed and the second is shown; with 1, the list is emptied and the next page is requested,
     * and the card keeps the old user until that response arrives.
     */
    private void next() {
        labelUserRead(recommendUserId);
        if (recommendUsers.size() > 1) {
            recommendUsers.remove(0);
            setRecommendUserView(recommendUsers.get(0));
        } else {
            if (recommendUsers.size() == 1) {
                recommendUsers.remove(0);
            }
            getRecommendUser();
        }
    }

    @Override
    protected void initData() {
        getRecommendUser();
    }

    private void setRecommendUserView(DiscoverLabelBean labelBean) {
        recommendUserId = labelBean.getId();
        GlideUtils.loadRoundImg(getActivity(), labelBean.getAvatar(), iv_label_user_avatar);
        tv_label_user_name.setText(labelBean.getNickname());
        // Only the string "1" selects the male icon; any other value gets the female icon.
        if (labelBean.getSex().equals("1")) {
            iv_label_user_gender.setImageResource(R.mipmap.icon_male);
        } else {
            iv_label_user_gender.setImageResource(R.mipmap.icon_female);
        }
        labelList.clear();
        // Rebuilds the chip list from the user's labels; a chip is selected exactly when
        // getIsSame() returns 1.
        for (DiscoverLabelBean.LabelsDTO label : labelBean.getLabels()) {
            LabelBean labelBean1 = new LabelBean();
            labelBean1.setSelected(label.getIsSame() == 1);
            labelBean1.setLabelName(label.getLabelName());
            labelList.add(labelBean1);
        }
        // Needed because labelList was changed in place rather than replaced.
        labelAdapter.notifyDataSetChanged();
    }


    private void getRecommendUser() {
        BaseRequest request = new BaseRequest();
        if (!TextUtils.isEmpty(keyWord)) {
            request.addData("keyword", keyWord);
        }
        request.addData("page", mCurrentPage);
        request.addData("size", mCurrentRow);
        // Page and size go in every request, and the keyword only when non-empty; the response is
        // read as a list through getData().
        NetCore.getInstance().post("Search/getCommonLabelUser", request, new CallBack<DiscoverLabelBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<DiscoverLabelBean> response) {
                // A response that arrives after the view is gone is dropped so the bound views are
                // not touched.
                if (getView() == null) return;
                if (response.isSuccess()) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        no_detail_layout.setVisibility(View.GONE);
                        cl_label_user.setVisibility(View.VISIBLE);
                        // Example: the first successful load moves the page from 1 to 2, so the
                        // fetch after the list runs out asks for page 2.
                        mCurrentPage++;
                        // Replaces rather than appends, so users left from the previous page are
                        // dropped.
                        recommendUsers.clear();
                        recommendUsers.addAll(response.getData());
                        setRecommendUserView(recommendUsers.get(0));
                    } else {
                        // An empty first page hides the card and shows the empty layout; an empty
                        // later page only shows a toast and leaves the last user on screen.
                        // Responses that are not successful are ignored without a message.
                        if (mCurrentPage == 1) {
                            no_detail_layout.setVisibility(View.VISIBLE);
                            cl_label_user.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, DiscoverLabelBean.class);
    }

    /**
     * Sends status "1" for the shown user; only a successful response advances to the next user,
     * and otherwise the server message is shown.
     */
    private void followAction(String uid) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        request.addData("status", "1");
        NetCore.getInstance().get("User/followaction", request, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    ToastUtils.show("关注成功");
                    next();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, FollowStatus.class);
    }

    /**
     * Always sends black_status "0" with the screen status chosen in the dialog; a successful
     * response is ignored and only transport failures are shown.
     */
    private void setUserShareShield(String uid, String screenStatus) {
        BaseRequest requestBean = new BaseRequest();
        requestBean.addData("uid", uid);
        requestBean.addData("black_status", "0");
        requestBean.addData("screen_status", screenStatus);
        NetCore.getInstance().get("User/setUserinfo", requestBean, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, Remark.class);
    }

    /**
     * 将推荐用户标记为已查看
     */
    private void labelUserRead(String uid) {
        // Skips the request before any user has been shown, when the id is still empty.
        if (TextUtils.isEmpty(uid)) return;
        BaseRequest requestBean = new BaseRequest();
        requestBean.addData("uid", uid);
        requestBean.addData("type", 1);
        // Fire-and-forget: neither success nor failure changes the screen.
        NetCore.getInstance().get("User/viewRecommendUser", requestBean, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {

            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, BaseResult.class);
    }

    /**
     * Loads the signed-in user's profile and stores it through LoginUserDaoHelper before looking
     * at tips, so the local copy is refreshed even when no prompt is shown.
     */
    public void getMineUserInfo() {
        BaseRequest request = new BaseRequest();
        NetCore.getInstance().get("User/profile", request, new CallBack<UserInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<UserInfo> response) {
                if (response.isSuccess()) {
                    UserInfo userInfo = response.getSimpleData();
                    LoginUserDaoHelper.getInstance(getActivity()).initLoginUser(userInfo);
                    // The add-label prompt appears only when the profile's tips are empty.
                    if (TextUtils.isEmpty(userInfo.getTips())) {
                        showAddLabelDialog(userInfo);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onProgress(float totalByte) {

            }
        }, UserInfo.class, true);
    }

    /**
     * The right button opens MyLabelActivity with the tips passed through AppUtils.decode and the
     * full profile; the left button only closes the dialog.
     */
    private void showAddLabelDialog(UserInfo userInfo) {
        new NewSysDialog(requireActivity(), "前往添加标签", "添加标签可以匹配同标签用户", "取消", "去添加", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onRightClickListener(DialogInterface dialog) {
                dialog.dismiss();
                MyLabelActivity.Launch(requireActivity(), AppUtils.decode(userInfo.getTips()), userInfo);
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_label;
    }
}
