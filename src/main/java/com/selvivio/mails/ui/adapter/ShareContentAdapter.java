/*
 * Binds each shared post (ShareInfo) into one feed row: the author header, topic-linked text with
 * a four-line expand toggle, a picture grid or video cover, forwarded store, goods, works or
 * article cards, inline comments and action buttons. convert decides which parts show by comparing
 * string flags such as like_type, top_type, store_id, goods_id, work_id and article_id with "0",
 * "1" and "2". Card branches later in convert overwrite the forward label text and click handler
 * set earlier, so their order matters. Taps open other activities directly, report to the host
 * through four listener interfaces with data-list positions, or first fetch data through NetCore
 * and then launch a screen. Behaviour also depends on the runtime class of the host Activity, and
 * own-content checks compare ids with MyApplication's USER_ID property.
 */
package com.selvivio.mails.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mtjsoft.groupavatarslib.utils.DisplayUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.AllLikePics;
import com.selvivio.mails.model.entity.CommentInfo;
import com.selvivio.mails.model.entity.LikeListCount;
import com.selvivio.mails.model.entity.LikeVideoData;
import com.selvivio.mails.model.entity.ShareInfo;
import com.selvivio.mails.model.entity.ShareRankImageInfo;
import com.selvivio.mails.model.entity.ShareUrls;
import com.selvivio.mails.model.entity.WorksArticleData;
import com.selvivio.mails.ui.activity.CommentListActivity;
import com.selvivio.mails.ui.activity.ComplaintActivity;
import com.selvivio.mails.ui.activity.ImagePagerActivity;
import com.selvivio.mails.ui.activity.MyWorksArticleActivity;
import com.selvivio.mails.ui.activity.MyWorksPicActivity;
import com.selvivio.mails.ui.activity.MyWorksVideoActivity;
import com.selvivio.mails.ui.activity.OtherPersonalActivity;
import com.selvivio.mails.ui.activity.RankingActivity;
import com.selvivio.mails.ui.activity.AllLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.ShareDetailActivity;
import com.selvivio.mails.ui.activity.ShareLikeImagePagerActivity;
import com.selvivio.mails.ui.activity.ShareListActivity;
import com.selvivio.mails.ui.activity.ShareRankingVideoPlayActivity;
import com.selvivio.mails.ui.activity.TopicDetailActivity;
import com.selvivio.mails.ui.activity.VideoPlayerNewActivity;
import com.selvivio.mails.ui.activity.WorksArticleDetailActivity;
import com.selvivio.mails.ui.activity.WorksPicDetailActivity;
import com.selvivio.mails.ui.activity.WorksVideoPlayActivity;
import com.selvivio.mails.ui.forwardchat.ForwardBean;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushBusinessView;
import com.selvivio.mails.ui.forwardchat.ForwardShortPushView;
import com.selvivio.mails.ui.forwardchat.ForwardWorksArticleView;
import com.selvivio.mails.ui.forwardchat.ForwardWorksView;
import com.selvivio.mails.ui.friendspace.FriendSpaceActivity;
import com.selvivio.mails.ui.shortpush.ShortPushBusinessDetailsActivity;
import com.selvivio.mails.ui.shortpush.ShotPushBusinessListActivity;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.widget.BottomDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DateUtil;
import com.selvivio.mails.utils.NewIntentUtils;
import com.selvivio.mails.utils.PopupWindowUtils;
import com.selvivio.mails.utils.TimeUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.TopicHelper;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row is inflated from the single layoutResId given to the constructor, so all per-item
 * variation comes from showing, hiding and refilling views in convert.
 */
public class ShareContentAdapter extends BaseQuickAdapter<ShareInfo, BaseViewHolder> {
	
	/**
	 * Host activity, used as the context for launches and resources. Its runtime class is compared
	 * with ShareListActivity, TopicDetailActivity and OtherPersonalActivity to switch click and
	 * layout behaviour.
	 */
	Activity mContext;
	
	/**
	 * The four callbacks are set by the host through the setters below. Each call subtracts the
	 * header count from the adapter position, so the host receives an index into the data list:
	 * with one header, adapter position 3 becomes 2.
	 */
	private OnHuifuPinglunListener mOnHuifuPinglunListener;
	private OnDeleteClickListener mOnDeleteClickListener;
	private OnShieldShareClickListener mOnShieldShareClickListener;
	private OnPinglunClickListener mOnPinglunClickListener;
	
    /**
     * The same Activity is kept for launches and class checks, and datas is passed to the base
     * adapter as its backing list.
     */
    public ShareContentAdapter(Activity context, int layoutResId, List<ShareInfo> datas) {
        super(layoutResId, datas);
        this.mContext = context;
    }

