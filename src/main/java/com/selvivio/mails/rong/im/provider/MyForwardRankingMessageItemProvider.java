/*
 * Shows a forwarded ranking item in the chat list and, when it is tapped, fetches the whole
 * ranking it came from and opens a pager on the forwarded entry. Binding copies the message into a
 * ForwardBean for ForwardRankingView. A tap checks the top type: "1" requests the picture ranking,
 * and any other value requests the video ranking, each sending the message's ctime and pid as
 * "ctime" and "id". Both requests are asynchronous. The screen is launched only from the success
 * callback, after the server list has been converted into the pager's item type and the index of
 * the forwarded entry has been found.
 */
package com.selvivio.mails.rong.im.provider;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.selvivio.mails.R;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.AllLikeVideoData;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareRankImageInfo;
import com.selvivio.mails.rong.im.message.MyForwardRankingMessage;
import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.ui.activity.VideoSnapPlayActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardRankingView;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class MyForwardRankingMessageItemProvider extends BaseMessageItemProvider<MyForwardRankingMessage> {

    /**
     * Disables the inherited bubble and the name-prefixed summary, the same settings the other
     * forwarded providers use.
     */
    public MyForwardRankingMessageItemProvider() {
        mConfig.showSummaryWithName = false;
        mConfig.showContentBubble = false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message_forward_ranking, parent, false);
        return new ViewHolder(parent.getContext(), layout);
    }

    @Override
    protected void bindMessageContentViewHolder(final ViewHolder holder, final ViewHolder parentHolder, final MyForwardRankingMessage message, final UiMessage uiMessage, final int i, final List<UiMessage> list, final IViewProviderListener<UiMessage> iViewProviderListener) {
        // Only the sender, type, pid, image and video time are copied; the ranking list itself is
        // not loaded until the row is tapped.
        final ForwardRankingView forwardRankingView = holder.getView(R.id.layout_forward_ranking);
        final ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(message.getFromUserId());
        forwardBean.setFromUserAvatar(message.getFromUserAvatar());
        forwardBean.setFromUserName(message.getFromUserName());
        forwardBean.setForwardType(message.getForwardType());
        forwardBean.setTopType(message.getTopType());
        forwardBean.setPid(message.getPid());
        forwardBean.setImageUrl(message.getImageUrl());
        forwardBean.setShareVideoTime(message.getShareVideoTime());
        forwardRankingView.setVisibility(View.VISIBLE);
        forwardRankingView.setForwardRankingData(forwardBean);
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MyForwardRankingMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Context context = holder.getContext();
        // Null or any top type other than "1" takes the video branch. The picture branch also
        // passes this row's ranking image view so that the view's on-screen bounds can be measured
        // for the pager.
        if ("1".equals(message.getTopType())) {
            ForwardRankingView forwardRankingView = holder.getView(R.id.layout_forward_ranking);
            getShareRankImageList(context, message.getCtime(), message.getPid(), forwardRankingView.getRankingImageView());
        } else {
            getShareRankVideoList(context, message.getCtime(), message.getPid());
        }
        // Returns as soon as the request is issued; the screen opens later, if at all, from the
        // network callback.
        return true;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MyForwardRankingMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MyForwardRankingMessage message) {
        //字符常量
        //显示在会话列表的
        String example = "这是一条自定义消息CustomizeMessage";
        // Ignores the message, so every forwarded ranking gets the same summary.
        Spannable spannable = new SpannableString(example);
        return spannable;
    }

    /**
     * 热门视频
     *
     * @param pid   id
     * @param ctime ctime
     */
    private void getShareRankVideoList(Context context, String ctime, String pid) {
        // Sends the forwarded entry's ctime and pid. The start, progress and failure callbacks are
        // empty, so a failed video request has no visible effect.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("ctime", ctime);
        baseRequest.addData("id", pid);
        NetCore.getInstance().get("Share/topVideoDetail", baseRequest, new CallBack<AllLikeVideoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<AllLikeVideoData> response) {
                // Launches only when the response reports success and carries a non-empty list;
                // otherwise the tap does nothing.
                if (response.isSuccess()) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        ArrayList<AllLikeVideoData> allLikeSocialInfoArrayList = response.getData();
                        List<LikeVideoData> arrayList = new ArrayList<>();
                        int index = 0;
                        // Each server item becomes a LikeVideoData, with path copied into url, and
                        // server order is kept so positions line up. index is the position whose
                        // vid equals pid. For vids [a, b, c] and pid b it is 1. With no match it
                        // stays 0, with repeated matches the last one wins, and a null pid makes
                        // equals throw.
                        for (int i = 0; i < allLikeSocialInfoArrayList.size(); i++) {
                            LikeVideoData allLikeVideoData = new LikeVideoData();
                            allLikeVideoData.setVid(allLikeSocialInfoArrayList.get(i).getVid());
                            allLikeVideoData.setAvatar(allLikeSocialInfoArrayList.get(i).getAvatar());
                            allLikeVideoData.setUrl(allLikeSocialInfoArrayList.get(i).getPath());
                            allLikeVideoData.setTop(allLikeSocialInfoArrayList.get(i).getTop());
                            allLikeVideoData.setCover_map(allLikeSocialInfoArrayList.get(i).getCoverMap());
                            allLikeVideoData.setCtime(allLikeSocialInfoArrayList.get(i).getCtime());
                            arrayList.add(allLikeVideoData);
                            if (pid.equals(allLikeSocialInfoArrayList.get(i).getVid())) {
                                index = i;
                            }
                        }
                        // The list is passed as a JSON array string and the index as a decimal
                        // string such as "1", followed by the literal "0".
                        VideoSnapPlayActivity.Launch((Activity) context, JSONArray.toJSONString(arrayList), index + "", "0");
                    }
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        }, AllLikeVideoData.class);
    }


    /**
     * 热门图片
     *
     * @param ctime     ctime
     * @param pid       id
     * @param rImageView 视图
     */
    private void getShareRankImageList(Context context, String ctime, String pid, final ImageView rImageView) {
        // Uses the same parameters as the video request but a different endpoint; here a failure
        // is shown to the user as a toast.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.addData("ctime", ctime);
        baseRequest.addData("id", pid);

        NetCore.getInstance().get("Share/topPicDetail", baseRequest, new CallBack<ShareRankImageInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShareRankImageInfo> response) {
                // Unlike the video path, response.isSuccess() is not checked here; the pager opens
                // whenever the data list is non-null and non-empty.
                List<ShareRankImageInfo> shareRankImageInfoArrayList = response.getData();
                if (shareRankImageInfoArrayList != null && !shareRankImageInfoArrayList.isEmpty()) {
                    ArrayList<ShareRankImageInfo> otherLikePicsArrayList = new ArrayList<>();
                    List<AllLikePics> allLikePicsArrayList = new ArrayList<>();
                    List<ImgOptionEntity> imgOptionArrayList = new ArrayList<>();
                    int index = 0;
                    // Maps each ShareRankImageInfo to AllLikePics in server order, turning top
                    // into a string with + "" and copying sourseId into source_id. index compares
                    // pid with each item's pid field, not its id: for pids [x, y] and pid y it
                    // becomes 1. No match leaves 0, and duplicates keep the last match.
                    for (int i = 0; i < shareRankImageInfoArrayList.size(); i++) {
                        AllLikePics allLikePics = new AllLikePics();
                        allLikePics.setAvatar(shareRankImageInfoArrayList.get(i).avatar);
                        allLikePics.setUid(shareRankImageInfoArrayList.get(i).uid);
                        allLikePics.setId(shareRankImageInfoArrayList.get(i).id);
                        allLikePics.setIs_like(shareRankImageInfoArrayList.get(i).isLike);
                        allLikePics.setLike_count(shareRankImageInfoArrayList.get(i).likeCount);
                        allLikePics.setLikestatus(shareRankImageInfoArrayList.get(i).likestatus);
                        allLikePics.setNickname(shareRankImageInfoArrayList.get(i).nickname);
                        allLikePics.setOriginalurl(shareRankImageInfoArrayList.get(i).originalurl);
                        allLikePics.setPath(shareRankImageInfoArrayList.get(i).path);
                        allLikePics.setPid(shareRankImageInfoArrayList.get(i).pid);
                        allLikePics.setTop(shareRankImageInfoArrayList.get(i).top + "");
                        allLikePics.setSource_id(shareRankImageInfoArrayList.get(i).sourseId);
                        allLikePics.setWidth(shareRankImageInfoArrayList.get(i).width);
                        allLikePics.setCtime(shareRankImageInfoArrayList.get(i).ctime);
                        allLikePicsArrayList.add(allLikePics);
                        if (pid.equals(shareRankImageInfoArrayList.get(i).pid)) {
                            index = i;
                        }
                        // Bounds are measured from the single tapped image view for every item, so
                        // imgOptionArrayList has exactly one entry per picture, each taken from
                        // that one view.
                        ImgOptionEntity imgOptionEntity = JMatrixUtil.getDrawableBoundsInView(rImageView);
                        imgOptionArrayList.add(imgOptionEntity);
                    }
                    // The pager reads its pictures from the shared list, not from the intent.
                    MyApplication.likePicsListData.clear();
                    // The shared static list is cleared before refilling so entries from an
                    // earlier launch do not remain, and it has to be filled before the launch
                    // below.
                    MyApplication.likePicsListData.addAll(allLikePicsArrayList);
                    // The same list is also passed to the launcher, with the index converted to a
                    // string.
                    AllLikeImagePagerActivity.LaunchForResult((Activity) context, index + "", allLikePicsArrayList, imgOptionArrayList);
                }
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        }, ShareRankImageInfo.class);
    }
}
