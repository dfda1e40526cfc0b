/*
 * Shows one friend's space: a profile header, a horizontal strip of common friends, a fixed
 * three-column grid of "likes" categories and a paged list of shares that users can comment on or
 * forward. initData reads the friend id from the launching intent and starts three request chains.
 * In each chain the notNetwork call runs first, and its success or failure always goes on to the
 * get call with the same parameters. Both calls write into the same views and lists. The share
 * list shares mCurrentPage and noMoreLoad with the load-more listener, and comment results come
 * back through onActivityResult under request code 10001.
 */
package com.selvivio.mails.ui.friendspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.helper.Utils;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.FriendSpaceCommonFriendBean;
import com.selvivio.mails.model.entity.FriendSpaceCommonFriendListBean;
import com.selvivio.mails.model.entity.FriendSpaceInfoBean;
import com.selvivio.mails.model.entity.FriendSpaceLikeTitle;
import com.selvivio.mails.model.entity.FriendSpaceShareListBean;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.ui.activity.CommentShareActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.adapter.CommonFriendAdapter;
import com.selvivio.mails.ui.adapter.FriendLikeAdapter;
import com.selvivio.mails.ui.adapter.ShareContentAdapter;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ShareForwardBottomDialog;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DYGridSpacingItemDecoration;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.StatusBarUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 好友空间
 */
