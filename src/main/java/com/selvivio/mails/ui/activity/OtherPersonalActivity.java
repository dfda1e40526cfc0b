/*
 * Shows a user's profile page with a collapsing header, follow and like controls, and four tabbed
 * lists. Launchers put either a uid or a user sign, plus an optional IS_SAOMA value, into the
 * Intent; initView reads them, wires the header lists and the toolbar fade, and initData starts
 * loading. Loading runs in two steps: a first request through NetCore.notNetwork fills the header,
 * and whether it succeeds or fails it chains to getMineUserInfo, which sends the same request
 * through NetCore.get and refills the same views. Both steps replace userId with the uid from the
 * response, build the tab fragments once, and set the status field, which the follow handlers read
 * and followPersonal rewrites. When the viewer owns the page, tapping the background starts a
 * cropped gallery pick whose result is uploaded and then saved as the new background.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ruffian.library.widget.RTextView;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.FileResult;
import com.selvivio.mails.model.entity.FollowStatus;
import com.selvivio.mails.model.entity.LabelBean;
import com.selvivio.mails.model.entity.PersonalService;
import com.selvivio.mails.model.entity.Remark;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.adapter.OtherFriendsAdapter;
import com.selvivio.mails.ui.adapter.OtherLabelAdapter;
import com.selvivio.mails.ui.fragment.PersonalFragment;
import com.selvivio.mails.ui.fragment.SelviVioHistoryFragment;
import com.selvivio.mails.ui.fragment.WorksListFragment;
import com.selvivio.mails.ui.shortpush.ShortPushListFragment;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.ui.widget.FlexboxLayoutManagerCustom;
import com.selvivio.mails.ui.widget.FollowUserDialog;
import com.selvivio.mails.utils.AnimationHelper;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.StatusBarUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class OtherPersonalActivity extends BaseActivity {

    /**
     * Intent extra keys. A launch carries either UID or USER_SIGN. initView reads UID only when
     * USER_SIGN is empty, and every profile request sends whichever of the two identifies the
     * user.
     */
    private static final String UID = "UID";
    private static final String USER_SIGN = "user_sign";

    /**
     * Opens the profile for a known uid. The friend list in the header also uses this to open
     * another user's page as a new instance of this activity.
     */
    public static void Launch(Activity activity, String uid) {
        Intent intent = new Intent(activity, OtherPersonalActivity.class);
        intent.putExtra(UID, uid);
        activity.startActivity(intent);
    }

    /**
     * Same as Launch but also stores type under IS_SAOMA. That value is sent as is_saoma in both
     * profile requests and is passed to PersonalFragment.
     */
    public static void LaunchFromQRScaner(Activity activity, String uid, String type) {
        Intent intent = new Intent(activity, OtherPersonalActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra("IS_SAOMA", type);
        activity.startActivity(intent);
    }


    /**
     * Puts the value under USER_SIGN instead of UID. Requests then send user_sign, and userId
     * stays null until a response supplies uid, so the owner check in initView is skipped for this
     * path.
     */
    public static void LaunchFromQRScanerNew(Activity activity, String uid, String type) {
        Intent intent = new Intent(activity, OtherPersonalActivity.class);
        intent.putExtra(USER_SIGN, uid);
        intent.putExtra("IS_SAOMA", type);
        activity.startActivity(intent);
    }

    /**
     * Starts this page with request code 1, so the calling activity receives this page's result
     * under that code.
     */
    public static void LaunchForResult(Activity activity, String uid) {
        Intent intent = new Intent(activity, OtherPersonalActivity.class);
        intent.putExtra(UID, uid);
        activity.startActivityForResult(intent, 1);
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.iv_right_like)
    ImageView iv_right_like;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.other_toolbar)
    Toolbar other_toolbar;


    @BindView(R.id.iv_head_image_top)
    RoundImageView iv_head_image_top;

    @BindView(R.id.iv_head_image)
    RoundImageView iv_head_image;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;


    @BindView(R.id.tv_companyname)
    TextView tv_companyname;

    @BindView(R.id.iv_gender)
    ImageView iv_gender;

    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;

    @BindView(R.id.btn_follow)
    TextView btn_follow;

    @BindView(R.id.tv_chat)
    RTextView tv_chat;

    @BindView(R.id.iv_follow_more)
    ImageView iv_follow_more;

    //header begin
    @BindView(R.id.ll_service_name)
    LinearLayout ll_service_name;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;

    @BindView(R.id.tv_brand_name)
    TextView tv_brand_name;
    //设置标签begin
    @BindView(R.id.rv_other_label)
    RecyclerView rv_other_label;
    /**
     * Adapter for the tag chips. It keeps a reference to labelList, so the profile callbacks clear
     * and refill that same list and then notify, rather than assigning a new one.
     */
    OtherLabelAdapter labelAdapter;
    /**
     * Backing list for labelAdapter. It is rebuilt from the comma-separated tips string on each
     * profile response.
     */
    List<LabelBean> labelList = new ArrayList<>();
    //设置标签 end

    //常在喜欢的服务的人中出现begin
    @BindView(R.id.rv_other_friend)
    RecyclerView rv_other_friend;
    /**
     * Adapter for the horizontal row of users who also like this service. It is bound to
     * userFriends, which is refilled in place.
     */
    OtherFriendsAdapter otherFriendsAdapter;
    /**
     * Backing list for otherFriendsAdapter. Item clicks index into it to get the id of the profile
     * to open.
     */
    List<PersonalService.friend> userFriends = new ArrayList<>();
    //常在喜欢的服务的人中出现 end

    private boolean isLikeService = false; //是否喜欢这个服务
    //header end

    @BindView(R.id.tab)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_count_like_service)
    TextView tv_count_like_service;

    @BindView(R.id.o_ibtn_back)
    RelativeLayout o_ibtn_back;

    @BindView(R.id.o_ibtn_right)
    RelativeLayout o_ibtn_right;

    /**
     * Starts as the UID extra, then each successful profile response replaces it with the returned
     * uid. The follow, shield and like requests and all four fragments use it.
     */
    private String userId;
    /**
     * Non-empty only for LaunchFromQRScanerNew. When set, both profile requests identify the user
     * by user_sign instead of uid.
     */
    private String userSign;
    /**
     * The follow action to send next. "1" means not yet following, so a tap follows. "0" means
     * already following, so a tap unfollows. "3" means mutual, so a tap opens the compose screen
     * instead of sending a request.
     */
    private String status;

    @BindView(R.id.o_tv_title)
    TextView o_tv_title;

    /**
     * Tab titles, matched by index with the fragments array: 0 shares, 1 short pushes, 2 works, 3
     * history mails.
     */
    private String[] titles = {"分享", "商推", "作品", "历史短邮"};
    private PersonalService userInfo;
    /**
     * Filled by initFragments. Until the first successful profile response this array is all null,
     * so code that casts its entries assumes a profile has loaded.
     */
    private Fragment[] fragments = new Fragment[4];   //0 个人分享 1.短推 2.作品 3.历史短邮


    /**
     * Makes the status bar transparent so the header image can run under it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparent(this);
        // On API 28 and above, lets the window extend into a short-edge display cutout, so the
        // header is not letterboxed on notched screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_other_personal;
    }

    /**
     * Defaults to "0" and is replaced only by a non-empty IS_SAOMA extra, so requests always send
     * some is_saoma value.
     */
    private String isSaoma = "0";

    @Override
    protected void initView() {
        // Id of the signed-in user, compared against the profile's id to detect the owner's own
        // page.
        String Uid = MyApplication.getInstance().getProperty("USER_ID");

        // Read first because its presence decides whether UID is read at all.
        userSign = getIntent().getStringExtra(USER_SIGN);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("IS_SAOMA"))) {
            isSaoma = getIntent().getStringExtra("IS_SAOMA");
        }

        // The owner check runs only on uid launches and only when someone is signed in. For the
        // owner, the remark button and follow bar are hidden, and the background becomes tappable
        // to change it.
        if (TextUtils.isEmpty(userSign)) { //扫一扫进入个人主页不需要传这个uid
            userId = getIntent().getStringExtra(UID);

            if (!TextUtils.isEmpty(Uid)) {
                if (userId.equals(Uid)) { //自己的个人主页不需要右上角按钮和底部的关注按钮
                    o_ibtn_right.setVisibility(View.GONE);
                    ll_follow.setVisibility(View.GONE);

                    // Only the owner gets this listener. The bottom sheet leads to showAlbum and
                    // then the background upload in onActivityResult.
                    iv_other_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showBottomDialog();
                        }
                    });
                }
            }
        }



        // Fades the pinned top avatar in and switches the icon colours as the header collapses.
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // h is the collapsed fraction, from 0 when expanded to 1 when fully collapsed. For
                // example, with a scroll range of 400 and an offset of -300, h is 0.75, so dark
                // icons are used and the top avatar is drawn at 75% opacity.
                float h = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
                if (h < 0.5) { //当滑动一定距离后，改变标题栏颜色
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    iv_right.setImageResource(R.drawable.ic_more_white);
                    StatusBarUtils.setTextDark(OtherPersonalActivity.this, false);
                } else {
                    iv_back.setImageResource(R.mipmap.icon_back);
                    iv_right.setImageResource(R.mipmap.icon_dots_big);
                    StatusBarUtils.setTextDark(OtherPersonalActivity.this, true);
                }
                // 这行代码可以给View加上透明度变化，从有透明度到全不透明，上滑的时候产生渐变效果
                iv_head_image_top.setAlpha(h);
            }
        });

        // A Flexbox-based manager lets the tag chips wrap onto several lines.
        FlexboxLayoutManagerCustom flexboxLayoutManager = new FlexboxLayoutManagerCustom(this, 1);
        rv_other_label.setLayoutManager(flexboxLayoutManager);
        labelAdapter = new OtherLabelAdapter(R.layout.item_other_label, labelList);
        rv_other_label.setAdapter(labelAdapter);

        LinearLayoutManager linearLayoutManager0 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_other_friend.setLayoutManager(linearLayoutManager0);
        otherFriendsAdapter = new OtherFriendsAdapter(R.layout.item_other_like_service_user, userFriends);
        // Each friend avatar opens that friend's own profile through Launch.
        otherFriendsAdapter.setOnItemClickListener((adapter, view, position) -> {
            Launch(OtherPersonalActivity.this, userFriends.get(position).getId());
        });
        rv_other_friend.setAdapter(otherFriendsAdapter);
    }

    @Override
    protected void initData() {
        // Loading starts with the first request. The second request is chained from its callbacks,
        // not issued here.
        getMineUserInfoCache();
    }

    /**
     * Both profile callbacks call initFragments, and the second response would otherwise create a
     * new set of fragments and a new pager adapter.
     */
    private boolean fragmentIsInit = false;

    /**
     * Builds the four tab fragments and the pager once. It must run after userId has been set from
     * a response, because each fragment receives userId here.
     */
    private void initFragments() {
        if (fragmentIsInit) {
            return;
        }
        fragmentIsInit = true;
        // Fragments are created directly and configured through setBundleIndex before the adapter
        // exists, so their arguments are in place before the pager attaches them.
        fragments[0] = new PersonalFragment();
        fragments[1] = new ShortPushListFragment();
        fragments[2] = new WorksListFragment();
        fragments[3] = new SelviVioHistoryFragment(); //历史短邮

        ((PersonalFragment) fragments[0]).setBundleIndex(1, userId, isSaoma);
        ((ShortPushListFragment) fragments[1]).setBundleIndex(userId);
        ((WorksListFragment) fragments[2]).setBundleIndex(userId);
        ((SelviVioHistoryFragment) fragments[3]).setBundleIndex(4, userId, "");
        // The pager adapter reads fragments by index, so it is attached only after all four slots
        // are filled.
        initViewPager();
    }

    private void initViewPager() {
        // The adapter hands back the stored instances, so later casts of fragments[i] in
        // onActivityResult reach the same objects the pager shows.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // A limit of 3 keeps all four pages alive, the current one plus three, so switching tabs
        // does not rebuild them.
        viewpager.setOffscreenPageLimit(3);
        // Tab labels come from getPageTitle, and therefore from titles.
        tablayout.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.o_ibtn_back)
    public void onLeftClick() {
        finish();
    }

    /**
     * Toggles the like on this user's service. It sends "0" to remove an existing like and "1" to
     * add one, and only runs when NewIntentUtils.canNewIntent returns true.
     */
    @OnClick(R.id.ll_service_like_container)
    public void onLikeService() {
        if (NewIntentUtils.canNewIntent()) {
            likeService(isLikeService ? "0" : "1");
        }
    }

    @OnClick(R.id.o_ibtn_right)
    public void onRightClick() {
        // The remark screen needs the loaded nickname and memo, so taps before the first profile
        // response do nothing.
        if (userInfo != null) {
            RemarkActivity.Launch(OtherPersonalActivity.this, userId, userInfo.getNickname(),userInfo.getMemo());
        }
    }

    @OnClick(R.id.tv_chat)
    public void onToChat() {
        // Opens a private chat. The button is shown only when the follow status is mutual, and it
        // needs userInfo for the nickname and temporary-chat flag.
        if (userInfo != null) {
            FriendPrivateletterActivity.Launch(OtherPersonalActivity.this, userId, userInfo.getNickname(), userInfo.getIfTempChat());
        }
    }

    /**
     * First profile load. It identifies the user by user_sign when one was given, otherwise by
     * uid, and always sends is_saoma.
     */
    private void getMineUserInfoCache() {
        BaseRequest baseRequest = new BaseRequest();
        if (TextUtils.isEmpty(userSign)) {
            baseRequest.addData("uid", userId);
        } else {
            baseRequest.addData("user_sign", userSign);
        }
        baseRequest.addData("is_saoma", isSaoma);
        NetCore.getInstance().notNetwork("Share/publicShare", baseRequest, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                if (response.isSuccess()) {
                    // The response becomes the shared userInfo that later click handlers read.
                    userInfo = response.getSimpleData();
                    if (userInfo != null) {
                        // The server's uid replaces the launch value. For user-sign launches this
                        // is the first time userId gets a value.
                        userId = userInfo.getUid();

                        // Needs the userId just assigned. On the chained second response this call
                        // returns immediately.
                        initFragments();

                        GlideUtils.loadRoundImg(OtherPersonalActivity.this, userInfo.getAvatar(), iv_head_image);
                        GlideUtils.loadRoundImg(OtherPersonalActivity.this, userInfo.getAvatar(), iv_head_image_top);

                        ((SelviVioHistoryFragment) fragments[3]).setBundleIndex(4, userInfo.getUid(), "");

                        // Only a server_status of exactly "1" counts as liked. Any other value,
                        // including null, counts as not liked.
                        isLikeService = "1".equals(userInfo.getServer_status());
                        setLikeServiceStatus();

                        // A memo, the remark the viewer set, takes precedence over the nickname
                        // for the displayed name.
                        if (TextUtils.isEmpty(userInfo.getMemo())) {
                            tv_nickname.setText(AppUtils.decode(userInfo.getNickname()));
                        } else {
                            tv_nickname.setText(AppUtils.decode(userInfo.getMemo()));
                        }

                        // A sex of "1" shows the male icon, and any other non-empty value shows
                        // the female icon. An empty value leaves the icon's visibility as the
                        // layout set it.
                        if (!TextUtils.isEmpty(userInfo.getSex())) {
                            iv_gender.setVisibility(View.VISIBLE);
                            if (userInfo.getSex().equals("1")) { //男
                                iv_gender.setImageResource(R.mipmap.icon_male);
                            } else { //女
                                iv_gender.setImageResource(R.mipmap.icon_female);
                            }
                        }

                        // Maps the server's follow state to the button text, chat visibility and
                        // next action. For example, fstatus "0" shows the follow label and sets
                        // status to "1", so the next tap follows. An unlisted value leaves the
                        // previous state unchanged.
                        switch (userInfo.getFstatus()) {
                            case "0": //未关注
                                btn_follow.setText("关注");
                                status = "1";
                                tv_chat.setVisibility(View.GONE);
                                break;
                            case "1": //已关注
                                btn_follow.setText("已关注");
                                status = "0";
                                tv_chat.setVisibility(View.GONE);
                                break;
                            case "2": //互相关注
                                btn_follow.setText("发送短邮");
                                status = "3";
                                tv_chat.setVisibility(View.VISIBLE);
                                break;

                        }
                        // The follow bar and like icon are shown to signed-out viewers and to
                        // anyone viewing another user's page, but never to the owner.
                        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("USER_ID"))
                                || !userId.equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                            ll_follow.setVisibility(View.VISIBLE); //底部
                            iv_right_like.setVisibility(View.VISIBLE); //右上方
                        }


                        //										服务名
                        if (!TextUtils.isEmpty(userInfo.getService())) {
                            // The service row is shown only when the service name is non-empty,
                            // and its text is passed through AppUtils.decode.
                            tv_service_name.setText("服务名：" + AppUtils.decode(userInfo.getService()));
                            ll_service_name.setVisibility(View.VISIBLE);
                        } else {
                            ll_service_name.setVisibility(View.GONE);
                        }

                        //										品牌
                        if (!TextUtils.isEmpty(userInfo.getPinpai())) {
                            tv_brand_name.setVisibility(View.VISIBLE);
                            tv_brand_name.setText("品牌：" + AppUtils.decode(userInfo.getPinpai()));
                        } else {
                            tv_brand_name.setVisibility(View.GONE);
                        }


                        //										标签
                        if (!TextUtils.isEmpty(userInfo.getTips())) {
                            // Tags arrive as one string. Full-width commas are first turned into
                            // ASCII commas, so "a，b,c" becomes the three tags a, b and c.
                            rv_other_label.setVisibility(View.VISIBLE);
                            String[] tags = new String[]{};
                            if (!TextUtils.isEmpty(userInfo.getTips())) {
                                if (userInfo.getTips().contains("，")) {
                                    tags = userInfo.getTips().replaceAll("，", ",").split(",");
                                } else {
                                    tags = userInfo.getTips().split(",");
                                }
                            }
                            // Cleared first so a second response does not append a duplicate set
                            // of chips.
                            labelList.clear();
                            for (CharSequence tag : tags) {
                                LabelBean bean = new LabelBean();
                                bean.setLabelName((String) tag);
                                bean.setSelected(false);
                                labelList.add(bean);
                            }
                            labelAdapter.notifyDataSetChanged();
                        } else {
                            rv_other_label.setVisibility(View.GONE);
                        }

                        //										喜欢服务名的用户历史头像
                        List<PersonalService.friend> friendList = userInfo.getFriends();
                        // The row is hidden when the friends list is null or empty. Otherwise its
                        // contents are replaced wholesale.
                        if (friendList != null && friendList.size() > 0) {
                            rv_other_friend.setVisibility(View.VISIBLE);
                            userFriends.clear();
                            userFriends.addAll(friendList);
                            otherFriendsAdapter.notifyDataSetChanged();
                        } else {
                            rv_other_friend.setVisibility(View.GONE);
                        }

                        //										服务点赞数
                        tv_count_like_service.setText(userInfo.getServer_like_count());

                        //设置个人主页背景图
                        if (!TextUtils.isEmpty(userInfo.getBackground_pic())) {
                            String imgUrl = userInfo.getBackground_pic();
                            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)
                                    && !imgUrl.startsWith("http") && !imgUrl.startsWith("/")) {
                                imgUrl = "https://" + imgUrl;
                            }

                            // Caches only the decoded resource on disk, so the same background is
                            // reused across visits.
                            Glide.with(OtherPersonalActivity.this).load(imgUrl)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_other_bg);
                        }
                    }
                }
                // Runs whether or not the first response succeeded, so the second request always
                // follows the first.
                hideLoading();
                getMineUserInfo();
            }

            @Override
            public void onFailure(String msg) {
                // A failed first request is not shown to the user. The second request still runs,
                // and reports its own errors.
                hideLoading();
                getMineUserInfo();
            }
        }, PersonalService.class, true);
    }


    /**
     * Second profile load, with the same parameters as the first. onActivityResult also calls it
     * with request code 1 to refresh the page.
     */
    private void getMineUserInfo() {
        BaseRequest baseRequest = new BaseRequest();
        if (TextUtils.isEmpty(userSign)) {
            baseRequest.addData("uid", userId);
        } else {
            baseRequest.addData("user_sign", userSign);
        }
        baseRequest.addData("is_saoma", isSaoma);

        NetCore.getInstance().get("Share/publicShare", baseRequest, new CallBack<PersonalService>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<PersonalService> response) {
                // The response can arrive after the page has closed. Updating views and starting
                // Glide loads then is skipped.
                if (isDestroyed()) {
                    return;
                }
                if (response.isSuccess()) {
                    userInfo = response.getSimpleData();
                    if (userInfo != null) {
                        userId = userInfo.getUid();

                        // Returns immediately if the first response already built the fragments,
                        // so only the bundle refresh below updates fragment 3.
                        initFragments();

                        GlideUtils.loadRoundImg(OtherPersonalActivity.this, userInfo.getAvatar(), iv_head_image);
                        GlideUtils.loadRoundImg(OtherPersonalActivity.this, userInfo.getAvatar(), iv_head_image_top);

                        ((SelviVioHistoryFragment) fragments[3]).setBundleIndex(4, userInfo.getUid(), "");

                        // Recomputed from this response, so a like changed elsewhere since the
                        // first load is reflected here.
                        isLikeService = "1".equals(userInfo.getServer_status());
                        setLikeServiceStatus();

                        if (TextUtils.isEmpty(userInfo.getMemo())) {
                            tv_nickname.setText(AppUtils.decode(userInfo.getNickname()));
                        } else {
                            tv_nickname.setText(AppUtils.decode(userInfo.getMemo()));
                        }

                        if (!TextUtils.isEmpty(userInfo.getSex())) {
                            iv_gender.setVisibility(View.VISIBLE);
                            if (userInfo.getSex().equals("1")) { //男
                                iv_gender.setImageResource(R.mipmap.icon_male);
                            } else { //女
                                iv_gender.setImageResource(R.mipmap.icon_female);
                            }
                        }

                        // Same mapping as the first load. This response overwrites the button text
                        // and the status the first one set.
                        switch (userInfo.getFstatus()) {
                            case "0": //未关注
                                btn_follow.setText("关注");
                                status = "1";
                                tv_chat.setVisibility(View.GONE);
                                break;
                            case "1": //已关注
                                btn_follow.setText("已关注");
                                status = "0";
                                tv_chat.setVisibility(View.GONE);
                                break;
                            case "2": //互相关注
                                btn_follow.setText("发送短邮");
                                status = "3";
                                tv_chat.setVisibility(View.VISIBLE);
                                break;

                        }
                        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("USER_ID"))
                                || !userId.equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                            ll_follow.setVisibility(View.VISIBLE); //底部
                            iv_right_like.setVisibility(View.VISIBLE); //右上方
                        }


                        //										服务名
                        if (!TextUtils.isEmpty(userInfo.getService())) {
                            tv_service_name.setText("服务名：" + AppUtils.decode(userInfo.getService()));
                            ll_service_name.setVisibility(View.VISIBLE);
                        } else {
                            ll_service_name.setVisibility(View.GONE);
                        }

                        //										品牌
                        if (!TextUtils.isEmpty(userInfo.getPinpai())) {
                            tv_brand_name.setVisibility(View.VISIBLE);
                            tv_brand_name.setText("品牌：" + AppUtils.decode(userInfo.getPinpai()));
                        } else {
                            tv_brand_name.setVisibility(View.GONE);
                        }


                        //										标签
                        if (!TextUtils.isEmpty(userInfo.getTips())) {
                            // Rebuilt from this response's tips with the same comma handling,
                            // replacing the chips from the first load.
                            rv_other_label.setVisibility(View.VISIBLE);
                            String[] tags = new String[]{};
                            if (!TextUtils.isEmpty(userInfo.getTips())) {
                                if (userInfo.getTips().contains("，")) {
                                    tags = userInfo.getTips().replaceAll("，", ",").split(",");
                                } else {
                                    tags = userInfo.getTips().split(",");
                                }
                            }
                            labelList.clear();
                            for (CharSequence tag : tags) {
                                LabelBean bean = new LabelBean();
                                bean.setLabelName((String) tag);
                                bean.setSelected(false);
                                labelList.add(bean);
                            }
                            labelAdapter.notifyDataSetChanged();
                        } else {
                            rv_other_label.setVisibility(View.GONE);
                        }

                        //										喜欢服务名的用户历史头像
                        List<PersonalService.friend> friendList = userInfo.getFriends();
                        if (friendList != null && friendList.size() > 0) {
                            rv_other_friend.setVisibility(View.VISIBLE);
                            userFriends.clear();
                            userFriends.addAll(friendList);
                            otherFriendsAdapter.notifyDataSetChanged();
                        } else {
                            rv_other_friend.setVisibility(View.GONE);
                        }

                        //										服务点赞数
                        tv_count_like_service.setText(userInfo.getServer_like_count());

                        //设置个人主页背景图
                        if (!TextUtils.isEmpty(userInfo.getBackground_pic())) {
                            // Background paths without a scheme or leading slash are loaded as
                            // https.
                            String imgUrl = userInfo.getBackground_pic();
                            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)
                                    && !imgUrl.startsWith("http") && !imgUrl.startsWith("/")) {
                                imgUrl = "https://" + imgUrl;
                            }

                            Glide.with(OtherPersonalActivity.this).load(imgUrl)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_other_bg);
                        }
                    }
                } else {
                    // Unlike the first request, a rejected response here is reported to the user.
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }
        }, PersonalService.class, true);
    }

    /**
     * The action depends on status. "3" opens the compose screen. "1" asks for a remark and shield
     * choice before following. "0" unfollows at once with an empty remark.
     */
    @OnClick(R.id.btn_follow)
    void onFollowClick() {

        if ("3".equals(status)) {
            // userInfo is set whenever status became "3" from a profile response. Its nickname and
            // avatar prefill the compose screen.
            CreateSelviVioActivity.Launch(this, userId, userInfo.getNickname(), userInfo.getAvatar());
        } else if ("1".equals(status)) {
            FollowUserDialog followDialog = new FollowUserDialog(OtherPersonalActivity.this, 0, "", new FollowUserDialog.DialogClickListener() {
                @Override
                public void onFollowUserClickListener(DialogInterface dialog, String content, String shield_status) {
                    // Sends the follow with the typed remark, then separately saves the shield
                    // choice for this user. The two requests are independent and are not ordered
                    // by completion.
                    followPersonal(status, content);
                    setUserShareShield(shield_status);
                    dialog.dismiss();

                }
            });
            followDialog.show();
        } else {
            followPersonal(status, "");
        }
    }

    @OnClick(R.id.iv_follow_more)
    void onFollowClickMore() {
        showFollowDialog();
    }

    /**
     * Bottom sheet offering the actions for the current status. Mutual followers can send a mail
     * or unfollow, non-followers can follow through the remark dialog, and followers can unfollow.
     */
    private void showFollowDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if ("3".equals(status)) {
            builder.setPositiveButtonTwo("发送短邮", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    CreateSelviVioActivity.Launch(OtherPersonalActivity.this, userId, userInfo.getNickname(), userInfo.getAvatar());
                }
            });
            builder.setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    // Sends "0" explicitly, because status holds "3" in this branch, which is not
                    // a follow action.
                    followPersonal("0", "");
                }
            });
        } else if ("1".equals(status)) {
            builder.setPositiveButton("关注", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    FollowUserDialog followDialog = new FollowUserDialog(OtherPersonalActivity.this, 0, "", new FollowUserDialog.DialogClickListener() {
                        @Override
                        public void onFollowUserClickListener(DialogInterface dialog, String content, String shield_status) {
                            // status still holds "1" when this listener fires, so this sends a
                            // follow request.
                            followPersonal(status, content);
                            setUserShareShield(shield_status);
                            dialog.dismiss();

                        }
                    });
                    followDialog.show();
                }
            });
        } else {
            // Reached when status is "0", so passing status unfollows.
            builder.setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    followPersonal(status, "");
                }
            });
        }
        BottomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the full-screen viewer on the one avatar URL, at index 0 with a count of 1. The
     * drawable bounds measured inside iv_head_image are passed along with it.
     */
    @OnClick(R.id.iv_head_image)
    void onHeadClick() {
        if (userInfo != null) {
            String[] urls = new String[]{
                    userInfo.getAvatar()
            };
            List<ImgOptionEntity> imgOptionEntityList = new ArrayList<>();
            imgOptionEntityList.add(JMatrixUtil.getDrawableBoundsInView(iv_head_image));
            LocalImagePagerActivity.Launch(OtherPersonalActivity.this, 0, urls, 1, imgOptionEntityList);
        }
    }

    /**
     * The parameter status shadows the field, so the callback writes the field through
     * OtherPersonalActivity.this. The server's returned fstatus, not the requested action, decides
     * the new button state.
     */
    private void followPersonal(String status, String remarks) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("uid", userId);
        baseRequest.addData("status", status);
        baseRequest.addData("remarks", remarks);

        NetCore.getInstance().get("User/followaction", baseRequest, new CallBack<FollowStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<FollowStatus> response) {
                if (response.isSuccess()) {
                    // Example: with status "1" a tap sends "1". If the server returns fstatus "1",
                    // the button shows the followed label and status becomes "0", so the next tap
                    // unfollows.
                    switch (response.getSimpleData().getFstatus()) {
                        case "0": //未关注
                            btn_follow.setText("关注");
                            OtherPersonalActivity.this.status = "1";
                            tv_chat.setVisibility(View.GONE);
                            break;
                        case "1": //已关注

                            btn_follow.setText("已关注");
                            OtherPersonalActivity.this.status = "0";
                            tv_chat.setVisibility(View.GONE);

                            break;
                        case "2": //互相关注
                            btn_follow.setText("发送短邮");
                            OtherPersonalActivity.this.status = "3";
                            tv_chat.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                else {
                    ToastUtils.show(response.getMsg());
                }
                // Called on both outcomes, so any loading indicator is cleared after the follow
                // request.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }
        }, FollowStatus.class);
    }

    /**
     * Saves the shield choice from FollowUserDialog for this user, sending black_status as "0". A
     * successful response is ignored, and only failures are shown.
     */
    private void setUserShareShield(String shield_status) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", userId);
        request.addData("black_status", "0");
        request.addData("screen_status", shield_status);

        NetCore.getInstance().get("User/setUserinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, Remark.class);
    }

    /**
     * 右上角喜欢图标：已喜欢显示实心，未喜欢显示空心；没有服务名时隐藏
     */
    private void setLikeServiceStatus() {
        // Nothing to show before a profile has loaded.
        if (userInfo == null) return;

        // Hides the like icon when the user has no service name. It never makes the icon visible;
        // the profile callbacks do that.
        if (TextUtils.isEmpty(userInfo.getService())) {
            iv_right_like.setVisibility(View.GONE);
        }

        // A filled icon means liked, an outline means not liked.
        iv_right_like.setImageResource(isLikeService ? R.mipmap.icon_good_fill : R.mipmap.icon_good);
    }

    /**
     * The service is identified by the profile's userId sent as sid. The local flag is flipped
     * only after the server accepts the change, so a failed request leaves the icon as it was.
     */
    private void likeService(String like_status) {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("sid", userId);
        baseRequest.addData("status", like_status);
        NetCore.getInstance().get("Like/like_server", baseRequest, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // isLikeService still holds the state from before this request, so true means
                    // the like was just removed.
                    if (isLikeService) {
                        ToastUtils.show("已取消喜欢");
                    } else {
                        ToastUtils.show("已添加到我的喜欢服务");
                        AnimationHelper.likeImageViewScaleAnimation(iv_right_like);
                    }
                    // Flipped after the message is chosen, then the icon is redrawn from the new
                    // value.
                    isLikeService = !isLikeService;
                    setLikeServiceStatus();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        }, BaseResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. The request codes below pick which part of the
        // page to refresh.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Reloads the whole profile through the second request only.
                getMineUserInfo();
            } else if (requestCode == 20001) {
                ((WorksListFragment) fragments[2]).getSelfWorksListCache();
            } else if (requestCode == 20002) {
                ((ShortPushListFragment) fragments[1]).getSelfShortPushListCache();
            } else if (requestCode == 188) {
                // Request code 188 is the gallery pick started by showAlbum.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Logs every selected item's compression, crop and original-file details.
                for (LocalMedia media : selectList) {
                    LogUtils.e("是否压缩:" + media.isCompressed());
                    LogUtils.e("压缩:" + media.getCompressPath());
                    LogUtils.e("原图:" + media.getPath());
                    LogUtils.e("是否裁剪:" + media.isCut());
                    LogUtils.e("裁剪:" + media.getCutPath());
                    LogUtils.e("是否开启原图:" + media.isOriginal());
                    LogUtils.e("原图路径:" + media.getOriginalPath());
                    LogUtils.e("文件类型:" + media.getMimeType());
                    LogUtils.e("Size: " + media.getSize());
                }
                // showAlbum allows one image and enables cropping, so the first item's crop path
                // is the image to upload.
                File f = FileUtils.getFileFromAbsolutePath(selectList.get(0).getCutPath());

                showLoading();
                // The loading indicator shown here is hidden on upload failure in uploadFile, or
                // when the background request in uploadAvatar completes.
                // The success path goes on to uploadAvatar.
                uploadFile(f, "1");
            }
        }
    }

    /**
     * Bound to the header background image. initView attaches the owner's tap listener to it, and
     * the profile loads and the upload callback set its image.
     */
    @BindView(R.id.iv_other_bg)
    ImageView iv_other_bg;

    /**
     * Owner-only sheet with a gallery option and a cancel option for changing the page background.
     */
    private void showBottomDialog() {
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("从相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                showAlbum();
            }
        });

        builder.setTitle("设置个人主页背景图");
        BottomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the gallery for a single image cropped at 5:2 and output at 1000x400, which is the
     * same 5:2 ratio. The result returns to onActivityResult with code 188.
     */
    private void showAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)
                .withAspectRatio(5, 2)
                .cropImageWideHigh(1000, 400)
                .showCropFrame(true)
                .maxSelectNum(1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    private void uploadFile(File f, String type) {
        // Uploads the local file, and on success hands the stored URL on to uploadAvatar. A failed
        // upload only hides the loading indicator, with no message.
        TXCosUploadFileUtils.transferUploadFile(OtherPersonalActivity.this, f.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {

                TxCosUploadResult simpleData = response.getSimpleData();
                String filePath = simpleData.getSuccessUrl();
                if (filePath.startsWith("https://")) {
                    filePath = filePath.replace("https://", "");
                } else if (filePath.startsWith("http://")) {
                    filePath = filePath.replace("http://", "");
                }
                uploadAvatar(filePath);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
    }


    /**
     * Saves the uploaded path as the profile background. On success it shows the new image
     * immediately instead of reloading the profile.
     */
    private void uploadAvatar(String filepath) {
        BaseRequest request = new BaseRequest();
        request.addData("pic", filepath);

        NetCore.getInstance().post("User/setBackgroundPic", request, new CallBack<FileResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<FileResult> response) {
                // Hidden before the other checks, so the loading indicator from onActivityResult
                // ends even if the page has closed.
                hideLoading();
                if (response.isSuccess()) {
                    // Skips the Glide load into a view whose activity is gone.
                    if (isDestroyed()) {
                        return;
                    }
                    String imgUrl = filepath;
                    if (imgUrl != null && !TextUtils.isEmpty(imgUrl)
                            && !imgUrl.startsWith("http") && !imgUrl.startsWith("/")) {
                        // The saved path has no scheme, so https is added here for display, in the
                        // same way the profile loads do it.
                        imgUrl = "https://" + filepath;
                    }
                    Glide.with(OtherPersonalActivity.this).load(imgUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(iv_other_bg);

                    ToastUtils.show("设置成功");
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.show(msg);
            }
        }, FileResult.class);
    }
}