	/**
	 * Runs on every bind and rebind of a recycled row. Most views are therefore set in both
	 * branches of each check, because visibility, text and listeners left by the previous item
	 * would otherwise stay on screen.
	 */
	@Override
	protected void convert(BaseViewHolder helper, final ShareInfo item) {
		final TextView tvNickname = helper.getView(R.id.tv_nickname);
		// The nickname wins when it is non-empty; otherwise the name field is shown. Both values
		// go through AppUtils.decode.
		if (!TextUtils.isEmpty(item.getNickname())) {
			tvNickname.setText(AppUtils.decode(item.getNickname()));
		} else {
			tvNickname.setText(AppUtils.decode(item.getName()));
		}

		final TextView tv_item_content = helper.getView(R.id.tv_item_content);
		final TextView tv_item_content_develop = helper.getView(R.id.tv_item_content_develop);

		// Text is hidden for empty titles and for like_type "1" or "2" forwards, which get a label
		// instead. The second copy is cleared as well, so its measured line count cannot trigger
		// the expand toggle.
		if (TextUtils.isEmpty(item.getTitle()) || (!TextUtils.isEmpty(item.getLike_type()) && ("1".equals(item.getLike_type()) || "2".equals(item.getLike_type())))) {
			tv_item_content.setVisibility(View.GONE);
			tv_item_content_develop.setVisibility(View.GONE);
			tv_item_content_develop.setText("");
		} else {
			tv_item_content.setVisibility(View.VISIBLE);
			tv_item_content_develop.setVisibility(View.VISIBLE);
			// Both views get the same spanned text, built from the decoded title plus the topic
			// name and id. The second copy is the one measured after layout to decide whether the
			// first needs truncating.
			tv_item_content.setText(TopicHelper.getTopicTextView(mContext, AppUtils.decode(item.getTitle()), item.getTalk_name(), item.getTalk_id()));
			tv_item_content_develop.setText(TopicHelper.getTopicTextView(mContext, AppUtils.decode(item.getTitle()), item.getTalk_name(), item.getTalk_id()));
		}

		// Needed so the clickable spans inside the topic text respond to taps; without a movement
		// method they render but do nothing.
		tv_item_content.setMovementMethod(LinkMovementMethod.getInstance());
		tv_item_content_develop.setMovementMethod(LinkMovementMethod.getInstance());

		tv_item_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail page opens only outside the share list and topic detail screens, and
				// only for posts that are not ranking forwards (top_type "1" or "2"). The tap on
				// ll_content_layout below applies the same rule.
				if (mContext.getClass() != ShareListActivity.class && mContext.getClass() != TopicDetailActivity.class
						&& !"1".equals(item.getTop_type()) && !"2".equals(item.getTop_type())) {
					ShareDetailActivity.Launch(mContext, item.getSid());
				}
			}
		});

		final TextView tv_develop = helper.getView(R.id.tv_develop);
		final TextView tv_develop_dot = helper.getView(R.id.tv_develop_dot);

		final TextView tvZhuanfaName = helper.getView(R.id.tv_zhuanfaname);

		LinearLayout ll_share_content = helper.getView(R.id.ll_share_content);
		// Label precedence: like_type "1" or "2" first, shown in grey; then top_type "1" or "2";
		// then a non-empty zhuanfaname; otherwise the label is hidden. Store, goods and works
		// cards further down may replace this text and its click handler.
		if (!TextUtils.isEmpty(item.getLike_type()) && ("1".equals(item.getLike_type()) || "2".equals(item.getLike_type()))) {
			tvZhuanfaName.setVisibility(View.VISIBLE);
			if ("1".equals(item.getLike_type())) {
				tvZhuanfaName.setText("转发自他的喜欢照片");
			} else {
				tvZhuanfaName.setText("转发自他的喜欢视频");
			}
			tvZhuanfaName.setTextColor(mContext.getResources().getColor(R.color.color_text_999));
		} else {
			tvZhuanfaName.setTextColor(mContext.getResources().getColor(R.color.c_ff6b00));
			// “”无 1图片 2视频
			if ("1".equals(item.getTop_type())) {
				tvZhuanfaName.setVisibility(View.VISIBLE);
				tvZhuanfaName.setText("转发自榜单照片");
			} else {
				if ("2".equals(item.getTop_type())) {
					tvZhuanfaName.setVisibility(View.VISIBLE);
					tvZhuanfaName.setText("转发自榜单视频");
				} else {
					if (!TextUtils.isEmpty(item.getZhuanfaname())) {
						tvZhuanfaName.setVisibility(View.VISIBLE);
						tvZhuanfaName.setText("转发自" + AppUtils.decode(item.getZhuanfaname()));
					} else {
						tvZhuanfaName.setVisibility(View.GONE);
					}
				}
			}
		}

		// Ranking forwards fetch the counts and open the ranking screen. Liked-photo and
		// liked-video forwards do nothing. Any other post opens the personal page for tid.
		tvZhuanfaName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("1".equals(item.getTop_type()) || "2".equals(item.getTop_type())) {
					getLikeListCount(item.getTop_type());
				} else {
					if (TextUtils.isEmpty(item.getLike_type()) || (!"1".equals(item.getLike_type()) && !"2".equals(item.getLike_type()))) {
						OtherPersonalActivity.Launch(mContext, item.getTid());
					}
				}
			}
		});

		// A line count is only valid after layout, so the check is posted to run after this bind
		// pass. By then the card branches below may have set the measured copy's text to empty,
		// and those rows never get the expand toggle.
		tv_item_content_develop.post(new Runnable() {
			@Override
			public void run() {
				// The toggle views are hidden first because a recycled row may have shown them for
				// an earlier item.
				tv_develop.setVisibility(View.GONE);
				tv_develop_dot.setVisibility(View.GONE);
				// More than four lines collapses the text to four and marks the toggle with tag
				// "1", the collapsed state. In this state a long press only clears the highlight
				// and returns false, so the press is not consumed.
				if (tv_item_content_develop.getLineCount() > 4) {
					tv_item_content.setMaxLines(4);
					tv_develop.setVisibility(View.VISIBLE);
					tv_develop_dot.setVisibility(View.VISIBLE);
					tv_develop.setText("展开");
					tv_develop.setTag("1");

					tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));
							return false;
						}
					});

				} else {
					// Short text never collapses, so a long press always offers the copy popup and
					// tints the background. Returning true consumes the press, so the normal click
					// listener does not also fire.
					tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							showTextLongClickPopupWindow(tv_item_content);
							tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.c_55cccccc));

							return true;
						}
					});
				}
			}
		});

		// Tag "1" means collapsed and "2" means expanded. Each tap flips the tag, the label, the
		// dot and the line cap, and swaps the long-click handler to match the new state.
		tv_develop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (tv_develop.getTag().equals("1")) {
					tv_develop.setText("收起");
					tv_develop_dot.setVisibility(View.GONE);
					// Integer.MAX_VALUE removes the line cap so the full text shows.
					tv_item_content.setMaxLines(Integer.MAX_VALUE);

					// When expanded, the copy popup is offered and the long click is consumed.
					tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							showTextLongClickPopupWindow(tv_item_content);
							tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.c_55cccccc));

							return true;
						}
					});
					tv_develop.setTag("2");
				} else {
					// Collapsing restores the same four-line cap used by the posted check.
					tv_item_content.setMaxLines(4);
					tv_develop_dot.setVisibility(View.VISIBLE);

					tv_item_content.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							tv_item_content.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));

							return false;
						}
					});

					tv_develop.setText("展开");
					tv_develop.setTag("1");
				}
			}
		});
		
		// tv_date is written only when formatctime is non-empty.
		if (!TextUtils.isEmpty(item.getFormatctime())) {
			helper.setText(R.id.tv_date, item.getFormatctime());
		}
		
		//头像
		RoundImageView ivHeadImage = helper.getView(R.id.iv_head_image);
		GlideUtils.loadRoundImg(mContext, item.getAvatar(), ivHeadImage);
		
		//图片
		RecyclerView rlvPictures = helper.getView(R.id.rlv_pictures);
		RoundImageView rivVideoCover = helper.getView(R.id.riv_video_cover);
		//评论图片
		ImageView iv_comment = helper.getView(R.id.iv_comment);
		
        if (item.getImages() != null && !item.getImages().isEmpty()) {
        	rlvPictures.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            
            for (int i = 0; i < item.getImages().size(); i++) {
				datas.add("https://" + item.getImages().get(i).getUrl());
			}
            
			ShareGridImageAdapter mGridAdapter;
            // All four branches pass the item's width and height to the grid adapter; only the
            // item layout and the column count change. The 3-and-more case reuses the two-image
            // item layout.
            if (item.getImages().size() == 1) {
            	mGridAdapter = new ShareGridImageAdapter(mContext, R.layout.item_one_grid_images, datas, item.getWidth(), item.getHeight());
            	rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 1));
            	LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // setMargins takes pixels: 21 on top and 14 on the right in every branch except
                // the four-image one.
                linearParams.setMargins(0, 21, 14, 0);
            	rlvPictures.setLayoutParams(linearParams);
			} else if(item.getImages().size() == 2) {
				rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 2));
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearParams.setMargins(0, 21, 14, 0);
            	rlvPictures.setLayoutParams(linearParams);
            	mGridAdapter = new ShareGridImageAdapter(mContext, R.layout.item_two_grid_images, datas, item.getWidth(), item.getHeight());
            } else if (item.getImages().size() == 4) {
            	rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 2));
            	LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Four images use a right margin of 250 px, which narrows the two-column grid.
                linearParams.setMargins(0, 21, 250, 0);
            	rlvPictures.setLayoutParams(linearParams);
            	mGridAdapter = new ShareGridImageAdapter(mContext, R.layout.item_four_grid_images, datas, item.getWidth(), item.getHeight());
            } else {
            	 rlvPictures.setLayoutManager(new GridLayoutManager(mContext, 3));
            	 LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                 linearParams.setMargins(0, 21, 14, 0);
             	 rlvPictures.setLayoutParams(linearParams);
            	mGridAdapter = new ShareGridImageAdapter(mContext, R.layout.item_two_grid_images, datas, item.getWidth(), item.getHeight());
            }
            rlvPictures.setAdapter(mGridAdapter);
            // The listener is created on each bind and captures this item, datas and mGridAdapter,
            // so a tap always acts on the item last bound into this row.
            mGridAdapter.setOnPickerListener(new ShareGridImageAdapter.OnPickerListener() {
    			@Override
    			public void onPicker(int position, List<ImgOptionEntity> selects) {
    				// canNewIntent gates the tap; when it returns false nothing launches.
    				if (!NewIntentUtils.canNewIntent()) {
						return;
					}
    				// A tap whose position equals the image count is ignored; every other index
    				// refers to a real picture.
    				if (datas.size() != position) {
                        // Ranking photo forwards load the full ranking list from the server before
                        // opening a pager. Liked-photo forwards open the like pager with the
                        // grid's selection list. All other posts open ImagePagerActivity with the
                        // on-screen bounds collected from each grid image view.
                        if ("1".equals(item.getTop_type())) {
                            getShareRankImageList(item.getSid(), item.getTop_pid(), mGridAdapter.getImageViews().get(position));
                        } else {
                            if (TextUtils.isEmpty(item.getLike_type()) || !"1".equals(item.getLike_type())) {
                                List<ImgOptionEntity> mImgOptionEntities = new ArrayList<>();
                                String[] imgs = new String[datas.size()];
                                for (int i=0; i<mGridAdapter.getImageViews().size(); i++) {
                                    mImgOptionEntities.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                                }
                                imageBrower(position, item.getImages(), mImgOptionEntities);
                            } else {
                                List<ImgOptionEntity> mImgOptionEntities = new ArrayList<>();
                                for (int i=0; i<mGridAdapter.getImageViews().size(); i++) {
                                    mImgOptionEntities.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                                }
                                ShareLikeImagePagerActivity.Launch(mContext, position, item.getImages(), 2, selects, item.getZhuanfaname(), item.getTitle());
                            }
                        }
    				}
    			}
    		});
        } else {
        	rlvPictures.setVisibility(View.GONE);
        }

        RelativeLayout rl_video_cover = helper.getView(R.id.rl_video_cover);
        // The video cover shows when the item has a non-empty video URL and either work_id or
        // article_id is empty or "0". Showing it also hides the picture grid, so a video takes
        // precedence over images.
        if (item.getVideo_url() != null && !TextUtils.isEmpty(item.getVideo_url().getUrl()) &&
                (TextUtils.isEmpty(item.getWork_id()) || "0".equals(item.getWork_id()) || TextUtils.isEmpty(item.getArticle_id()) || "0".equals(item.getArticle_id()))) {
        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_video_cover.getLayoutParams();
        	int width = DisplayUtils.getWindowsWidth(mContext);
        	// Cover height is 9/16 of the screen width minus 40 px, using integer division. For a
        	// 1080 px screen: (1080 − 40) × 9 / 16 = 9360 / 16 = 585.
        	lp.height = (width - 40) * 9 / 16;
        	rl_video_cover.setLayoutParams(lp);
        	rlvPictures.setVisibility(View.GONE);
        	rl_video_cover.setVisibility(View.VISIBLE);
        	GlideUtils.loadRoundImg(helper.itemView.getContext(), item.getVideo_url().getCover_map(), rivVideoCover);
        	rl_video_cover.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ranking videos fetch their details first. Liked-video forwards build a
					// ShareUrls from the getVedio_url fields plus zhuanfa_vid, because their data
					// sits there rather than in getVideo_url. Every other post passes getVideo_url
					// serialised as JSON.
					if ("2".equals(item.getTop_type())) {
						getShareRankingVideoDetail(mContext, item.getSid(), item.getTop_pid());
					} else if (!TextUtils.isEmpty(item.getLike_type()) && "2".equals(item.getLike_type())) {
						//item.getVedio_url() 转成  item.getVideo_url()
						ShareUrls mVideoUrl = new ShareUrls();
						mVideoUrl.setId(item.getZhuanfa_vid());
						mVideoUrl.setCover_map(item.getVedio_url().getCover_map());
						mVideoUrl.setVideo_duration(item.getVedio_url().getVideo_duration());
						mVideoUrl.setUrl(item.getVedio_url().getUrl());
						mVideoUrl.setIslike(item.getVedio_url().getIslike());
						mVideoUrl.setCtime(item.getVedio_url().getCtime());
						// The cast requires the row's view to have been inflated with an Activity
						// context.
						VideoPlayerNewActivity.Launch((Activity) helper.itemView.getContext(), JSONObject.toJSONString(mVideoUrl), item.getAvatar());
					} else {
						VideoPlayerNewActivity.Launch((Activity) helper.itemView.getContext(), JSONObject.toJSONString(item.getVideo_url()), item.getAvatar());
					}
				}
			});
        	// An empty duration shows "00:00". Otherwise the string is parsed with Long.valueOf,
        	// which throws NumberFormatException on non-numeric text, and the result is formatted
        	// by TimeUtils.formatTimeS.
        	if (TextUtils.isEmpty(item.getVideo_url().getVideo_duration())) {
            	helper.setText(R.id.tv_video_duration, "00:00");
        	} else {
            	helper.setText(R.id.tv_video_duration, TimeUtils.formatTimeS(Long.valueOf(item.getVideo_url().getVideo_duration())));
        	}
        } else {
        	rl_video_cover.setVisibility(View.GONE);
        }
        ForwardShortPushView mForwardShortPushView = helper.getView(R.id.layout_share_short_push);
        // Store card: store_id is set and not "0", while goods_id is empty or "0". The goods card
        // below needs both ids set, so at most one of the two cards shows.
        if (!TextUtils.isEmpty(item.getStore_id()) && !"0".equals(item.getStore_id()) && (TextUtils.isEmpty(item.getGoods_id()) || "0".equals(item.getGoods_id()))) {
            // Clearing the measured copy here, before the posted line check runs, keeps the expand
            // toggle hidden for this card.
            tv_item_content_develop.setText("");
            mForwardShortPushView.setVisibility(View.VISIBLE);
            // The bean is filled from the store fields only; unlike the goods card, the post title
            // is not passed.
            ForwardBean data = new ForwardBean();
            data.setImageUrl(item.getPics_min());
            //商店标题
            data.setShortPushTitle(item.getStore_name());
            data.setShortPushType(item.getStore_type());
            //用户昵称
            data.setFromUserName(item.getStore_owner_name());
            //用户头像
            data.setFromUserAvatar(item.getStore_owner_avatar());
            //用户id
            data.setFromUserId(item.getStore_uid());
            mForwardShortPushView.setForwardShortPushData(data);
            tv_item_content.setVisibility(View.GONE);
            mForwardShortPushView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShotPushBusinessListActivity.Launch(mContext, item.getStore_id(), item.getStore_name(), false, false);
                }
            });
            // The card hides its own source name because tvZhuanfaName shows the source with its
            // own click target.
            mForwardShortPushView.setForwardNameVisibility(false);
            tvZhuanfaName.setVisibility(View.VISIBLE);
            tvZhuanfaName.setText("商推转发自" + item.getStore_owner_name());
            // Replaces the label listener set earlier, so a tap opens the store owner's page
            // instead of tid's page.
            tvZhuanfaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherPersonalActivity.Launch(mContext, item.getStore_uid());
                }
            });
        } else {
            mForwardShortPushView.setVisibility(View.GONE);
        }

        ForwardShortPushBusinessView layout_share_short_push_business = helper.getView(R.id.layout_share_short_push_business);
        // Goods card: both store_id and goods_id are set and not "0". It also carries the goods
        // id, thumbnail and post title. Tapping the card opens goods details for a result; tapping
        // the label opens the store list.
        if (!TextUtils.isEmpty(item.getStore_id()) && !"0".equals(item.getStore_id()) && !TextUtils.isEmpty(item.getGoods_id()) && !"0".equals(item.getGoods_id())) {
            tv_item_content_develop.setText("");
            layout_share_short_push_business.setVisibility(View.VISIBLE);
            ForwardBean data = new ForwardBean();
            data.setImageUrl(item.getPics_min());
            //商店标题
            data.setShortPushTitle(item.getStore_name());
            data.setShortPushType(item.getStore_type());
            //用户昵称
            data.setFromUserName(item.getStore_owner_name());
            //用户头像
            data.setFromUserAvatar(item.getStore_owner_avatar());
            //用户id
            data.setFromUserId(item.getStore_uid());
            data.setShortPushGoodsPicsMin(item.getPics_min());
            data.setShortPushGoodsId(item.getGoods_id());
            data.setShortPushGoodsTitle(item.getTitle());
            layout_share_short_push_business.setForwardShortPushBusinessData(data);
            tv_item_content.setVisibility(View.GONE);
            layout_share_short_push_business.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortPushBusinessDetailsActivity.LaunchForResult(mContext, item.getGoods_id(), item.getStore_id());
                }
            });
            layout_share_short_push_business.setForwardNameVisibility(false);
            tvZhuanfaName.setVisibility(View.VISIBLE);
            tvZhuanfaName.setText("商品转发自商推·" + item.getStore_name());
            tvZhuanfaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShotPushBusinessListActivity.Launch(mContext, item.getStore_id(), item.getStore_name(), false, false);
                }
            });
        } else {
            layout_share_short_push_business.setVisibility(View.GONE);
        }

        ForwardWorksView layout_share_works = helper.getView(R.id.layout_share_works);
        // Works card: work_id is set while article_id is empty or "0". The article card below
        // needs both set, so at most one of them shows. A tap picks the works screen by work_type
        // "1", "3" or "2"; any other value does nothing.
        if (!TextUtils.isEmpty(item.getWork_id()) && !"0".equals(item.getWork_id()) && (TextUtils.isEmpty(item.getArticle_id()) || "0".equals(item.getArticle_id()))) {
            tv_item_content_develop.setText("");
            layout_share_works.setVisibility(View.VISIBLE);
            ForwardBean data = new ForwardBean();
            data.setImageUrl(item.getPics_min());
            data.setWorksTitle(item.getWork_name());
            data.setWorksType(item.getWork_type());
            //用户昵称
            data.setFromUserName(item.getWork_owner_name());
            //用户头像
            data.setFromUserAvatar(item.getWork_owner_avatar());
            //用户id
            data.setFromUserId(item.getWork_uid());
            layout_share_works.setForwardWorksData(data);
            tv_item_content.setVisibility(View.GONE);
            layout_share_works.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getWork_type())) {
                        MyWorksArticleActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("3".equals(item.getWork_type())) {
                        MyWorksPicActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("2".equals(item.getWork_type())) {
                        MyWorksVideoActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    }
                }
            });
            // As with the store card, the source name moves to tvZhuanfaName, whose tap opens the
            // works owner's page.
            layout_share_works.setForwardNameVisibility(false);
            tvZhuanfaName.setVisibility(View.VISIBLE);
            tvZhuanfaName.setText("作品转发自" + item.getWork_owner_name());
            tvZhuanfaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherPersonalActivity.Launch(mContext, item.getWork_uid());
                }
            });
        } else {
            layout_share_works.setVisibility(View.GONE);
        }

        //作品文章
        ForwardWorksArticleView layout_share_works_article = helper.getView(R.id.layout_share_works_article);
        // Article card: both work_id and article_id are set and not "0". A tap routes by work_type
        // to the article, picture or video detail screen.
        if (!TextUtils.isEmpty(item.getWork_id()) && !"0".equals(item.getWork_id()) && !TextUtils.isEmpty(item.getArticle_id()) && !"0".equals(item.getArticle_id())) {
            tv_item_content_develop.setText("");
            layout_share_works_article.setVisibility(View.VISIBLE);
            ForwardBean data = new ForwardBean();
            data.setImageUrl(item.getPics_min());
            data.setWorksTitle(item.getWork_name());
            data.setWorksType(item.getWork_type());
            //用户昵称
            data.setFromUserName(item.getWork_owner_name());
            //用户头像
            data.setFromUserAvatar(item.getWork_owner_avatar());
            //用户id
            data.setFromUserId(item.getWork_uid());
            data.setWorksArticleId(item.getArticle_id());
            data.setWorksArticlePicsMin(item.getPics_min());
            data.setWorksArticleTitle(item.getTitle());
            layout_share_works_article.setForwardWorksArticleData(data);
            tv_item_content.setVisibility(View.GONE);
            layout_share_works_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getWork_type())) {
                        WorksArticleDetailActivity.Launch(mContext, item.getArticle_id(), "1", item.getWork_id());
                    } else if ("3".equals(item.getWork_type())) {
                        // Picture works open WorksPicDetailActivity with a one-element list built
                        // from this item. The selection is the bounds of the tapped card view
                        // itself.
                        List<ImgOptionEntity> mSelectList = new ArrayList<>();
                        mSelectList.add(JMatrixUtil.getDrawableBoundsInView(v));
                        List<WorksArticleData> mList = new ArrayList<>();
                        WorksArticleData mWorksArticleData = new WorksArticleData();
                        mWorksArticleData.setWorksId(item.getWork_id());
                        mWorksArticleData.setId(item.getArticle_id());
                        mWorksArticleData.setName(item.getTitle());
                        mWorksArticleData.setContent(item.getTitle());
                        mWorksArticleData.setMin_media_url(item.getPics_min());
                        // The full media URL is the thumbnail URL with that query suffix removed.
                        // If the suffix is absent, replace leaves the string unchanged.
                        mWorksArticleData.setMedia_url(item.getPics_min().replace("?imageView2/1/w/500/h/500", ""));
                        mList.add(mWorksArticleData);
                        WorksPicDetailActivity.LaunchForResult(mContext, "0", mList, mSelectList, item.getWork_id());
                    } else if ("2".equals(item.getWork_type())) {
                        List<WorksArticleData> mList = new ArrayList<>();
                        WorksArticleData mWorksArticleData = new WorksArticleData();
                        mWorksArticleData.setWorksId(item.getWork_id());
                        mWorksArticleData.setId(item.getArticle_id());
                        mWorksArticleData.setName(item.getTitle());
                        mWorksArticleData.setContent(item.getTitle());
                        mWorksArticleData.setMin_media_url(item.getPics_min());

                        // Video works use the post's video URL when there is one; otherwise
                        // media_url stays unset and only the thumbnail goes along as the cover.
                        if (item.getVideo_url() != null && item.getVideo_url().getUrl() != null) {
                            mWorksArticleData.setMedia_url(item.getVideo_url().getUrl());
                        }
                        mWorksArticleData.setVideo_cover_pic(item.getPics_min());
                        mList.add(mWorksArticleData);
                        WorksVideoPlayActivity.Launch(mContext, "0", mList, item.getWork_id());
                    }
                }
            });
            layout_share_works_article.setForwardNameVisibility(false);
            tvZhuanfaName.setVisibility(View.VISIBLE);
            // The label prefix follows work_type: "1" is article, "3" is picture, and any other
            // value gets the video prefix. The click handler below does nothing for values other
            // than "1", "2" and "3".
            if ("1".equals(item.getWork_type())) {
                tvZhuanfaName.setText("文章转发自作品·" + item.getWork_name());
            } else if ("3".equals(item.getWork_type())) {
                tvZhuanfaName.setText("图片转发自作品·" + item.getWork_name());
            } else {
                tvZhuanfaName.setText("视频转发自作品·" + item.getWork_name());
            }

            tvZhuanfaName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getWork_type())) {
                        MyWorksArticleActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("3".equals(item.getWork_type())) {
                        MyWorksPicActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    } else if ("2".equals(item.getWork_type())) {
                        MyWorksVideoActivity.Launch(mContext, item.getWork_id(), item.getWork_name(), false, false);
                    }
                }
            });
        } else {
            layout_share_works_article.setVisibility(View.GONE);
        }

        RecyclerView rlv_comment_list = helper.getView(R.id.rlv_comment_list);
        // The nested comment adapter works on the item's reponds list itself, so the removal in
        // delSelfComment shows up here once the rows are rebound.
        if (item.getReponds() != null && !item.getReponds().isEmpty()) {
        	rlv_comment_list.setVisibility(View.VISIBLE);
        	
        	final CommentsMainAdapter commentsMainAdapter = new CommentsMainAdapter(R.layout.item_comment_main, item.getReponds());
        	rlv_comment_list.setLayoutManager(new LinearLayoutManager(mContext));
        	rlv_comment_list.setAdapter(commentsMainAdapter);
        	
        	commentsMainAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Tapping a comment on someone else's post opens the comment list. In
					// ShareListActivity, and on one's own post, the host is instead given the post
					// index and the comment index.
					if(!MyApplication.getInstance().getProperty("USER_ID").equals(item.getUid())) {
						if (mContext.getClass() != ShareListActivity.class) {
							CommentListActivity.Launch(mContext, item.getSid());
						} else {
							mOnHuifuPinglunListener.onHuifuPinglun(helper.getAdapterPosition() - getHeaderLayoutCount(), position);
						}
					} else {
						mOnHuifuPinglunListener.onHuifuPinglun(helper.getAdapterPosition() - getHeaderLayoutCount(), position);
					}
				}
			});
        	commentsMainAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
					// Only a comment's author can long-press it: the comment text is tinted, the
					// delete dialog opens, and true consumes the press. For anyone else's comment
					// the method returns false.
					if (item.getReponds().get(position).getUid().equals(MyApplication.getInstance().getProperty("USER_ID"))) {
                        View viewByPosition = commentsMainAdapter.getViewByPosition(rlv_comment_list, position, R.id.tv_commenter_content);
                        viewByPosition.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.c_d5d5d5_80));
                        showDeleteCommentDialog(helper.itemView.getContext(), item, position, viewByPosition);
						return true;
					} else {
						return false;
					}
				}
			});
        } else {
        	rlv_comment_list.setVisibility(View.GONE);
        }
        
        // The icon is made visible on every bind because the checks below may have hidden it for a
        // recycled row.
        iv_comment.setVisibility(View.VISIBLE);
        if (item.getIspinglun() != null && item.getIspinglun().equals("1")) {
        	iv_comment.setImageResource(R.mipmap.icon_comment);
        }
        
        RelativeLayout rl_shield = helper.getView(R.id.rl_shield);
        // Default 0; set to 1 when iszhuan is "1". It is later copied into finalCommentType
        // because the anonymous listener can only capture effectively final locals.
        int commentType = 0;
        // iszhuan "1" switches to the forward icon and shows the shield button.
        if (item.getIspinglun() != null && "1".equals(item.getIszhuan())) {
        	iv_comment.setImageResource(R.mipmap.icon_zhuanfa);
        	commentType = 1;
        	rl_shield.setVisibility(View.VISIBLE);
        } else {
        	rl_shield.setVisibility(View.GONE);
        }
        
        // When both ispinglun and iszhuan are "0", the comment icon and the shield button are both
        // hidden.
        if (item.getIspinglun() != null && item.getIszhuan() != null) {
        	if (item.getIszhuan().equals("0") && item.getIspinglun().equals("0")) {
            	iv_comment.setVisibility(View.GONE);
            	rl_shield.setVisibility(View.GONE);
        	} 
        }
        
        // Shield taps are forwarded only when a listener has been set.
        rl_shield.setOnClickListener(v -> {
			if (mOnShieldShareClickListener != null) {
				mOnShieldShareClickListener.onShield(helper.getAdapterPosition() - getHeaderLayoutCount());
			}
		});
        
        RelativeLayout rl_delete = helper.getView(R.id.rl_delete);
        // The delete button shows for the post's author, or when the current USER_ID property
        // equals "6".
        if (item.getUid().equals(MyApplication.getInstance().getProperty("USER_ID")) || "6".equals(MyApplication.getInstance().getProperty("USER_ID"))) {
        	rl_delete.setVisibility(View.VISIBLE);
        	rl_delete.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (mOnDeleteClickListener != null) {
    					mOnDeleteClickListener.onDelete(helper.getAdapterPosition() - getHeaderLayoutCount());
    				}
    			}
    		});
        } else {
        	rl_delete.setVisibility(View.GONE);
        }
        
        RelativeLayout rl_comment = helper.getView(R.id.rl_comment);
        
        LinearLayout ll_content_layout = helper.getView(R.id.ll_content_layout);
        ll_content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext.getClass() != ShareListActivity.class && mContext.getClass() != TopicDetailActivity.class
						&& !"1".equals(item.getTop_type()) && !"2".equals(item.getTop_type())) {
					ShareDetailActivity.Launch(mContext, item.getSid());
				}
			}
		});
        
        // The avatar always opens the author's personal page, including for one's own posts.
        ivHeadImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherPersonalActivity.Launch(mContext, item.getUid());
			}
		});

		// A long press on someone else's avatar opens the bottom dialog; is_friend "1" passes type
		// 1, which adds the friend-space option. It always returns true, even on one's own avatar,
		// so no click follows the long press.
		ivHeadImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!item.getUid().equals(MyApplication.getInstance().getProperty("USER_ID"))) {
					if (!TextUtils.isEmpty(item.getIs_friend()) && "1".equals(item.getIs_friend())) {
						showBottomDialog(mContext, item.getUid(), 1);
					} else {
						showBottomDialog(mContext, item.getUid(), 0);
					}
				}
				return true;
			}
		});
        
        // type "1" gets an orange nickname and shows iv_friend_visible; any other value gets the
        // dark colour and hides that icon.
        if (item.getType() != null && item.getType().equals("1")) {
        	tvNickname.setTextColor(Color.parseColor("#FF7708"));
        	helper.setGone(R.id.iv_friend_visible, true);
        } else {
        	tvNickname.setTextColor(Color.parseColor("#2A2A30"));
        	helper.setGone(R.id.iv_friend_visible, false);
        }
        
        RelativeLayout rlShareHead = helper.getView(R.id.rl_share_head);
        TextView tvFormatdate = helper.getView(R.id.tv_formatdate);
        // On a personal page the header and comment button are hidden, and the date shows as
        // yyyy-MM-dd. Appending "000" to ctime multiplies it by 1000 in text form, so "12345"
        // parses as 12345000.
        if (mContext.getClass() == OtherPersonalActivity.class) {
        	rl_comment.setVisibility(View.GONE);
        	rlShareHead.setVisibility(View.GONE);
        	tvFormatdate.setVisibility(View.VISIBLE);
        	helper.setGone(R.id.tv_date, false);
        	tvFormatdate.setText(DateUtil.getDateByFormat(Long.parseLong(item.getCtime() + "000"), "yyyy-MM-dd"));
        } else {
        	rl_comment.setVisibility(View.VISIBLE);
        	int finalCommentType = commentType;
        	rl_comment.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// type is the commentType captured at bind time, 0 or 1.
    				mOnPinglunClickListener.onPinglunClick(helper.getAdapterPosition() - getHeaderLayoutCount(), finalCommentType);
    			}
    		});
        }

		// A non-empty service shows as "@" plus its value; when empty, the view is gone.
		if (!TextUtils.isEmpty(item.getService())) {
			helper.setVisible(R.id.tv_service, true);
			helper.setText(R.id.tv_service, "@" + item.getService());
		} else {
			helper.setGone(R.id.tv_service, false);
		}

		TextView tv_works_tip = helper.getView(R.id.tv_works_tip);
		// One drawable instance is shared by both tips. setBounds is required because
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with whatever bounds
		// are already set.
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_share_adapter_work_tip);
		drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界

		// A nonzero have_work shows the label with the drawable. Otherwise the tip is hidden when
		// service is set, or shows a dash placeholder with no drawable when it is not.
		if (item.getHave_work() != 0) {
			tv_works_tip.setVisibility(View.VISIBLE);
			tv_works_tip.setText("作品");
			tv_works_tip.setCompoundDrawables(null, null, drawable, null);
		} else {
			if (!TextUtils.isEmpty(item.getService())) {
				tv_works_tip.setVisibility(View.GONE);
			} else{
				tv_works_tip.setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_works_tip, "- ");
				tv_works_tip.setCompoundDrawables(null, null, null, null);
			}
		}

		TextView tv_short_push_tip = helper.getView(R.id.tv_short_push_tip);
		// Same rule as the works tip, driven by have_store.
		if (item.getHave_store() != 0) {
            tv_short_push_tip.setVisibility(View.VISIBLE);
            tv_short_push_tip.setText("商推");
            tv_short_push_tip.setCompoundDrawables(null, null, drawable, null);
		} else {
            if (!TextUtils.isEmpty(item.getService())) {
                tv_short_push_tip.setVisibility(View.GONE);
            } else{
                tv_short_push_tip.setVisibility(View.VISIBLE);
                tv_short_push_tip.setText("-");
                tv_short_push_tip.setCompoundDrawables(null, null, null, null);
            }
		}
	}

    /**
     * Opens ImagePagerActivity at position with every ShareUrls and the per-view bounds list; the
     * constant 2 is passed through unchanged.
     */
    private void imageBrower(int position, List<ShareUrls> urls, List<ImgOptionEntity> selects) {
        ImagePagerActivity.Launch(mContext, position, urls, 2, selects);
    }

    /**
     * Bottom sheet about another user. Cancel and report are always offered; friend space appears
     * only for type 1 and casts the context to Activity for its launch.
     */
    private void showBottomDialog(Context context, String uid, int type) {
		BottomDialog.Builder builder = new BottomDialog.Builder(context);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		if (type == 1) {
			builder.setPositiveButton("进入好友空间", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					FriendSpaceActivity.Launch((Activity) context, uid);
				}
			});
		}

		builder.setPositiveButtonTwo("举报", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ComplaintActivity.Launch(mContext, uid);
			}
		});

		builder.create().show();
	}

    /**
     * Posts only vid to Like/videodetail; sid is not sent and is handed to the play screen
     * together with the returned data. A failed flag or missing data toasts the server message,
     * and a transport failure toasts the error string.
     */
    private void getShareRankingVideoDetail(final Context context, final String sid, final String vid) {
        BaseRequest mBaseRequest = new BaseRequest();
        mBaseRequest.addData("vid", vid);
        NetCore.getInstance().post("Like/videodetail", mBaseRequest, new CallBack<LikeVideoData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<LikeVideoData> response) {
                if (response.isSuccess() && response.getSimpleData() != null) {
                    ShareRankingVideoPlayActivity.Launch((Activity) context, response.getSimpleData(), sid, vid);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, LikeVideoData.class);
    }

	// 定义回调，在Activity中调用接口中的方法
	public void setOnPinglunClickListener(OnPinglunClickListener onPinglunClick) {
		this.mOnPinglunClickListener = onPinglunClick;
	}

	/**
	 * position is an index into the data list; type is 0 for the comment icon or 1 for the forward
	 * icon.
	 */
	public interface OnPinglunClickListener {
		void onPinglunClick(int position, int type);
	}

	public void setOnHuifuPinglunListener(OnHuifuPinglunListener onHuifuPinglunListener) {
		this. mOnHuifuPinglunListener = onHuifuPinglunListener;
	}

	/**
	 * position is the post's index in the data list; mainPosition is the comment's index within
	 * that post's reponds.
	 */
	public interface OnHuifuPinglunListener {
		void onHuifuPinglun(int position, int mainPosition);
	}

	public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
		this. mOnDeleteClickListener = onDeleteClickListener;
	}

	public interface OnDeleteClickListener {
		void onDelete(int position);
	}

	public void setOnShieldShareClickListener(OnShieldShareClickListener onShieldShareClickListener) {
		this. mOnShieldShareClickListener = onShieldShareClickListener;
	}

	public interface OnShieldShareClickListener {
		void onShield(int position);
	}
	
	/**
	 * The highlight on the comment text is cleared on cancel, on confirm and on any dismissal.
	 * Only confirm starts the server delete.
	 */
	private void showDeleteCommentDialog(final Context context, final ShareInfo item, final int position, final View viewByPosition) {
		BottomDialog.Builder builder = new BottomDialog.Builder(context);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
			}
		});

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delSelfComment(item, position);
				viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));

			}
		});

		builder.setTitle("删除该评论?");
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				viewByPosition.setBackgroundColor(context.getResources().getColor(R.color.color_tran));
			}
		});
		builder.create().show();
	}
	
	/**
	 * Sends the id of the comment at position as cid through a GET. On success that entry is
	 * removed from the item's list and every row is rebound with notifyDataSetChanged. The
	 * position was captured at long-press time, so the list must still match it when the reply
	 * arrives.
	 */
	private void delSelfComment(final ShareInfo shareInfo, final int position) {
        BaseRequest mBaseRequest = new BaseRequest();
        mBaseRequest.addData("cid", shareInfo.getReponds().get(position).getId());//评论id
        NetCore.getInstance().get("Share/del_respond", mBaseRequest, new CallBack<BaseResult>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(BaseResponse<BaseResult> response) {
				if (response.isSuccess()) {
					ToastUtils.show("删除成功");
					shareInfo.getReponds().remove(position);
					notifyDataSetChanged();
				} else {
					ToastUtils.show(response.getMsg());
				}
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.show(error);
			}

			@Override
			public void onProgress(float progress) {

			}
			
		}, BaseResult.class);
	}

	/**
	 * Only sid is sent; pid is used locally to find the starting entry. Each returned entry is
	 * copied field by field into an AllLikePics before the pager opens.
	 */
	private void getShareRankImageList(final String sid, final String pid, final ImageView mImageView) {
        BaseRequest mBaseRequest = new BaseRequest();
        mBaseRequest.addData("sid", sid);
        NetCore.getInstance().get("Share/topPicShareDetail", mBaseRequest, new CallBack<ShareRankImageInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<ShareRankImageInfo> response) {
                List<ShareRankImageInfo> mShareRankImageInfos = response.getData();

                // Nothing launches when the returned list is empty.
                if (!mShareRankImageInfos.isEmpty()) {
                    List<String> paths = new ArrayList<>();
                    List<ImgOptionEntity> mSelectList = new ArrayList<>();
                    List<AllLikePics> mAllLikePicss = new ArrayList<>();
                    // index stays 0 when no pid matches; if several entries match, the last one
                    // wins.
                    int index = 0;
                    for (int i = 0; i < mShareRankImageInfos.size(); i++) {
                        AllLikePics mAllLikePics = new AllLikePics();
                        mAllLikePics.setAvatar(mShareRankImageInfos.get(i).avatar);
                        mAllLikePics.setUid(mShareRankImageInfos.get(i).uid);
                        mAllLikePics.setId(mShareRankImageInfos.get(i).id);
                        mAllLikePics.setIs_like(mShareRankImageInfos.get(i).isLike);
                        mAllLikePics.setLike_count(mShareRankImageInfos.get(i).likeCount);
                        mAllLikePics.setLikestatus(mShareRankImageInfos.get(i).likestatus);
                        mAllLikePics.setNickname(mShareRankImageInfos.get(i).nickname);
                        mAllLikePics.setOriginalurl(mShareRankImageInfos.get(i).originalurl);
                        mAllLikePics.setPath(mShareRankImageInfos.get(i).path);
                        mAllLikePics.setPid(mShareRankImageInfos.get(i).pid);
                        mAllLikePics.setTop("" + mShareRankImageInfos.get(i).top);
                        mAllLikePics.setSource_id(mShareRankImageInfos.get(i).sourseId);
                        mAllLikePics.setWidth(mShareRankImageInfos.get(i).width);
                        mAllLikePics.setCtime(mShareRankImageInfos.get(i).ctime);
                        mAllLikePics.setTitle(mShareRankImageInfos.get(i).title);
                        mAllLikePicss.add(mAllLikePics);

                        if (pid.equals(mShareRankImageInfos.get(i).pid)) {
                            index = i;
                        }
                        // One bounds entry is added per picture, and all of them are measured from
                        // the tapped image view.
                        mSelectList.add(JMatrixUtil.getDrawableBoundsInView(mImageView));
                    }
                    
                    // The start index is passed as a string.
                    // The pager reads its pictures from the shared list, not from the intent.
                    MyApplication.likePicsListData.clear();
                    MyApplication.likePicsListData.addAll(mAllLikePicss);
                    AllLikeImagePagerActivity.LaunchForResult(mContext, "" + index, mAllLikePicss, mSelectList);
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onProgress(float progress) {
            }
        }, ShareRankImageInfo.class);
    }

    /**
     * Requests the counts with an empty request. top_type "1" opens the ranking screen with 1 and
     * "2" with 0. Failures and unsuccessful responses do nothing.
     */
    public void getLikeListCount(String top_type) {
        BaseRequest mBaseRequest = new BaseRequest();
        NetCore.getInstance().get("Like/top_count", mBaseRequest, new CallBack<LikeListCount>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<LikeListCount> response) {
                if (response.isSuccess()) {
                    LikeListCount mLikeListCounts = response.getSimpleData();
                    if ("1".equals(top_type)) {
                        //跳转图片
                        RankingActivity.Launch(mContext, 1, mLikeListCounts);
                    } else if ("2".equals(top_type)) {
                        RankingActivity.Launch(mContext, 0, mLikeListCounts);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onProgress(float progress) {
            }
        }, LikeListCount.class);
    }

    /**
     * Copy popup for a text view. The copy button puts the trimmed text on the clipboard, toasts
     * and dismisses, and any dismissal resets the background tint that the long-click handlers
     * set.
     */
    private void showTextLongClickPopupWindow(final TextView textView) {
        final PopupWindow mPopupWindow = PopupWindowUtils.showPopupWindow(mContext, textView, R.layout.popup_textview_long_click);
        final View contentView = mPopupWindow.getContentView();
        // Set after the utility has created the popup, so a touch outside it dismisses it and
        // fires the dismiss listener below.
        mPopupWindow.setOutsideTouchable(true);

        TextView btn_text_copy = contentView.findViewById(R.id.btn_text_copy);
        btn_text_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager= ( ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null,textView.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);

                ToastUtils.show("已复制到粘贴板");
                mPopupWindow.dismiss();
                }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_tran));
            }
        });
    }
}