public class FriendSpaceActivity extends BaseActivity
  implements ShareContentAdapter.OnPinglunClickListener, ShareContentAdapter.OnHuifuPinglunListener {

  /**
   * Views bound from act_friend_space by ButterKnife; they are filled by the request callbacks,
   * not at creation.
   */
  @BindView(R.id.iv_friend_avatar)
  RoundImageView iv_friend_avatar;
  @BindView(R.id.tv_friend_name)
  TextView tv_friend_name;
  @BindView(R.id.tv_user_birthday)
  TextView tv_user_birthday;
  @BindView(R.id.tv_user_mobile)
  TextView tv_user_mobile;
  @BindView(R.id.rv_friend_common)
  RecyclerView rv_friend_common;
  @BindView(R.id.rv_friend_like)
  RecyclerView rv_friend_like;
  @BindView(R.id.rv_friend_share)
  RecyclerView rv_friend_share;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smart_refresh_layout;
  @BindView(R.id.no_detail_layout)
  RelativeLayout no_detail_layout;
  @BindView(R.id.no_detail_txt)
  TextView no_detail_txt;
  @BindView(R.id.tv_friend_like_title)
  TextView tv_friend_like_title;

  /**
   * Backing list of commonFriendAdapter. Responses clear and refill this instance, so the adapter
   * keeps the same reference.
   */
  List<FriendSpaceCommonFriendBean> commonFriendList;
  CommonFriendAdapter commonFriendAdapter;
  FriendLikeAdapter friendLikeAdapter;
  ShareContentAdapter shareContentAdapter;
  /**
   * Set from the "friendId" extra in initData. Sent as "uId" in every request and passed to each
   * likes sub-screen.
   */
  String friendId = "";
  /**
   * One-based page of the share list. Load-more raises it, and a failed or rejected page request
   * lowers it again, but never below 1.
   */
  int mCurrentPage = 1;
  /**
   * Set once a later page comes back empty. Nothing in this class resets it, so load-more stays
   * marked as finished until the activity is recreated.
   */
  boolean noMoreLoad = false;
  /**
   * Backing list of shareContentAdapter. Positions reported by the adapter callbacks index
   * directly into it.
   */
  List<ShareInfo> shareInfos;

  /**
   * Start helper that puts the id under the same "friendId" key that initData reads back.
   */
  public static void Launch(Activity activity,String friendId) {
    Intent intent = new Intent(activity, FriendSpaceActivity.class);
    intent.putExtra("friendId",friendId);
    activity.startActivity(intent);
  }

  /**
   * Sets a transparent status bar with dark text. On Android P and later it also lets the window
   * draw into the short-edge display cutout.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setTransparent(this);
    StatusBarUtils.setTextDark(this, true);
    //设置去除刘海效果
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      getWindow().setAttributes(lp);
    }
  }

  /**
   * Builds the three lists before any data arrives, so the request callbacks always find the
   * adapters and lists already in place.
   */
  @Override
  protected void initView() {
    initCommonFriend();
    initFriendLike();
    initFriendShare();
  }

  /**
   * Horizontal strip of common friends. Tapping an item opens that person's page using the row's
   * fid.
   */
  private void initCommonFriend() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    rv_friend_common.setLayoutManager(linearLayoutManager);
    commonFriendList = new ArrayList<>();
    commonFriendAdapter = new CommonFriendAdapter(R.layout.adapter_common_friend, commonFriendList);
    commonFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OtherPersonalActivity.Launch(FriendSpaceActivity.this,commonFriendList.get(position).getFid());
      }
    });
    rv_friend_common.setAdapter(commonFriendAdapter);
  }

  /**
   * Six fixed entries whose order matters: the click handler below maps positions 0 to 5 to the
   * screen of the same index.
   */
  private void initFriendLike() {
    List<FriendSpaceLikeTitle> list = new ArrayList<>();
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_pic, "照片"));
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_voide, "视频"));
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_emoji, "表情"));
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_works, "作品"));
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_short_push, "商推"));
    list.add(new FriendSpaceLikeTitle(R.drawable.ic_friend_space_service, "服务"));
    friendLikeAdapter = new FriendLikeAdapter(R.layout.item_friend_like, list);
    // Three columns with six items give two rows. The decoration uses the same span count and a
    // 20dp gap converted to pixels.
    rv_friend_like.setLayoutManager(new GridLayoutManager(this, 3));
    DYGridSpacingItemDecoration gridSpacingItemDecoration = new DYGridSpacingItemDecoration(3, Utils.dp2px(this, 20f), true, friendLikeAdapter);
    rv_friend_like.addItemDecoration(gridSpacingItemDecoration);
    rv_friend_like.setAdapter(friendLikeAdapter);
    friendLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each case must match the insertion order above. For example, position 2, the third entry
        // added, opens the emoji screen. A position outside 0–5 does nothing.
        switch (position) {
          case 0:
            FriendLikePictureActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
          case 1:
            FriendLikeVideoActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
          case 2:
            FriendLikeEmojiActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
          case 3:
            FriendLikeWorksActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
          case 4:
            FriendLikeShortPushActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
          case 5:
            FriendLikeServiceActivity.Launch(FriendSpaceActivity.this,friendId);
            break;
        }
      }
    });
  }

  /**
   * Share feed with pull-to-refresh turned off and only load-more on. This activity receives the
   * adapter's comment and reply callbacks.
   */
  private void initFriendShare() {
    shareInfos = new ArrayList<>();
    smart_refresh_layout.setEnableRefresh(false);
    shareContentAdapter = new ShareContentAdapter(this, R.layout.item_share_content, shareInfos);
    rv_friend_share.setLayoutManager(new LinearLayoutManager(this));
    rv_friend_share.setAdapter(shareContentAdapter);
    shareContentAdapter.setOnPinglunClickListener(this);
    shareContentAdapter.setOnHuifuPinglunListener(this);
    smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before fetching. getFriendShare reverts the increment if the request
        // fails, so a retry asks for the same page again.
        mCurrentPage++;
        getFriendShare();
      }
    });
  }

  /**
   * Reads the friend id before any request is built, because all three chains send it.
   */
  @Override
  protected void initData() {
    friendId = getIntent().getStringExtra("friendId");
    getUserInfoCache();
    getCommonFriendCache();
    getFriendShareCache();
  }

  /**
   * First stage of the profile chain. Whether it succeeds or fails, it moves on to getUserInfo, so
   * the get call's result is the last one written to the header.
   */
  private void getUserInfoCache() {
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    // The final argument, true, and the response class are passed the same way in all six requests
    // here.
    NetCore.getInstance().notNetwork("user_space/userInfo", request, new CallBack<FriendSpaceInfoBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceInfoBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          FriendSpaceInfoBean infoBean = baseResponse.getSimpleData();
          GlideUtils.loadRoundImg(FriendSpaceActivity.this, infoBean.getAvatar(), iv_friend_avatar);
          tv_friend_name.setText(AppUtils.decode(infoBean.getNickname()));
          if(!TextUtils.isEmpty(infoBean.getBirthday())){
            tv_user_birthday.setVisibility(View.VISIBLE);
            tv_user_birthday.setText(infoBean.getBirthday());
          }else {
            tv_user_birthday.setVisibility(View.GONE);
          }
          if(!TextUtils.isEmpty(infoBean.getTel())){
            tv_user_mobile.setVisibility(View.VISIBLE);
            tv_user_mobile.setText(infoBean.getTel());
          }else {
            tv_user_mobile.setVisibility(View.GONE);
          }
          // The sex field decides the title: "1" picks the first title, and any other value,
          // including null, picks the second.
          if("1".equals(infoBean.getSex())){
            tv_friend_like_title.setText("他的喜欢");
          }else {
            tv_friend_like_title.setText("她的喜欢");
          }
        }
        // Runs after the success branch and also when isSuccess is false, so the get stage always
        // follows.
        getUserInfo();
      }

      @Override
      public void onFailure(String msg) {
        // A failed first stage is silent. The error is only shown if getUserInfo fails too.
        getUserInfo();
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceInfoBean.class, true);
  }

  /**
   * Second stage of the profile chain. Unlike the first stage, it shows the server message or
   * error as a toast, and it adds a calendar-type prefix to the birthday.
   */
  private void getUserInfo() {
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    NetCore.getInstance().get("user_space/userInfo", request, new CallBack<FriendSpaceInfoBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceInfoBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          FriendSpaceInfoBean infoBean = baseResponse.getSimpleData();
          GlideUtils.loadRoundImg(FriendSpaceActivity.this, infoBean.getAvatar(), iv_friend_avatar);
          tv_friend_name.setText(AppUtils.decode(infoBean.getNickname()));
          if(!TextUtils.isEmpty(infoBean.getBirthday())){
            tv_user_birthday.setVisibility(View.VISIBLE);
            // When birthday_type is "1", the prefix is empty and the text becomes " " plus the
            // date, with a leading space. For any other type, the prefix word comes before the
            // date.
            String birthdayType = "1".equals(infoBean.getBirthday_type()) ? "" : "阴历";
            tv_user_birthday.setText(birthdayType + " " + infoBean.getBirthday());
          }else {
            tv_user_birthday.setVisibility(View.GONE);
          }
          if(!TextUtils.isEmpty(infoBean.getTel())){
            tv_user_mobile.setVisibility(View.VISIBLE);
            tv_user_mobile.setText(infoBean.getTel());
          }else {
            tv_user_mobile.setVisibility(View.GONE);
          }
          if("1".equals(infoBean.getSex())){
            tv_friend_like_title.setText("他的喜欢");
          }else {
            tv_friend_like_title.setText("她的喜欢");
          }
        } else {
          ToastUtils.show(baseResponse.getMsg());
        }
      }

      @Override
      public void onFailure(String msg) {
        ToastUtils.show(msg);
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceInfoBean.class, true);
  }

  /**
   * First stage of the common-friends chain. It asks for page 1 with 100 rows, with no paging
   * beyond that, and then always continues to getCommonFriend.
   */
  private void getCommonFriendCache() {
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    request.addData("page", 1);
    request.addData("size", 100);
    NetCore.getInstance().notNetwork("user_space/commonFriend", request, new CallBack<FriendSpaceCommonFriendListBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceCommonFriendListBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          FriendSpaceCommonFriendListBean commonFriendList = baseResponse.getSimpleData();
          // The qualified name points to the field. The local variable of the same name holds the
          // response bean.
          FriendSpaceActivity.this.commonFriendList.clear();
          FriendSpaceActivity.this.commonFriendList.addAll(commonFriendList.getRows());
          commonFriendAdapter.notifyDataSetChanged();
        }
        getCommonFriend();
      }

      @Override
      public void onFailure(String msg) {
        getCommonFriend();
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceCommonFriendListBean.class, true);
  }

  /**
   * Second stage of the common-friends chain. It replaces the list with the latest rows, or shows
   * the error message, so it is what the strip finally displays.
   */
  private void getCommonFriend() {
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    request.addData("page", 1);
    request.addData("size", 100);
    NetCore.getInstance().get("user_space/commonFriend", request, new CallBack<FriendSpaceCommonFriendListBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceCommonFriendListBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          FriendSpaceCommonFriendListBean commonFriendList = baseResponse.getSimpleData();
          FriendSpaceActivity.this.commonFriendList.clear();
          FriendSpaceActivity.this.commonFriendList.addAll(commonFriendList.getRows());
          commonFriendAdapter.notifyDataSetChanged();
        } else {
          ToastUtils.show(baseResponse.getMsg());
        }
      }

      @Override
      public void onFailure(String msg) {
        ToastUtils.show(msg);
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceCommonFriendListBean.class, true);
  }

  /**
   * First stage of the share chain. It sends the current mCurrentPage, which is 1 when called from
   * initData, and always continues to getFriendShare for the same page.
   */
  private void getFriendShareCache() {
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    request.addData("page", mCurrentPage);
    request.addData("size", 20);
    NetCore.getInstance().notNetwork("user_space/friendShare", request, new CallBack<FriendSpaceShareListBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceShareListBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          List<ShareInfo> infos = baseResponse.getSimpleData().getRows();
          if (infos != null && !infos.isEmpty()) {
            // Only the first page replaces the list. For later pages, the rows are appended.
            if (mCurrentPage == 1) {
              shareInfos.clear();
              smart_refresh_layout.finishRefresh(true);
            }
            no_detail_layout.setVisibility(View.GONE);
            smart_refresh_layout.setVisibility(View.VISIBLE);
            // Marks each row with type "1" and copies sid into id before the adapter sees it. The
            // same normalisation is done in getFriendShare.
            for (ShareInfo info : infos) {
              info.setType("1");
              info.setId(info.getSid());
            }
            shareInfos.addAll(infos);
          } else {
            // An empty first page shows the "no content" panel. An empty later page sets
            // noMoreLoad, which the call below passes on as "no more data".
            smart_refresh_layout.finishRefresh(true);
            if (mCurrentPage == 1) {
              smart_refresh_layout.setVisibility(View.GONE);
              no_detail_layout.setVisibility(View.VISIBLE);
              no_detail_txt.setText("暂无内容");
            } else {
              noMoreLoad = true;
            }
          }
        }
        shareContentAdapter.notifyDataSetChanged();
        // Ends any load-more in progress with no delay. The third argument stops further loading
        // once noMoreLoad is true.
        smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
        // Called after the success branch and also after a rejected response, so the get stage for
        // the same page always runs.
        getFriendShare();
      }

      @Override
      public void onFailure(String msg) {
        // Closes both refresh states so the layout is not left spinning while getFriendShare runs.
        smart_refresh_layout.finishRefresh(true);
        smart_refresh_layout.finishLoadMore(true);
        getFriendShare();
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceShareListBean.class, true);
  }

  /**
   * Also called alone by load-more for pages after the first. It shows the loading indicator, and
   * every branch of both callbacks hides it again.
   */
  private void getFriendShare() {
    showLoading();
    BaseRequest request = new BaseRequest();
    request.addData("uId", friendId);
    request.addData("page", mCurrentPage);
    request.addData("size", 20);
    NetCore.getInstance().get("user_space/friendShare", request, new CallBack<FriendSpaceShareListBean>() {
      @Override
      public void onSuccess(BaseResponse<FriendSpaceShareListBean> baseResponse) {
        if (baseResponse.isSuccess()) {
          List<ShareInfo> infos = baseResponse.getSimpleData().getRows();
          if (infos != null && !infos.isEmpty()) {
            // On page 1, the list is cleared here, so any rows written by the first stage are
            // replaced rather than duplicated.
            if (mCurrentPage == 1) {
              shareInfos.clear();
            }
            no_detail_layout.setVisibility(View.GONE);
            smart_refresh_layout.setVisibility(View.VISIBLE);
            for (ShareInfo info : infos) {
              info.setType("1");
              info.setId(info.getSid());
            }
            shareInfos.addAll(infos);
          } else {
            if (mCurrentPage == 1) {
              smart_refresh_layout.setVisibility(View.GONE);
              no_detail_layout.setVisibility(View.VISIBLE);
              no_detail_txt.setText("暂无内容");
            } else {
              noMoreLoad = true;
            }
          }
        } else {
          // A rejected page is rolled back. For example, a failed request for page 3 leaves
          // mCurrentPage at 2, so the next load-more asks for page 3 again.
          ToastUtils.show(baseResponse.getMsg());
          if (mCurrentPage > 1) {
            mCurrentPage--;
          }
        }
        shareContentAdapter.notifyDataSetChanged();
        // The adapter is refreshed even on a rejected response, so the list always matches
        // shareInfos.
        smart_refresh_layout.finishLoadMore(0, true, noMoreLoad);
        hideLoading();
      }

      @Override
      public void onFailure(String msg) {
        ToastUtils.show(msg);
        // Same rollback as for a rejected response: page 1 is never lowered.
        if (mCurrentPage > 1) {
          mCurrentPage--;
        }
        smart_refresh_layout.finishRefresh(true);
        smart_refresh_layout.finishLoadMore(true);
        hideLoading();
      }

      @Override
      public void onProgress(float progress) {

      }

      @Override
      public void onStart() {

      }
    }, FriendSpaceShareListBean.class, true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_friend_space;
  }

  /**
   * Action 0 opens the comment screen for the share at position. Any other action builds a
   * ForwardBean and shows the forward dialog.
   */
  @Override
  public void onPinglunClick(int position, int action) {
    if (action == 0) {    //跳转分享评论
      Intent intent = new Intent(this, CommentShareActivity.class);
      // The position is sent as a String and comes back the same way in onActivityResult, where it
      // is parsed to find the row that gets the new comment.
      intent.putExtra("SID", shareInfos.get(position).getSid());
      intent.putExtra("COMMENT_POSITION", position + "");
      intent.putExtra("COMMENTPARENT", AppUtils.decode(shareInfos.get(position).getNickname()));
      startActivityForResult(intent, 10001);
      // Keeps the commented share in view while the comment screen slides in from the bottom.
      rv_friend_share.scrollToPosition(position);
      overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
    } else {  //跳转转发
      ForwardBean forwardBean = new ForwardBean();
      forwardBean.setForwardType("2");  //分享转发
      forwardBean.setFromUserId(shareInfos.get(position).getUid());
      forwardBean.setTopType("1");
      forwardBean.setPid(shareInfos.get(position).getSid());
      if (shareInfos.get(position).getImages() != null && shareInfos.get(position).getImages().size() > 0) {   //图片分享
        forwardBean.setImageUrl("https://" + ((ShareUrls) shareInfos.get(position).getImages().get(0)).getUrl());
        forwardBean.setForwardShareType("1");
      }
      // This check runs after the image check. When a share has both images and a video, the video
      // cover and type "2" overwrite the image values.
      if (shareInfos.get(position).getVideo_url() != null && !TextUtils.isEmpty(shareInfos.get(position).getVideo_url().getUrl())) {
        forwardBean.setImageUrl(shareInfos.get(position).getVideo_url().getCover_map());
        forwardBean.setForwardShareType("2");
        forwardBean.setShareVideoTime(shareInfos.get(position).getVideo_url().getVideo_duration());
      }
      if (!TextUtils.isEmpty(shareInfos.get(position).getTitle())) {
        forwardBean.setShareContent(shareInfos.get(position).getTitle());
      }
      forwardBean.setFromUserAvatar(shareInfos.get(position).getAvatar());
      forwardBean.setFromUserName(shareInfos.get(position).getNickname());
      forwardBean.setShareId(shareInfos.get(position).getSid());
      ShareForwardBottomDialog dialog = new ShareForwardBottomDialog(this, forwardBean);
      dialog.show();
    }
  }

  /**
   * Reply to an existing comment. It works like action 0 in onPinglunClick, but also sends the id
   * of the comment at index in that share's reply list as PARENTID.
   */
  @Override
  public void onHuifuPinglun(int position, int index) {
    Intent intent = new Intent(this, CommentShareActivity.class);
    intent.putExtra("SID", shareInfos.get(position).getSid());
    intent.putExtra("COMMENT_POSITION", position + "");
    // The reply list holds untyped elements, so each one is cast to CommentInfo before its id and
    // nickname are read.
    intent.putExtra("PARENTID", ((CommentInfo) shareInfos.get(position).getReponds().get(index)).getId());
    intent.putExtra("COMMENTPARENT", AppUtils.decode(((CommentInfo) shareInfos.get(position).getReponds().get(index)).getNickname()));
    startActivityForResult(intent, 10001);
    overridePendingTransition(R.anim.show_from_bottom, R.anim.anim_none);
  }

  /**
   * Both comment entry points use request code 10001. On RESULT_OK, the returned comment is added
   * to the reply list of the share at the position sent in the request.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == 10001) {
      if (resultCode == RESULT_OK) {
        // The position round-trips as a String. For example, "4" is sent and parsed back to row 4
        // of shareInfos.
        int comment_position = Integer.parseInt(data.getStringExtra("COMMENT_POSITION"));
        CommentInfo commentInfo = (CommentInfo) data.getSerializableExtra("CommentResponseData");
        // The comment is added directly to that share's reply list, and the whole adapter is
        // refreshed to show it.
        shareInfos.get(comment_position).getReponds().add(commentInfo);
        shareContentAdapter.notifyDataSetChanged();
      }
      // Hides the keyboard for request 10001 whether or not a comment was posted.
      DeviceUtils.hideKeyBoard(this);// 隐藏软件盘
    }

    // Passes every result on, including 10001, to the base class.
    super.onActivityResult(requestCode, resultCode, data);
  }

}
