package com.selvivio.mails.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.LikeAuthorInfo;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.LikeStatus;
import com.selvivio.mails.model.entity.WebSocketHeartInfo;
import com.selvivio.mails.ui.activity.CommentWorksListActivity;
import com.selvivio.mails.ui.activity.LikeEmojiActivity;
import com.selvivio.mails.ui.activity.LikePictureActivity;
import com.selvivio.mails.ui.activity.LikeServiceActivity;
import com.selvivio.mails.ui.activity.LikeVideoActivity;
import com.selvivio.mails.ui.activity.LikeWorksActivity;
import com.selvivio.mails.ui.activity.MainActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.shortpush.ShortPushCommentListActivity;
import com.selvivio.mails.ui.shortpush.ShortPushLikeActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;

public class LikeFragment extends BaseFragmentLazyLoad {

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    //热门排行
    @BindView(R.id.tv_bang)
    TextView tv_bang;
    //评论多少个
    @BindView(R.id.tv_like_short_push_comment)
    TextView tv_like_short_push_comment;
    @BindView(R.id.tv_like_works_comment)
    TextView tv_like_works_comment;
    //是否有新评论
    @BindView(R.id.v_like_short_push_new_count)
    View v_like_short_push_new_count;
    @BindView(R.id.v_like_works_new_count)
    View v_like_works_new_count;

    //是否有新的作品文章
    @BindView(R.id.iv_like_works_author_avatar)
    RoundImageView iv_like_works_author_avatar;

