/*
 * Renders MyForwardRankingMessage in the chat list and opens the shared ranking item when it is
 * tapped. bindView copies the message's sender and ranking fields into a ForwardBean and hands it
 * to the ForwardRankingView in the inflated layout. onItemClick chooses the picture or video path
 * from topType, then fetches that ranking's list from the server using the message's ctime and id.
 * It finds the shared item's position in that list and launches the matching viewer activity at
 * that index.
 */
package com.selvivio.mails.ui.view.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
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
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.AllLikeVideoData;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareRankImageInfo;
import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.ui.activity.VideoSnapPlayActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardRankingView;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

// 转发排行榜消息的展示提供者：绑定转发视图，点击后打开对应的排行榜图片或视频

@ProviderTag(messageContent = MyForwardRankingMessage.class)
public class MyForwardRankingMessageItemProvider extends IContainerItemProvider.MessageProvider<MyForwardRankingMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflates without a parent. The ViewHolder starts empty, and its view reference is filled
        // in on each bindView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message_forward_ranking, null);
        ViewHolder viewHolder = new ViewHolder();
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View v, int  position, MyForwardRankingMessage content, UIMessage data) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        // The view is looked up on every bind and stored in the holder. onItemClick later reads it
        // from the same tag to get the tapped image view.
        viewHolder.layoutForwardRanking = (ForwardRankingView) v.findViewById(R.id.layout_forward_ranking);

        // ctime is not copied to the bean, because only the click handler uses it, taking it
        // straight from the message.
        ForwardBean forwardBean = new ForwardBean();
        forwardBean.setFromUserId(content.getFromUserId());
        forwardBean.setFromUserAvatar(content.getFromUserAvatar());
        forwardBean.setFromUserName(content.getFromUserName());
        forwardBean.setForwardType(content.getForwardType());
        forwardBean.setTopType(content.getTopType());
        forwardBean.setPid(content.getPid());
        forwardBean.setImageUrl(content.getImageUrl());
        forwardBean.setShareVideoTime(content.getShareVideoTime());
        viewHolder.layoutForwardRanking.setVisibility(View.VISIBLE);
        viewHolder.layoutForwardRanking.setForwardRankingData(forwardBean);

    }

    @Override
    public Spannable getContentSummary(MyForwardRankingMessage customizeMessage) {
        // Every message of this type shows the same fixed summary text, whatever its fields hold.
        return new SpannableString("这是一条自定义消息CustomizeMessage");
    }



    @Override
    public void onItemClick(View view, int position, MyForwardRankingMessage content, UIMessage message) {

        Context context = view.getContext();

        // Only the exact string "1" selects the picture ranking. Any other value, including the
        // empty string a missing key decodes to, takes the video path.
        if ("1".equals(content.getTopType())) { // 1: 图片排行

            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The tapped image view is passed on so the pager can start from that view's on-screen
            // bounds.
            getShareRankImageList(context, content.getCtime(), content.getPid(), viewHolder.layoutForwardRanking.getRankingImageView());
        } else {
            getShareRankVideoList(context, content.getCtime(), content.getPid());
        }

    }

    private static class ViewHolder {
        ForwardRankingView layoutForwardRanking;
    }


    /**
     * 拉取分享的排行榜视频
     */
    private void getShareRankVideoList(final Context context, String ctime, final String vid) {
        BaseRequest request = new BaseRequest();
        // The server is queried by the ranking's ctime together with the shared item's id.
        request.addData("ctime", ctime);
        request.addData("id", vid);
        NetCore.getInstance().get("Share/topVideoDetail", request, new CallBack<AllLikeVideoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<AllLikeVideoData> response) {
                // Nothing opens unless the server reports success and returns at least one video.
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    ArrayList<AllLikeVideoData> listData = response.getData();
                    List<LikeVideoData> videoList = new ArrayList<>();

                    //查找当前分享的视频索引
                    int index = 0;
                    // index stays 0 when no entry matches vid, and otherwise ends on the last
                    // match. For example, with vids [a, b, c] and vid b, the player opens at
                    // position 1, passed as "1".
                    for (int i = 0; i < listData.size(); i++) {
                        LikeVideoData videoItem = new LikeVideoData();
                        videoItem.setVid(listData.get(i).getVid());
                        videoItem.setAvatar(listData.get(i).getAvatar());
                        videoItem.setUrl(listData.get(i).getPath());
                        videoItem.setTop(listData.get(i).getTop());
                        videoItem.setCover_map(listData.get(i).getCoverMap());
                        videoItem.setCtime(listData.get(i).getCtime());
                        videoList.add(videoItem);

                        if (vid.equals(listData.get(i).getVid())) {
                            index = i;
                        }
                    }

                    // The context is cast to Activity, so the message list must be hosted by an
                    // Activity. The video list is passed as a fastjson string.
                    VideoSnapPlayActivity.Launch((Activity) context, JSONArray.toJSONString(videoList), index + "", "0");

                }
            }

            // Failures are ignored here, so a failed video request leaves the tap with no visible
            // effect.
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onProgress(float progress) {

            }
        }, AllLikeVideoData.class);
    }

    /**
     * 拉取分享的排行榜图片
     */
    private void getShareRankImageList(final Context context, String ctime, final String pid, final ImageView imageView) {
        final BaseRequest request = new BaseRequest();
        request.addData("ctime", ctime);
        request.addData("id", pid);
        NetCore.getInstance().get("Share/topPicDetail", request, new CallBack<ShareRankImageInfo>() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(BaseResponse<ShareRankImageInfo> response) {

                // Unlike the video path, response.isSuccess() is not checked here. Only a
                // non-null, non-empty data list opens the pager.
                List<ShareRankImageInfo> imageInfoList = response.getData();

                if (imageInfoList != null && !imageInfoList.isEmpty()) {

                    List<AllLikePics> Picdata = new ArrayList<>();

                    //查找当前排行分享的图片索引
                    int index = 0;
                    List<Rect> bounderList = new ArrayList<>();
                    for (int i = 0; i < imageInfoList.size(); i++) {
                        AllLikePics picItem = new AllLikePics();
                        picItem.setAvatar(imageInfoList.get(i).avatar);
                        picItem.setUid(imageInfoList.get(i).uid);
                        picItem.setId(imageInfoList.get(i).id);
                        picItem.setIs_like(imageInfoList.get(i).isLike);
                        picItem.setLike_count(imageInfoList.get(i).likeCount);
                        picItem.setLikestatus(imageInfoList.get(i).likestatus);
                        picItem.setNickname(imageInfoList.get(i).nickname);
                        picItem.setOriginalurl(imageInfoList.get(i).originalurl);
                        picItem.setPath(imageInfoList.get(i).path);
                        picItem.setPid(imageInfoList.get(i).pid);
                        // setTop receives a String, built by appending the top value to an empty
                        // string.
                        picItem.setTop(imageInfoList.get(i).top + "");
                        picItem.setSource_id(imageInfoList.get(i).sourseId);
                        picItem.setWidth(imageInfoList.get(i).width);
                        picItem.setCtime(imageInfoList.get(i).ctime);
                        Picdata.add(picItem);

                        // This uses the same search as the video path: the last match wins, and
                        // the position defaults to 0.
                        if (pid.equals(imageInfoList.get(i).pid)) {
                            index = i;
                        }

                        // Every picture gets bounds measured from the same tapped image view, so
                        // the bounds list is exactly as long as the picture list.
                        bounderList.add(JMatrixUtil.getDrawableBoundsInView(imageView));

                    }

                    // The pager reads its pictures from the shared list, not from the intent.
                    MyApplication.likePicsListData.clear();
                    // The shared list is cleared first so pictures from an earlier open do not
                    // remain ahead of these ones, which would shift the index.
                    MyApplication.likePicsListData.addAll(Picdata);
                    // The pager is started for a result, with the index as a string. The cast here
                    // also requires the context to be an Activity.
                    AllLikeImagePagerActivity.LaunchForResult((Activity) context, index + "", Picdata, bounderList);

                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Unlike the video path, a failure here shows the error message as a toast.
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, ShareRankImageInfo.class);

    }



    @Override
    public void onItemLongClick(View view, int position, MyForwardRankingMessage content, UIMessage message) {

    }

}
