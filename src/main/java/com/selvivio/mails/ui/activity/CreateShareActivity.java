/*
 * Builds and publishes a share post made of text plus either up to nine images or one video, with
 * a public or friends-only choice, and saves or clears it as a draft in application properties.
 * initView restores the draft, wires the image grid and a text watcher that finds hashtag topics
 * and colours the first one. Publishing branches on fileType: images go to storage one at a time
 * through TXCosUploadFileUtils, then the joined URLs go to Share/add. A video is handed off as a
 * VideoUploadBean on LiveDataBus and the screen closes. Text alone is posted directly.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bugrui.buslib.LiveDataBus;
import com.hw.videoprocessor.VideoProcessor;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.JumpUtils;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.event.LiveDataBusEvent;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.entity.TopicBean;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.model.entity.VideoUploadBean;
import com.selvivio.mails.ui.adapter.CreateShareImageAdapter;
import com.selvivio.mails.ui.view.RoundImageView;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.VideoUtils;
import com.selvivio.mails.utils.glide.GlideUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建分享页面
 */
public class CreateShareActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {
    /**
     * Request code for SelectVideoCoverActivity; onActivityResult matches on it to read the chosen
     * cover path and frame time.
     */
    private static final int SELECT_VIDEO_COVER=11111;
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.riv_video_cover)
    RoundImageView riv_video_cover;
    @BindView(R.id.rl_video_cover)
    RelativeLayout rl_video_cover;
    @BindView(R.id.tv_select_video_cover)
    TextView tv_select_video_cover;
    @BindView(R.id.et_share_content)  //分享内容
            EditText et_share_content;
    @BindView(R.id.iv_choose_share_type)  //勾选状态
            ImageView iv_choose_share_type;
    @BindView(R.id.share_type_layout)
    LinearLayout share_type_layout;
    @BindView(R.id.rlv_receipt_pics)
    RecyclerView rlv_receipt_pics;
    /**
     * Drives the type field sent to the server ("1" when true, "2" when false) and is saved in the
     * draft as the string "true" or "false".
     */
    private boolean shareOnlyFriends = false;
    /**
     * Backing list handed to mGridAdapter by reference. getDraft may replace this reference, so it
     * must run before the adapter is built or the grid would show a different list from the one
     * edited here.
     */
    private ArrayList<LocalMedia> localMedia = new ArrayList<>();
    //最多添加图片张数
    private int maxSelectCount = 9;
    // 图片适配器
    private CreateShareImageAdapter mGridAdapter;
    /**
     * 1-图片 2-视频 3-纯文本
     */
    private int fileType = 3;
    /**
     * Read by uploadFile when a video upload finishes, to extract the cover frame at currentTime.
     */
    private File videoFile;
    /**
     * Sent as video_duration; set only by the compression paths after they start an upload.
     */
    private int videoDuration;
    /**
     * Kept in fields so the asynchronous upload callbacks can post the same content and visibility
     * that createShare() captured.
     */
    private String share_content;
    private String typeStr;
    /**
     * 上传的图片
     */
    private List<String> uploadFiles = new ArrayList<>();
    /**
     * Thumbnail URLs kept in step with uploadFiles, one entry per uploaded file, and later joined
     * into pics_min.
     */
    private List<String> uploadFilesMins = new ArrayList<>();
    /**
     * 视频上传链接
     */
    private String videoUploadUrl;
    /**
     * 视频封面图片链接
     */
    private String cover_map;
    /**
     * Once set, the next type "1" upload in uploadFile is treated as the video cover instead of
     * one of a set of images.
     */
    private boolean isCoverMap = false;
    /**
     * 提交给接口的缩略图链接
     */
    private String pics_min;
    /**
     * 上传图片到服务器，只有全部上传成功，才请求给接口
     * 已经上传的图片的个数
     */
    private int fileConunt = 0;
    /**
     * Filled from the launching intent; sent as talkId only when a topic was also found in the
     * text.
     */
    private String topicId = "";
    private String topicName = "";
    /**
     * Rebuilt from scratch on every text change; only element 0 is used, for colouring and for the
     * talkName sent to the server.
     */
    private List<TopicBean> mTopicList = new ArrayList<>();

    /**
     * Every launcher uses request code 2, so callers can tell from onActivityResult that a share
     * was published (RESULT_OK is set only on success).
     */
    @Deprecated
    public static void Launch(BaseFragmentLazyLoad fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CreateShareActivity.class), 2);
    }

    public static void Launch(Activity context) {
        context.startActivityForResult(new Intent(context, CreateShareActivity.class), 2);
    }

    /**
     * Both extras are read in initView: the name is written into the text box as a hashtag, and
     * the id is sent as talkId.
     */
    public static void LaunchTopic(Activity context, String topicName, String topicId) {

        Intent intent = new Intent(context, CreateShareActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("topicId", topicId);
        context.startActivityForResult(intent, 2);

    }

    @Override
    protected int getLayoutId() {

        return R.layout.act_share_create;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        headerView.setHeaderListener(this);
        // Must come before the adapter is created, since it may swap localMedia for the list
        // parsed from the draft.
        getDraft();
        //创建图片适配器
        mGridAdapter = new CreateShareImageAdapter(this, R.layout.item_create_share_images, localMedia);
        //设置最多可选张数
        mGridAdapter.setSelectMax(maxSelectCount);
        //设置网格布局的列数为3
        rlv_receipt_pics.setLayoutManager(new GridLayoutManager(this, 3));
        //添加间距
        rlv_receipt_pics.addItemDecoration(new MyPaddingDecoration(this));
        //添加适配器
        rlv_receipt_pics.setAdapter(mGridAdapter);

        // The adapter reports taps by position; a position equal to the list size is handled as
        // the add slot after the last item.
        mGridAdapter.setOnPickerListener(new CreateShareImageAdapter.OnPickerListener() {
            @Override
            public void onPicker(int position) {
                if (localMedia.size() == position) {
                    // Media types are never mixed: if a video is already chosen no more can be
                    // added, if images are chosen only images are offered, and with an empty list
                    // the picker allows both.
                    if (localMedia.size() > 0 && localMedia.get(0).getMimeType().contains("video/")) {
                        ToastUtils.show("只能选择一条视频!");
                    } else {
                        if (localMedia.size() > 0 && localMedia.get(0).getMimeType().contains("image/")) {
                            showImageOfAlbum();
                        } else {
                            showAlbum();
                        }
                    }
                } else {
                    // Full paths for every selected item are collected so the previewer can page
                    // through all of them starting at the tapped one.
                    String[] urls = new String[localMedia.size()];
                    if (localMedia.get(position).getMimeType().contains("video/")) {
                        Bundle bundle = new Bundle();
                        // On Android Q and later the picker's sandbox copy path is used instead of
                        // the original path; the same split recurs wherever a media file is
                        // opened.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            bundle.putString("videoPath", localMedia.get(position).getAndroidQToPath());
                        } else {
                            bundle.putString("videoPath", localMedia.get(position).getPath());
                        }
                        bundle.putParcelable("mediaKey", localMedia.get(position));
                        JumpUtils.startPictureVideoPlayActivity(CreateShareActivity.this, bundle, 0);
                    } else {
                        for (int i = 0; i < localMedia.size(); i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                urls[i] = localMedia.get(i).getAndroidQToPath();
                            } else {
                                urls[i] = localMedia.get(i).getPath();
                            }
                        }
                        List<ImgOptionEntity> imgOption = new ArrayList<>();
                        // Captures where each thumbnail sits on screen so the previewer can
                        // animate from it; the count follows the adapter's image views, not
                        // localMedia.
                        for (int z = 0;z<mGridAdapter.getImageViews().size();z++){
                            imgOption.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(z)));
                        }
                        imageBrower(position, urls, imgOption);
                    }
                }
            }
        });

        mGridAdapter.setOnDeleteListener(new CreateShareImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Only the list changes; fileType is left as it was, so deleting the last image
                // leaves fileType 1, and createShare() then falls into its empty-list text-only
                // branch.
                localMedia.remove(position);
                mGridAdapter.notifyDataSetChanged();
                initHeaderViewRightButton();
            }
        });
        //动态给EditText添加滑动事件
        et_share_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps a scrolling parent from stealing vertical drags while the multi-line box
                // is touched, and hands interception back on ACTION_UP. Returning false lets the
                // EditText still process the event.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        et_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on each edit, so the publish button turns on as soon as there is
                // non-blank text or any media.
                initHeaderViewRightButton();
                Editable ev = et_share_content.getText();
                String text = ev.toString();
                // Matches a # followed by CJK ideographs or ASCII letters, optional digits, then
                // one more word or whitespace character. Java's \w is ASCII-only here, so "#旅行 "
                // matches and trims to "#旅行", while "#旅行" at the very end of the text does not;
                // "#ab" at the end matches because the last letter fills the final class.
                Pattern pattern = Pattern.compile("(\\#[\u4e00-\u9fa5a-zA-Z]+\\d{0,100})[\\w\\s]");
                Matcher matcher = pattern.matcher(ev);
                mTopicList.clear();

                while (matcher.find()) {
                    TopicBean topicBean = new TopicBean();

                    // The match includes the trailing character, so trim drops it when it is
                    // whitespace; start and end still span the untrimmed match.
                    topicBean.setTopicText(text.substring(matcher.start(), matcher.end()).trim());
                    topicBean.start = matcher.start();
                    topicBean.end = matcher.end();
                    mTopicList.add(topicBean);
                }
                // Spans are set on the live Editable, so this runs inside afterTextChanged without
                // replacing the text or moving the cursor.
                refreshEditTextUI(et_share_content, text);

            }
        });

        // Any # in the passed name is stripped and one is put back in front, so "#abc" and "abc"
        // both give "#abc". This replaces any draft text restored by getDraft.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("topicName"))) {
            topicName = getIntent().getStringExtra("topicName").replace("#", "");
            // The trailing newline gives the regex's final character class something to match when
            // the topic name ends in a CJK character, so the topic is detected immediately.
            et_share_content.setText("#" + topicName + "\n");

        }

        // Places the cursor at the end, after any draft text or injected topic line.
        et_share_content.setSelection(et_share_content.getText().toString().length());
        et_share_content.requestFocus();

        // Set after the text, so topicId is still empty while the text watcher runs for the
        // injected topic; it is only read later when publishing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("topicId"))) {
            topicId = getIntent().getStringExtra("topicId");

        }

        // Run once more because getDraft may have restored media, which does not trigger the text
        // watcher.
        initHeaderViewRightButton();
    }

    /**
     * Colours every occurrence of the first detected topic text, not each entry in mTopicList.
     * Example: topic "#ab" in "#ab x #ab" gets spans at 0–3 and 6–9, then indexOf returns -1 and
     * the method returns.
     */
    private void refreshEditTextUI(EditText et_comment, String text) {

        Editable mSpanableText = et_comment.getText();
        int length = mSpanableText.length();
        if (mTopicList != null && mTopicList.size() > 0) {
            String topicsText = mTopicList.get(0).getTopicText();

            int mStartIndex = 0;
            do {

                // Searching from the end of the previous hit keeps overlapping matches from being
                // coloured twice; topic text always has at least two characters, so the index
                // always advances.
                mStartIndex = text.indexOf(topicsText, mStartIndex);
                if (mStartIndex == -1) {
                    return;
                }
                int mEndIndex = mStartIndex + topicsText.length();
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.c_ff6b00));
                mSpanableText.setSpan(span, mStartIndex, mEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mStartIndex = mEndIndex;
            } while (mStartIndex <= length);
        }

    }

    /**
     * 从本地读取缓存的数据
     */
    private void getDraft() {
        //读取写入缓存的媒体资源
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHARE_IMAGES"))) {
            // The draft holds LocalMedia objects serialised with fastjson by
            // showBackConfirmDialog; an empty string, which is what clearing writes, skips this
            // branch.
            localMedia = (ArrayList<LocalMedia>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHARE_IMAGES"), LocalMedia.class);
            if (!localMedia.isEmpty()) {
                // The first item decides the mode, because a draft never mixes images and a video.
                // A video hides the grid and shows its cover image.
                if (localMedia.get(0).getMimeType().contains("image/")) {
                    fileType = 1;
                } else {
                    rlv_receipt_pics.setVisibility(View.GONE);
                    GlideUtils.loadRoundImg(CreateShareActivity.this, Build.VERSION.SDK_INT >= 29 ? localMedia.get(0).getAndroidQToPath() : localMedia.get(0).getPath(), riv_video_cover);
                    rl_video_cover.setVisibility(View.VISIBLE);
                    fileType = 2;
                }
            }
        }
        //读取写入缓存的内容文本
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHARE_CONTENT"))) {
            et_share_content.setText(MyApplication.getInstance().getProperty("SHARE_CONTENT"));
        }
        // Only the exact string "true" turns friends-only on; any other non-empty value turns it
        // off, and an empty value leaves the default false.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHARE_ONLYFRIENDS"))) {
            if(MyApplication.getInstance().getProperty("SHARE_ONLYFRIENDS").equals("true")){
                iv_choose_share_type.setImageResource(R.mipmap.icon_choose_in);
                shareOnlyFriends = true;
            }else {
                iv_choose_share_type.setImageResource(R.mipmap.icon_choose);
                shareOnlyFriends = false;
            }
        }
    }

    /**
     * Toggles between friends-only and public and updates the check icon; the value is only read
     * when publishing or saving the draft.
     */
    @OnClick({R.id.share_type_layout})
    void onShareTypeClick() {
        if (!shareOnlyFriends) {
            //仅显示好友
            iv_choose_share_type.setImageResource(R.mipmap.icon_choose_in);
            shareOnlyFriends = true;
        } else {
            //公开
            iv_choose_share_type.setImageResource(R.mipmap.icon_choose);
            shareOnlyFriends = false;
        }
    }

    /**
     * 跳转图片预览界面
     * @param position
     * @param urls
     */
    private void imageBrower(int position, String[] urls,List<ImgOptionEntity> imagePishs) {
        // Request code 1 is passed to LocalImagePagerActivity, but onActivityResult here handles
        // no such code.
        LogUtils.eLong("urls" + urls);
        LocalImagePagerActivity.Launch(this, position, urls, 1,imagePishs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the key-down of Back and consumes it by returning true, so the system
        // default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //监控/拦截/屏蔽返回键
            // An empty box with no media closes at once; otherwise the user is asked whether to
            // keep a draft. The text is not trimmed here, so whitespace alone still triggers the
            // dialog.
            if (TextUtils.isEmpty(et_share_content.getText().toString()) && localMedia.isEmpty()) {
                finish();
            } else {
                onBackClick();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        // Same rule as the Back key, so the header's back button and the hardware key behave
        // identically.
        if (TextUtils.isEmpty(et_share_content.getText().toString()) && localMedia.isEmpty()) {
            finish();
        } else {
            onBackClick();
        }
    }

    private void onBackClick() {
        DeviceUtils.hideKeyBoard(this);
        showBackConfirmDialog();
    }

    /**
     * 显示返回时确定对话框
     */
    private void showBackConfirmDialog() {
        // Left button ("取消") discards the draft and right button ("确定") saves it; both close the
        // screen.
        new NewSysDialog(CreateShareActivity.this, "提示", "是否保存草稿", "取消", "确定", new NewSysDialog.DialogClickListener() {
            @Override
            public void onLeftClickListener(DialogInterface dialog) {
                //不保存，清除缓存的内容
                MyApplication.getInstance().setProperty("SHARE_CONTENT", "");
                // Empty strings are written instead of removing the keys, because getDraft treats
                // an empty value as no draft.
                MyApplication.getInstance().setProperty("SHARE_IMAGES", "");
                MyApplication.getInstance().setProperty("SHARE_ONLYFRIENDS", "");
                dialog.dismiss();
                finish();
            }

            // Saves the trimmed text, the media list as JSON and the visibility flag, which
            // getDraft reads back on the next launch.
            @Override
            public void onRightClickListener(DialogInterface dialog) {
                //保存内容文本到缓存
                MyApplication.getInstance().setProperty("SHARE_CONTENT", et_share_content.getText().toString().trim());
                //保存适配器中的图片数据列表到缓存
                MyApplication.getInstance().setProperty("SHARE_IMAGES", JSONArray.toJSONString(localMedia));
                //保存仅好友可见的开关状态
                MyApplication.getInstance().setProperty("SHARE_ONLYFRIENDS", shareOnlyFriends+"");
                dialog.dismiss();
                finish();
            }
        }).show();

    }

    @Override
    public void onRightClick(View view) {
        // The loading indicator shown here is hidden by every failure or empty-content path and by
        // the Share/add response; the video path closes the screen instead.
        LogUtils.ase("发布分享：" + System.currentTimeMillis());
        showLoading("发布中");
        createShare();
    }

    private void initHeaderViewRightButton() {
        // Text is trimmed here, so whitespace-only content with no media keeps the publish button
        // disabled.
        if (TextUtils.isEmpty(et_share_content.getText().toString().trim()) && localMedia.isEmpty()) {
            setHeaderViewRightEnabled(false);
        } else {
            setHeaderViewRightEnabled(true);
        }
    }

    private void setHeaderViewRightEnabled(boolean isEnabled) {
        // Colour and enabled state change together so a disabled button also looks greyed out.
        headerView.getBtnRight().setTextColor(getResources().getColor(isEnabled ? R.color.c_2A2A30 : R.color.c_cacaca));
        headerView.getBtnRight().setEnabled(isEnabled);
    }

    /**
     * 图片先上传,上传成功后再添加分享；视频通过LiveDataBus发送上传任务
     */
    private void createShare() {

        // Captured once per publish and reused by the upload callbacks, which run after this
        // method returns.
        share_content =  et_share_content.getText().toString().trim();
        typeStr = "2";
        // 2.公开 1.好友可见
        if (shareOnlyFriends) {
            typeStr =  "1";
        }
        // fileType is 1 after images were chosen or restored, 2 for a video, and 3 for text only
        // (its initial value and the value after deleting a video).
        if (fileType == 1) {
            //图片：按文件一个一个进行读取
            if (!localMedia.isEmpty()) {
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    file = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getAndroidQToPath());
                } else {
                    file = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getPath());
                }
                //如果只有一张图片，将图片的宽、高数据传递给服务器
                if (localMedia.size() == 1) {
                    // For a single image the server also gets its pixel size; with several images
                    // picWidth and picHeight keep whatever they held before, starting at 0.
                    String org_path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        org_path = localMedia.get(0).getAndroidQToPath();
                    } else {
                        org_path = localMedia.get(0).getPath();
                    }

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
                    // allocating the bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(org_path, options);
                    picWidth = options.outWidth;
                    picHeight = options.outHeight;
                }
                // Counters and URL lists are reset so a retry after a failed upload starts the
                // chain from the first file again.
                fileConunt = 0;
                uploadFiles.clear();
                uploadFilesMins.clear();
                // Starts the upload chain at index 0; each success uploads the next file, and the
                // last one triggers the Share/add request.
                uploadPicsToTxCos(file, 0);
            } else {
                //只有文字分享
                if (TextUtils.isEmpty(share_content)) {
                    ToastUtils.show("内容不能为空");
                    hideLoading();
                    return;
                } else {
                    // Reached when all images were deleted but fileType stayed 1; switching to 3
                    // keeps image fields out of the request.
                    fileType = 3;
                    createShare(share_content, typeStr, "");
                }

            }
        } else if (fileType == 2) {
            // Only the first item is used, since a video share holds exactly one video.
            String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? localMedia.get(0).getAndroidQToPath() : localMedia.get(0).getPath();
            VideoUploadBean videoUploadBean = new VideoUploadBean();
            videoUploadBean.setVideoFilePath(path);
            videoUploadBean.setShareContent(share_content);
            videoUploadBean.setShareOnlyFriends(shareOnlyFriends);
            // The topic name goes into the bean without "#", while the image and text path sends
            // it with "#".
            videoUploadBean.setUploadType("share");

            if (mTopicList != null && mTopicList.size() > 0) {
                videoUploadBean.setTopicName(mTopicList.get(0).getTopicText().replace("#", ""));
                if (!TextUtils.isEmpty(topicId))
                    videoUploadBean.setTopicId(topicId);
            }


            LogUtils.ase("发送  发布视频作品或者视频分享");
            // Posting on the bus hands the upload off, and the activity finishes without waiting.
            // The draft is not cleared on this path.
            LiveDataBus.INSTANCE.send(LiveDataBusEvent.VIDEO_UPLOAD_DATA, videoUploadBean);
            finish();
        } else {
            // Text-only publish requires non-blank text after trimming.
            if (TextUtils.isEmpty(share_content)) {
                ToastUtils.show("内容不能为空");
                hideLoading();
            } else {
                createShare(share_content, typeStr, "");
            }

        }

    }


    /**
     * Adds space below each grid cell only; horizontal spacing comes from the grid layout itself.
     */
    public class MyPaddingDecoration extends RecyclerView.ItemDecoration {

        private int divider;

        public MyPaddingDecoration(Context context) {
            divider = context.getResources().getDimensionPixelSize(R.dimen.divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The bottom offset equals R.dimen.divider in pixels, read once in the constructor.
            outRect.bottom = divider;
        }

    }

    /**
     * Returns the primary locale: the first entry of getLocales() on Android N and later,
     * otherwise the single legacy locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    /**
     * Reads the deprecated Configuration.locale field, which is the only locale source before
     * Android N.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Transcodes a video into the app cache at half its width and height with a capped bitrate on
     * a background thread, then starts the video upload chain with the result.
     */
    private void executeScaleVideo(final Context context, final Uri selectedVideoUri, final String audioSource) {
        File tempMovieDir = getTempMovieDir(context);
        final String dstFilePath;
        final String requestTime = "" + System.currentTimeMillis();
        // Picks a name that does not exist yet: with time T it tries T.mp4, then T1.mp4, T2.mp4
        // and so on.
        File dstFile = new File(tempMovieDir, requestTime + ".mp4");
        int tmpIndex = 0;
        while (dstFile.exists()) {
            tmpIndex++;
            dstFile = new File(tempMovieDir, requestTime + tmpIndex + ".mp4");
        }

        dstFilePath = dstFile.getAbsolutePath();

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean completed = true;
                try {
                    // Any missing metadata makes parseInt throw, and that is reported through the
                    // catch like any processing error.
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(context, selectedVideoUri);
                    int width = Integer.parseInt(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    int height = Integer.parseInt(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                    int bitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_BITRATE)));

                    // Example: a 1920x1080 video at 4,000,000 bps is written as 960x540 at
                    // 1,200,000 bps; a source already at or below 1,200,000 keeps its bitrate.
                    int dstWidth = width / 2;
                    int dstHeight = height / 2;
                    int dstBitrate = bitrate > 1200000 ? 1200000 : bitrate;
                    VideoProcessor.processor(getApplicationContext()).input(selectedVideoUri).output(dstFilePath).outWidth(dstWidth).outHeight(dstHeight).bitrate(dstBitrate).process();
                } catch (Exception e) {
                    completed = false;
                    e.printStackTrace();
                    // On failure only a toast is shown through the UI thread; the loading
                    // indicator stays and nothing is uploaded.
                    postError();
                }
                if (completed) {
                    LogUtils.ase("压缩后路径：" + dstFilePath);
                    File file = FileUtils.getFileFromAbsolutePath(dstFilePath);
                    // Uploads the compressed file as type "2", which in turn extracts and uploads
                    // a cover before posting the share.
                    uploadFile(file, "2");
                    videoDuration = VideoUtils.getVideoDuration(file.getAbsolutePath());
                }
            }
        }).start();
    }

    /**
     * Cache subfolder for transcoded videos; mkdirs is harmless if it already exists.
     */
    private File getTempMovieDir(Context context) {
        File folder = new File(getCacheDir(), "movie");
        folder.mkdirs();
        return folder;
    }

    /**
     * Toasts must be shown on the main thread, and this is called from the worker thread in
     * executeScaleVideo.
     */
    private void postError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "process error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Alternative compressor built on SiliCompressor. paths[0] is "true" or "false", paths[1] the
     * source (file path or content URI string) and paths[2] the destination handed to
     * SiliCompressor.
     */
    class VideoCompressAsyncTask extends AsyncTask<String, String, String> {

        Context mContext;

        public VideoCompressAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread and returns the compressed file path, or null if any step
         * threw.
         */
        @Override
        protected String doInBackground(String... paths) {
            String filePath = null;
            try {

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(paths[1]);
                int width = Integer.valueOf(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                int height = Integer.valueOf(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                int rotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));

                // For "true" the source is read as a file path: width and height are kept only
                // when rotation is 0 (otherwise 0 is passed to SiliCompressor), the bitrate is
                // 1,000,000, and the result is uploaded right away.
                if (Boolean.parseBoolean(paths[0])) {
                    filePath = SiliCompressor.with(mContext).compressVideo(paths[1], paths[2], rotation == 0 ? width : 0, rotation == 0 ? height : 0, 1000000);
                    File file = FileUtils.getFileFromAbsolutePath(filePath);
                    uploadFile(file, "2");
                    videoDuration = VideoUtils.getVideoDuration(file.getAbsolutePath());
                } else {
                    // For anything other than "true" the source is parsed as a content URI and
                    // compressed with library defaults; nothing is uploaded on this branch.
                    Uri videoContentUri = Uri.parse(paths[1]);
                    filePath = SiliCompressor.with(mContext).compressVideo(videoContentUri, paths[2]);
                }

            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returned to onPostExecute, which is not overridden, so the value is not used further
            // in this class.
            return filePath;
        }

    }

    /**
     * Image size sent with a single-image share; filled in createShare() by the bounds-only
     * decode.
     */
    private int picWidth = 0;

    private int picHeight = 0;

    /**
     * Frame time returned by the cover picker; uploadFile uses it to choose the video thumbnail,
     * and it defaults to 0.
     */
    private long currentTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Results are appended to the existing list, so picking twice accumulates items up
                // to the limit passed to the picker.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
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

                        // fileType ends up following the last item in this selection. Any
                        // non-image switches the screen to the single-video cover view.
                        if (media.getMimeType().contains("image/")) {
                            fileType = 1;
                        } else {
                            rlv_receipt_pics.setVisibility(View.GONE);
                            GlideUtils.loadRoundImg(CreateShareActivity.this, Build.VERSION.SDK_INT >= 29 ? media.getAndroidQToPath() : media.getPath(), riv_video_cover);
                            rl_video_cover.setVisibility(View.VISIBLE);
                            fileType = 2;
                        }
                    }
                    // One notify is enough because the adapter holds this same list instance.
                    localMedia.addAll(selectList);
                    mGridAdapter.notifyDataSetChanged();
                    initHeaderViewRightButton();

                    break;
                // Only the preview changes here; the cover actually uploaded is extracted later
                // from currentTime.
                case SELECT_VIDEO_COVER:

                    String videoCoverPath=data.getStringExtra("videoCoverPath");
                    // Defaults to 0 when the picker returns no time.
                    currentTime=data.getLongExtra("currentTime",0);
                    GlideUtils.loadRoundImg(this,videoCoverPath,riv_video_cover);

                    break;
            }
        }
    }

    /**
     * 删除视频
     */
    @OnClick(R.id.iv_delete)
    void onVideoDelete() {
        // Assumes at least one item is present, which holds while the video cover view is visible.
        // Deleting the video returns to text mode and shows the grid again.
        if (localMedia.get(0).getMimeType().contains("video/")) {
            localMedia.remove(0);
            fileType = 3;
            rlv_receipt_pics.setVisibility(View.VISIBLE);
            rl_video_cover.setVisibility(View.GONE);
            mGridAdapter.notifyDataSetChanged();
        }
        initHeaderViewRightButton();
    }

    /**
     * Passes the same Q-aware path used elsewhere so the cover picker opens the selected video.
     */
    @OnClick(R.id.tv_select_video_cover)
    void onSelectVideoCover(){
        String videoPath=Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q?localMedia.get(0).getAndroidQToPath():localMedia.get(0).getPath();
        Intent intent=new Intent(this,SelectVideoCoverActivity.class);
        intent.putExtra("MP4_PATH",videoPath);
        startActivityForResult(intent,SELECT_VIDEO_COVER);
    }

    /**
     * 播放已选视频
     */
    @OnClick(R.id.riv_video_cover)
    void onVideoClick() {
        // Plays the selected video in the picker library's player, passing both the path and the
        // LocalMedia item.
        if (localMedia.get(0).getMimeType().contains("video/")) {
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? localMedia.get(0).getAndroidQToPath() : localMedia.get(0).getPath());
            bundle.putParcelable("mediaKey", localMedia.get(0));
            JumpUtils.startPictureVideoPlayActivity(this, bundle, 0);
        }
    }

    /**
     * Final server call for every publish path except the video hand-off. pics holds joined image
     * URLs for fileType 1 or the video URL for fileType 2.
     */
    private void createShare(String content, String type, String pics) {
        // Upload callbacks can arrive after the user has left the screen; this stops a request and
        // a finish() on a destroyed activity.
        if (isDestroyed()) {
            return;
        }

        BaseRequest request = new BaseRequest();
        // Content is passed through AppUtils.gbEncoding before being sent.
        request.addData("content", AppUtils.gbEncoding(content));
        request.addData("type", type);
        // Image fields, including the single-image width and height, are sent only in image mode
        // and only when at least one URL was produced.
        if (fileType == 1) {
            if (!TextUtils.isEmpty(pics)) {
                request.addData("pics", pics);
                request.addData("pics_min", this.pics_min);
                request.addData("width", picWidth);
                request.addData("height", picHeight);
            }
        }

        if (fileType == 2) {
            if (!TextUtils.isEmpty(pics)) {
                request.addData("video", pics);
                request.addData("cover_map", cover_map);
                request.addData("video_duration", videoDuration);
            }
        }

        // Only the first detected topic is sent, normalised to one leading "#". talkId is added
        // only when the screen was launched with a topic id.
        if (mTopicList != null && mTopicList.size() > 0) {
            request.addData("talkName", "#" + mTopicList.get(0).getTopicText().replace("#", ""));
            if (!TextUtils.isEmpty(topicId)) {
                request.addData("talkId", topicId);
            }
        }

        // Posts to the "Share/add" endpoint; the response message is toasted whether or not the
        // server accepts the share.
        NetCore.getInstance().post("Share/add", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                ToastUtils.show(response.getMsg());
                hideLoading();
                // Only a successful response clears the draft keys and returns RESULT_OK; a
                // rejected one keeps the screen open with the content intact.
                if (response.isSuccess()) {
                    //分享发布成功，清除缓存的草稿
                    response.getSimpleData();
                    MyApplication.getInstance().setProperty("SHARE_CONTENT", "");
                    MyApplication.getInstance().setProperty("SHARE_IMAGES", "");
                    MyApplication.getInstance().setProperty("SHARE_ONLYFRIENDS", "");
                    CreateShareActivity.this.setResult(Activity.RESULT_OK);
                    //分享发布成功，关闭页面
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtils.show(errorMsg);
                hideLoading();
            }

        }, BaseResult.class);

    }

    /**
     * 打开相册
     */
    private void showAlbum() {
        // Allows images or one video. The image limit is the remaining slots, e.g. 9 - 3 = 6 when
        // three images are already chosen. Recording is limited to 15 seconds and videos shorter
        // than 1 second are excluded.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(maxSelectCount - localMedia.size())
                .maxVideoSelectNum(1) //视频最多选择数
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .previewVideo(true)
                .recordVideoSecond(15)
                .videoMinSecond(1)      //设置视频选择最小秒数
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * 打开相册（仅图片）
     */
    private void showImageOfAlbum() {
        // Used once the first chosen item is an image, so a video can no longer be mixed in; the
        // limit is again the remaining slots.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectCount - localMedia.size())
                .isGif(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 上传到腾讯COS（文件来自相册）
     *
     * @param file
     * @param position 文件在已选列表中的序号
     */
    private void uploadPicsToTxCos(final File file, final int position) {
        // Uploads files strictly one after another: each success starts the next index, so the
        // URLs end up in the same order as localMedia.
        TXCosUploadFileUtils.transferUploadFile(CreateShareActivity.this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                String url = response.getSimpleData().getSuccessUrl();
                if (url.startsWith("https://")) {
                    url = url.replace("https://", "");
                } else if (url.startsWith("http://")) {
                    url = url.replace("http://", "");
                }
                uploadFiles.add(url);
                // The thumbnail entry is the stored URL plus a fixed image-resize query, so the
                // two lists stay the same length.
                uploadFilesMins.add(url + "?imageView2/1/w/500/h/500");
                fileConunt++;
                // Completion is decided by count, not position. Example with two files: after the
                // second success fileConunt is 2, which equals localMedia.size(), so the share is
                // posted.
                if (fileConunt == localMedia.size()) {
                    //传递为“,”号分割
                    final String urls = uploadFiles.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                    pics_min = uploadFilesMins.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                    createShare(share_content, typeStr, urls);
                } else {
                    // Otherwise the next file in list order is uploaded, continuing the chain.
                    File mFile;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mFile = FileUtils.getFileFromAbsolutePath(localMedia.get(position + 1).getAndroidQToPath());
                    } else {
                        mFile = FileUtils.getFileFromAbsolutePath(localMedia.get(position + 1).getPath());
                    }
                    uploadPicsToTxCos(mFile, position + 1);
                }
            }

            @Override
            public void onFailure(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传失败：" + errorMsg);
                        hideLoading();
                        TXCosUploadFileUtils.getTxCosKeys(CreateShareActivity.this, "", null);
                    }
                });
            }

        });
    }

    /**
     * 单个文件上传
     *
     * @param file 需要上传的文件
     * @param type "2" 视频，上传成功后再上传封面；"1" 图片
     */
    private void uploadFile(final File file, final String type) {
        // Serves two flows: a video ("2") followed by its cover ("1"), or single image uploads
        // counted against localMedia without chaining.
        TXCosUploadFileUtils.transferUploadFile(CreateShareActivity.this, file.getPath(), new CallBack<TxCosUploadResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                LogUtils.ase("上传地址：" + response.getSimpleData());
                String url = response.getSimpleData().getSuccessUrl();
                if (url.startsWith("https://")) {
                    url = url.replace("https://", "");
                } else if (url.startsWith("http://")) {
                    url = url.replace("http://", "");
                }
                uploadFiles.add(url);
                uploadFilesMins.add(url + "?imageView2/1/w/500/h/500");
                // After the video itself is stored, a frame at currentTime is saved as an image
                // and uploaded as type "1"; the video URL is kept so the cover step can post it.
                if (type.equals("2")) {
                    // Works from videoFile rather than from the uploaded file object.
                    String videoThumbnailPath = VideoUtils.getVideoThumbnailForTime(videoFile.getAbsolutePath(), currentTime);
                    uploadFile(FileUtils.getFileFromAbsolutePath(videoThumbnailPath), "1");
                    videoUploadUrl = url;
                    isCoverMap = true;
                } else {
                    // With isCoverMap set, this "1" upload is the video's cover: its URL becomes
                    // cover_map and the share is posted with the stored video URL.
                    if (isCoverMap) {
                        cover_map = url;
                        createShare(share_content, typeStr, videoUploadUrl);
                    } else {
                        // Otherwise it counts like the image chain and posts once as many uploads
                        // as selected items have finished.
                        fileConunt++;
                        if (fileConunt == localMedia.size()) {
                            //传递为“,”号分割
                            final String urls = uploadFiles.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                            pics_min = uploadFilesMins.toString().replaceAll(" ", "").replace("[", "").replace("]", "");
                            createShare(share_content, typeStr, urls);
                        }
                    }
                }


            }

            @Override
            public void onFailure(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("上传失败：" + errorMsg);
                        hideLoading();
                        TXCosUploadFileUtils.getTxCosKeys(CreateShareActivity.this, "", null);
                    }
                });
            }

        });
    }

    /**
     * Adds nothing to the base class. No upload or network callback is cancelled here, which is
     * why createShare(String, String, String) checks isDestroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