    //是否有新的商铺商品
    @BindView(R.id.iv_like_short_push_author_avatar)
    RoundImageView iv_like_short_push_author_avatar;
    @BindView(R.id.tv_exclusive_service)
    TextView tv_exclusive_service;
    @BindView(R.id.iv_exclusive_service)
    ImageView iv_exclusive_service;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.iv_shop)
    ImageView iv_shop;
    private LikeListCount likeListCount;

    @BindView(R.id.rl_like_emoji)
    RelativeLayout rl_like_emoji;
    @BindView(R.id.rl_like_service)
    RelativeLayout rl_like_service;
    @BindView(R.id.rl_like_picture)
    RelativeLayout rl_like_picture;
    @BindView(R.id.rl_like_exclusive_services)
    RelativeLayout rl_like_exclusive_services;
    @BindView(R.id.rl_like_video)
    RelativeLayout rl_like_video;
    @BindView(R.id.rl_like_shop)
    RelativeLayout rl_like_shop;

    @BindView(R.id.iv_service)
    ImageView iv_service;
    @BindView(R.id.tv_service)
    TextView tv_service;
    private int worksCommentCount = 0;//评论作品文章
    private int shortPushCommentCount = 0;//短推作品评论

    private int newWorksArticleCount = 0;//有新作品文章
    private int newShortPushCount = 0;//有新短推


    @Override
    protected int setLayout() {
        return R.layout.fmt_like;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts with an empty count object so the entry clicks have something to pass before the
        // first top_count response arrives.
        likeListCount = new LikeListCount();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // Loads the counts on the first lazy load as well; onResume fetches them again.
        headerView.setLeftVisible(View.GONE);
        getLikeListCount();
    }

    /**
     * Counts and avatars are refreshed on every resume so returning from a list screen reflects
     * what was read there.
     */
    @Override
    public void onResume() {
        getLikeListCount();
        getNewWorksArticleAnchorAvatar();
        getNewShortPushAnchorAvatar();
        super.onResume();
    }

    LikeStatus likeStatus;

    /**
     * Colors the shop entry from shop_status: "1" shows the red icon and orange text, anything
     * else the default.
     */
    public void getLikeStatus() {
        BaseRequest params = new BaseRequest();
        NetCore.getInstance().get("Like/indexStatus", params, new CallBack<LikeStatus>() {
            @Override
            public void onSuccess(BaseResponse<LikeStatus> result) {
                if (result.isSuccess()) {
                    likeStatus = result.getSimpleData();
                    if (likeStatus.getShop_status().equals("1")) {//新短推
                        tv_shop.setTextColor(Color.parseColor("#FF7708"));
                        iv_shop.setImageResource(R.mipmap.icon_shop_red);
                    } else {
                        tv_shop.setTextColor(Color.parseColor("#2A2A30"));
                        iv_shop.setImageResource(R.mipmap.icon_shop);
                    }
                }

            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String ex) {

            }
        }, LikeStatus.class);
    }

    /**
     * Loads the per-kind totals that every entry screen receives. The ranking text is the sum of
     * four string counts, e.g. "3", "2", "0", "5" shows 10.
     */
    public void getLikeListCount() {
        BaseRequest params = new BaseRequest();
        NetCore.getInstance().get("Like/top_count", params, new CallBack<LikeListCount>() {
            @Override
            public void onSuccess(BaseResponse<LikeListCount> result) {
                if (result.isSuccess()) {
                    // Replaces the object the click handlers pass, so later clicks carry the
                    // newest counts.
                    likeListCount = result.getSimpleData();
                    int pic_count = Integer.parseInt(likeListCount.getPic_count());
                    int video_count = Integer.parseInt(likeListCount.getVideo_count());
                    int emo_num = Integer.parseInt(likeListCount.getEmo_num());
                    int server_num = Integer.parseInt(likeListCount.getServer_num());
                    tv_bang.setText(String.valueOf(pic_count + video_count + emo_num + server_num));
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String ex) {

            }
        }, LikeListCount.class);
    }

    @OnClick(R.id.rl_like_exclusive_services)
    void clickExclusiveServices() {
        // Every entry hands the current counts to the screen it opens.
        LikeWorksActivity.Launch(getActivity(), likeListCount);
    }

    @OnClick(R.id.rl_like_shop)
    void clickLikeShop() {
        ShortPushLikeActivity.Launch(getActivity(), likeListCount);
    }

    @OnClick(R.id.rl_like_picture)
    void clickPicture() {
        LikePictureActivity.Launch(getActivity(), likeListCount);
    }

    @OnClick(2131297507)
    void clickBang() {
        RankingActivity.Launch(getActivity(), 0, likeListCount);
    }

    @OnClick(R.id.rl_like_video)
    void clickVideo() {
        LikeVideoActivity.Launch(getActivity(), likeListCount);
    }

    @OnClick(R.id.rl_like_emoji)
    void clickEmoji() {
        LikeEmojiActivity.Launch(getActivity(), likeListCount);
    }

    @OnClick(R.id.rl_like_service)
    void clickLikeService() {
        LikeServiceActivity.Launch(getActivity(), likeListCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveHeartBroadcast();
    }

    @OnClick(R.id.tv_like_works_comment)
    void onClickLikeWorksComment() {
        // Opening the list counts the comments as read: the badge is hidden and the flag cleared
        // before the main tab count is recomputed.
        CommentWorksListActivity.Launch(getActivity(), 2);
        v_like_works_new_count.setVisibility(View.GONE);
        tv_like_works_comment.setVisibility(View.GONE);
        worksCommentCount = 0;
        setMainBottomMessageCount();
    }

    @OnClick(R.id.tv_like_short_push_comment)
    void onClickLikeShortPushComment() {
        // Same as the works comments entry, for short push comments.
        ShortPushCommentListActivity.Launch(getActivity(), 2);
        v_like_short_push_new_count.setVisibility(View.GONE);
        tv_like_short_push_comment.setVisibility(View.GONE);
        shortPushCommentCount = 0;
        setMainBottomMessageCount();
    }

    /**
     * Handles the heart broadcast whose "message" extra holds the WebSocket heartbeat JSON. Empty
     * extras, unparseable JSON, a null body or null data are dropped silently, and anything but
     * code 200 is ignored.
     */
    BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (TextUtils.isEmpty(message)) {
                return;
            }
            WebSocketHeartInfo webSocketHeartInfo;
            try {
                webSocketHeartInfo = new Gson().fromJson(message, WebSocketHeartInfo.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            if (webSocketHeartInfo == null || webSocketHeartInfo.getData() == null) {
                return;
            }
            if (webSocketHeartInfo.getCode() == 200) {
                // Each heartbeat is compared with the last seen value, so the badge and main-tab
                // count only change when this field changes; repeated identical heartbeats leave
                // the UI alone.
                if (!TextUtils.equals(newLikeWorkMessage, webSocketHeartInfo.getData().getLikeWorkMessage())) {//对比是否有新作品评论
                    newLikeWorkMessage = webSocketHeartInfo.getData().getLikeWorkMessage();
                    if (parseCount(newLikeWorkMessage) > 0) {
                        tv_like_works_comment.setVisibility(View.VISIBLE);
                        v_like_works_new_count.setVisibility(View.VISIBLE);
                        // The flag is 1 whatever the server count is, so the main tab shows how
                        // many of the four kinds have news, not how many items.
                        worksCommentCount = 1;
                        setMainBottomMessageCount();
                    } else {
                        v_like_works_new_count.setVisibility(View.GONE);
                        tv_like_works_comment.setVisibility(View.GONE);
                        worksCommentCount = 0;
                        setMainBottomMessageCount();
                    }
                }

                // Short push comments follow the same rule as works comments: any positive count
                // shows the entry as a single badge of 1.
                if (!TextUtils.equals(newLikeShortPushMessage, webSocketHeartInfo.getData().getLikeStoreMessage())) {//对比是否新短推评论
                    newLikeShortPushMessage = webSocketHeartInfo.getData().getLikeStoreMessage();
                    LogUtils.ase("newShortPushMessage变化" + newLikeShortPushMessage);
                    if (parseCount(newLikeShortPushMessage) > 0) {
                        tv_like_short_push_comment.setVisibility(View.VISIBLE);
                        v_like_short_push_new_count.setVisibility(View.VISIBLE);
                        shortPushCommentCount = 1;
                        setMainBottomMessageCount();
                    } else {
                        v_like_short_push_new_count.setVisibility(View.GONE);
                        tv_like_short_push_comment.setVisibility(View.GONE);
                        shortPushCommentCount = 0;
                        setMainBottomMessageCount();
                    }
                }


                // A positive count only sets the flag here; the avatar and red icon are shown
                // after the author list request returns, and that request clears the flag again if
                // the list comes back empty.
                if (!TextUtils.equals(newWorksArticleMessage, webSocketHeartInfo.getData().getNewWorkArticle())) {//对比是否新作品文章
                    newWorksArticleMessage = webSocketHeartInfo.getData().getNewWorkArticle();
                    if (parseCount(newWorksArticleMessage) > 0) {
                        newWorksArticleCount = 1;
                        setMainBottomMessageCount();
                        getNewWorksArticleAnchorAvatar();
                    } else {
                        iv_like_works_author_avatar.setVisibility(View.GONE);
                        tv_exclusive_service.setTextColor(Color.parseColor("#2A2A30"));
                        iv_exclusive_service.setImageResource(R.mipmap.icon_zhuanlan);
                        newWorksArticleCount = 0;
                        setMainBottomMessageCount();
                    }
                }

                // Same flow as the works article block: the avatar request decides what is shown,
                // and only a zero count resets the shop icon at once.
                if (!TextUtils.equals(newStoreGoodsMessage, webSocketHeartInfo.getData().getNewStoreGoods())) {//对比是否新商铺商品
                    newStoreGoodsMessage = webSocketHeartInfo.getData().getNewStoreGoods();
                    if (parseCount(newStoreGoodsMessage) > 0) {
                        newShortPushCount = 1;
                        setMainBottomMessageCount();
                        getNewShortPushAnchorAvatar();
                    } else {
                        iv_like_short_push_author_avatar.setVisibility(View.GONE);
                        tv_shop.setTextColor(Color.parseColor("#2A2A30"));
                        iv_shop.setImageResource(R.mipmap.icon_shop);
                        newShortPushCount = 0;
                        setMainBottomMessageCount();
                    }
                }
            }
        }
    };
    /**
     * Last seen heartbeat values start at "0", so a first heartbeat carrying "0" or an empty value
     * matches or parses as no news and the badges stay hidden.
     */
    private String newLikeWorkMessage = "0";
    private String newLikeShortPushMessage = "0";
    private String newWorksArticleMessage = "0";
    private String newStoreGoodsMessage = "0";

    /**
     * Turns a heartbeat field into a count; null, empty or non-numeric text all count as 0, so a
     * malformed field hides the badge instead of throwing inside the receiver.
     */
    private static int parseCount(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so heartbeats reach the fragment while
     * it is created even if its views are not on screen.
     */
    private void receiveHeartBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvivio.mails.broadcast.heart");
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Sums the four 0/1 flags, so the main tab count ranges from 0 to 4. The cast assumes this
     * fragment is hosted by MainActivity; when detached the update is skipped.
     */
    private void setMainBottomMessageCount() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.setMainLikeMessageCount(worksCommentCount
                    + shortPushCommentCount
                    + newWorksArticleCount
                    + newShortPushCount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate; unregistering a receiver that was never
        // registered throws.
        getActivity().unregisterReceiver(myBroadcastReceiver);
    }


    //获取新作品作者头像
    public void getNewWorksArticleAnchorAvatar() {
        BaseRequest params = new BaseRequest();
        NetCore.getInstance().get("User/unReadWorkAuthorList", params, new CallBack<LikeAuthorInfo>() {
            @Override
            public void onSuccess(BaseResponse<LikeAuthorInfo> result) {
                if (result.isSuccess()) {
                    ArrayList<LikeAuthorInfo> likeAuthorInfos = result.getData();
                    if (likeAuthorInfos != null && likeAuthorInfos.size() > 0) {
                        iv_like_works_author_avatar.setVisibility(View.VISIBLE);
                        // The last element is used, so the avatar shown follows the order the
                        // server returns.
                        GlideUtils.loadRoundImg(getActivity(), likeAuthorInfos.get(likeAuthorInfos.size() - 1).getAvatar(), iv_like_works_author_avatar);
                        tv_exclusive_service.setTextColor(Color.parseColor("#FF7708"));
                        iv_exclusive_service.setImageResource(R.mipmap.icon_zhuanlan_red);
                    } else {
                        iv_like_works_author_avatar.setVisibility(View.GONE);
                        tv_exclusive_service.setTextColor(Color.parseColor("#2A2A30"));
                        iv_exclusive_service.setImageResource(R.mipmap.icon_zhuanlan);
                        newWorksArticleCount = 0;
                        setMainBottomMessageCount();
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String ex) {

            }
        }, LikeAuthorInfo.class);
    }

    //获取新短推作者头像
    public void getNewShortPushAnchorAvatar() {
        BaseRequest params = new BaseRequest();
        NetCore.getInstance().get("User/unReadStoreAuthorList", params, new CallBack<LikeAuthorInfo>() {
            @Override
            public void onSuccess(BaseResponse<LikeAuthorInfo> result) {
                if (result.isSuccess()) {
                    ArrayList<LikeAuthorInfo> likeAuthorInfos = result.getData();
                    if (likeAuthorInfos != null && likeAuthorInfos.size() > 0) {
                        iv_like_short_push_author_avatar.setVisibility(View.VISIBLE);
                        GlideUtils.loadRoundImg(getActivity(), likeAuthorInfos.get(likeAuthorInfos.size() - 1).getAvatar(), iv_like_short_push_author_avatar);
                        tv_shop.setTextColor(Color.parseColor("#FF7708"));
                        iv_shop.setImageResource(R.mipmap.icon_shop_red);
                    } else {
                        iv_like_short_push_author_avatar.setVisibility(View.GONE);
                        tv_shop.setTextColor(Color.parseColor("#2A2A30"));
                        iv_shop.setImageResource(R.mipmap.icon_shop);
                        newShortPushCount = 0;
                        setMainBottomMessageCount();
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String ex) {

            }
        }, LikeAuthorInfo.class);
    }
}
