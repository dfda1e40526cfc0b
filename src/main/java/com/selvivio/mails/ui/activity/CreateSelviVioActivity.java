/*
 * Composes a short mail from text, up to three picked images (a draft may also restore one video)
 * and a list of recipients, then sends it. Sending uploads each attached file through
 * TXCosUploadFileUtils. Once every upload has reported back it posts "Mail/add", then posts
 * "Group/createGroup" with the returned mail id, and finally finishes and sends a broadcast. When
 * the screen is opened with canSave set, the text, media and recipients are kept as a draft in
 * five SHORT_MAIL_ application properties; they are read back on start and written or cleared on
 * exit. The fileType field decides whether the mail goes out as text, pictures or video.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.JumpUtils;
import com.selvivio.mails.R;
import com.selvivio.mails.application.MyApplication;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.base.BaseFragmentLazyLoad;
import com.selvivio.mails.dao.TLoginDao;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.ImgOptionEntity;
import com.selvivio.mails.model.db.TLoginUser;
import com.selvivio.mails.model.entity.ShortMailsIds;
import com.selvivio.mails.model.entity.TxCosUploadResult;
import com.selvivio.mails.ui.adapter.CreateShareImageAdapter;
import com.selvivio.mails.ui.adapter.SelectedContactsAdapter;
import com.selvivio.mails.ui.view.header.ImgTvImgfitWindowHeaderView;
import com.selvivio.mails.ui.widget.NewSysDialog;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.FileUtils;
import com.selvivio.mails.utils.GlideEngine;
import com.selvivio.mails.utils.LogUtils;
import com.selvivio.mails.utils.TXCosUploadFileUtils;
import com.selvivio.mails.utils.ToastUtils;
import com.selvivio.mails.utils.photos.JMatrixUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as listener for the header buttons (back and send) and for the "add contact" cell of the
 * recipient grid.
 */
public class CreateSelviVioActivity extends BaseActivity implements ImgTvImgfitWindowHeaderView.HeaderListener, SelectedContactsAdapter.OnSelectListener {
    @BindView(R.id.rlv_receipt_pics)
    RecyclerView rlv_receipt_pics;
    @BindView(R.id.header_view)
    ImgTvImgfitWindowHeaderView headerView;
    @BindView(R.id.rlv_contact_list)
    RecyclerView rlv_contact_list;
    @BindView(R.id.ibtn_picture)
    RelativeLayout ibtn_picture;
    @BindView(R.id.et_share_content)
    EditText et_share_content;
    /**
     * Grid of picked media backed directly by localMedia, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    private CreateShareImageAdapter mGridAdapter;

    /**
     * Text captured when sending starts, so upload callbacks post the text as it was at that
     * moment.
     */
    private String content = "";
    /**
     * Comma-joined recipient ids sent as "uid", e.g. ids [12, 34] become "12,34".
     */
    private String uidList = "";
    /**
     * Comma-joined names from the contact picker, starting with the current user; if it stays
     * empty, createGroup builds a name itself.
     */
    private String nameList = "";

    /**
     * 1 means images, 2 means video; the initial 3 matches neither, so the mail is sent as text
     * only.
     */
    private int fileType = 3;
    /**
     * Request type chosen in onRightClick: "1" text, "2" pictures, "3" video.
     */
    private String typeStr;
    /**
     * Counts finished uploads; the mail is posted only when it equals the number of picked files.
     */
    private int fileConunt = 0;
    /**
     * Upper limit for the image grid and for each picker call.
     */
    private int maxSelectCount = 3;
    private SelectedContactsAdapter selectedContactsAdapter;
    private File videoFile;
    /**
     * Shared with mGridAdapter; getDraft may replace it, which is why the draft is loaded before
     * the adapter is built.
     */
    private ArrayList<LocalMedia> localMedia = new ArrayList<>();
    /**
     * These three lists run in parallel, index for index: avatar, nickname and id of each
     * recipient, and all three are handed to the contact adapter.
     */
    private ArrayList<String> selectContacts =new ArrayList<>();
    private ArrayList<String> selectUserNick =new ArrayList<>();
    private ArrayList<String> selectUid =new ArrayList<>();
    private TLoginUser tLoginUser;
    private TLoginDao tLoginDao;
    /**
     * Uploaded file URLs without their scheme, in the order their success callbacks arrive.
     */
    private List<String> uploadFiles = new ArrayList<>();
    private List<String> uploadFilesMins = new ArrayList<>();
    /**
     * True for the two launchers that expect a result; only then are drafts loaded, saved or
     * cleared.
     */
    private boolean canSave;

    /**
     * Starts the composer from a fragment with request code 3 and drafts enabled.
     */
    public static void Launch(BaseFragmentLazyLoad fragment) {
        Intent intent = new Intent(fragment.getContext(), CreateSelviVioActivity.class);
        intent.putExtra("canSave", true);

        fragment.startActivityForResult(intent, 3);
    }

    /**
     * Activity variant of the draft-enabled launcher, also using request code 3.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, CreateSelviVioActivity.class);
        intent.putExtra("canSave", true);

        activity.startActivityForResult(intent, 3);
    }

    /**
     * Opens the composer with one recipient already chosen and drafts disabled; no result is
     * requested.
     */
    public static void Launch(Activity context,String uid,String userNick,String userAvatar) {
        Intent intent = new Intent(context, CreateSelviVioActivity.class);
        intent.putExtra("UID", uid);
        intent.putExtra("USER_NICK", userNick);
        intent.putExtra("USER_AVATAR", userAvatar);
        intent.putExtra("canSave", false);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_create_short_mail;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        // Swiping from the left edge closes the screen. When drafts are enabled it saves the draft
        // first without asking, unlike the back key, which asks.
        SmartSwipe.wrap(this)
                .addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5f)
                .enableLeft()
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        if (canSave) {
                            MyApplication.getInstance().setProperty("SHORT_MAIL_CONTENT", et_share_content.getText().toString());
                            MyApplication.getInstance().setProperty("SHORT_MAIL_IMAGES", JSONArray.toJSONString(localMedia));
                            MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_UID", JSONArray.toJSONString(selectUid));
                            MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_CONTACTS", JSONArray.toJSONString(selectContacts));
                            MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_USER_NICK", JSONArray.toJSONString(selectUserNick));
                        }
                        DeviceUtils.hideKeyBoard(CreateSelviVioActivity.this);
                        finish();
                    }
                });
        // The swipe listener reads canSave only when a swipe completes, so setting it here after
        // the listener is attached is enough.
        canSave = getIntent().getBooleanExtra("canSave", false);
        if (canSave) {
            // getDraft replaces localMedia and the recipient lists with new objects, so it has to
            // run before the adapters are given those lists.
            getDraft();
        }
        tLoginDao = new TLoginDao(this);
        tLoginUser = tLoginDao.find();
        // Login user is read once here; createGroup and the contact result use it for the current
        // user's name.
        mGridAdapter = new CreateShareImageAdapter(this, R.layout.item_create_share_images, localMedia);
        mGridAdapter.setSelectMax(maxSelectCount);
        // Three columns, matching the maximum of three images.
        rlv_receipt_pics.setLayoutManager(new GridLayoutManager(this, 3));
        rlv_receipt_pics.addItemDecoration(new MyPaddingDecoration(this));
        rlv_receipt_pics.setAdapter(mGridAdapter);
        mGridAdapter.setOnPickerListener(new CreateShareImageAdapter.OnPickerListener() {

            @Override
            public void onPicker(int position) {
                // A position equal to the list size is the trailing "add" cell rather than a media
                // item.
                if (localMedia.size() == position) {
                    // A video in the first slot blocks adding more, so a mail carries one video or
                    // only images.
                    if (localMedia.size() > 0) {
                        String videos = localMedia.get(0).getMimeType();
                        if (videos.equals("video/mp4")) {
                            ToastUtils.show("只能选择一条视频!");
                            return;
                        }
                    }
                    showAlbum();
                } else {
                    // Paths are gathered in grid order so that the pager opens on the tapped
                    // position.
                    String[] temp = new String[localMedia.size()];
                    // Videos open the picture library's player; images open the local pager
                    // instead.
                    if (localMedia.get(position).getMimeType().equals("video/mp4")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("videoPath", localMedia.get(position).getPath());
                        bundle.putParcelable("mediaKey", localMedia.get(position));
                        JumpUtils.startPictureVideoPlayActivity(CreateSelviVioActivity.this, bundle, 0);
                    } else {
                        for (int i = 0; i < localMedia.size(); i++) {
                            temp[i] = localMedia.get(i).getPath();
                        }
                        List<ImgOptionEntity> imgOptionEntities = new ArrayList<>();
                        // On-screen bounds of each thumbnail are passed to the pager, one entry
                        // per image view the adapter holds.
                        for (int i = 0; i < mGridAdapter.getImageViews().size(); i++) {
                            imgOptionEntities.add(JMatrixUtil.getDrawableBoundsInView(mGridAdapter.getImageViews().get(i)));
                        }
                        imageBrower(position, temp, imgOptionEntities);
                    }

                }
            }

        });
        mGridAdapter.setOnDeleteListener(new CreateShareImageAdapter.OnDeleteListener() {

            @Override
            public void onDelete(int position) {
                // Removes only the media entry; fileType keeps its last value even when the list
                // becomes empty.
                localMedia.remove(position);
                mGridAdapter.notifyDataSetChanged();
            }
        });
    }

    private void imageBrower(int position, String[] urls, List<ImgOptionEntity> imgOptions) {
        LogUtils.eLong("urls" + urls);
        LocalImagePagerActivity.Launch(this, position, urls, 1, imgOptions);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * A recipient passed by the third launcher is added to all three parallel lists and becomes
     * uidList.
     */
    private void initAdapter() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("UID"))) {
            uidList = getIntent().getStringExtra("UID");
            selectContacts.add(getIntent().getStringExtra("USER_AVATAR"));
            selectUserNick.add(getIntent().getStringExtra("USER_NICK"));
            selectUid.add(getIntent().getStringExtra("UID"));
        }
        // The adapter reads the same list objects this activity edits in onActivityResult, so
        // clearing and refilling them there is enough before notifying.
        selectedContactsAdapter = new SelectedContactsAdapter(R.layout.item_selected_contacts, selectUid,selectContacts, selectUserNick,0);
        rlv_contact_list.setLayoutManager(new GridLayoutManager(this, 6));
        rlv_contact_list.addItemDecoration(new MyPaddingDecoration(this));
        rlv_contact_list.setAdapter(selectedContactsAdapter);
        selectedContactsAdapter.setOnSelectListener(this);
    }

    @Override
    public void onSelect() {
        // Opens the contact picker with the current ids; its answer comes back in onActivityResult
        // under code 10001.
        SelectContactsActivity.Launch(this,selectUid);
    }

    @Override
    public void onLeftClick(View v) {
        // Sets RESULT_OK before Finish, so the caller sees success even if the dialog's cancel
        // path closes the screen.
        setResult(RESULT_OK);
        Finish();
    }

    /**
     * Each property is applied only when non-empty, so cleared keys leave the defaults in place.
     */
    private void getDraft() {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHORT_MAIL_IMAGES"))) {
            // The cast holds because fastjson's parseArray returns an ArrayList.
            localMedia = (ArrayList<LocalMedia>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHORT_MAIL_IMAGES"), LocalMedia.class);
            if (!localMedia.isEmpty()) {
                // The type is taken from the first restored item alone: "image/..." gives 1,
                // anything else gives 2.
                fileType = localMedia.get(0).getMimeType().startsWith("image/") ? 1 : 2;
            }
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHORT_MAIL_CONTENT"))) {
            et_share_content.setText(MyApplication.getInstance().getProperty("SHORT_MAIL_CONTENT"));
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_UID"))) {
            selectUid = (ArrayList<String>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_UID"), String.class);
            // List toString plus stripping brackets and spaces turns [12, 34] into "12,34".
            uidList = selectUid.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_CONTACTS"))) {
            selectContacts = (ArrayList<String>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_CONTACTS"), String.class);
        }
        if (!TextUtils.isEmpty(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_USER_NICK"))) {
            selectUserNick = (ArrayList<String>) JSONArray.parseArray(MyApplication.getInstance().getProperty("SHORT_MAIL_SELECT_USER_NICK"), String.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key-down of back, sending it to the draft check; every other key
        // follows the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * With drafts enabled it asks about saving only if there is text, media or a recipient;
     * otherwise it closes at once.
     */
    private void Finish() {
        if (canSave) {
            if (TextUtils.isEmpty(et_share_content.getText().toString()) && localMedia.isEmpty() && selectUid.isEmpty()) {
                finish();
            } else {
                showBackConfirmDialog();
            }
        } else {
            finish();
        }
    }

    private void showBackConfirmDialog() {
        new NewSysDialog(this,
                "提示",
                "是否保存草稿",
                "取消",
                "确定",
                new NewSysDialog.DialogClickListener() {
                    @Override
                    public void onLeftClickListener(DialogInterface dialog) {
                        // The left button discards the draft by blanking every key, which getDraft
                        // then treats as absent.
                        MyApplication.getInstance().setProperty("SHORT_MAIL_CONTENT", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_IMAGES", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_UID", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_CONTACTS", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_USER_NICK", "");
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightClickListener(DialogInterface dialog) {
                        // The right button writes all five draft keys as JSON before closing.
                        MyApplication.getInstance().setProperty("SHORT_MAIL_CONTENT", et_share_content.getText().toString());
                        MyApplication.getInstance().setProperty("SHORT_MAIL_IMAGES", JSONArray.toJSONString(localMedia));
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_UID", JSONArray.toJSONString(selectUid));
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_CONTACTS", JSONArray.toJSONString(selectContacts));
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_USER_NICK", JSONArray.toJSONString(selectUserNick));
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    public void onRightClick(View v) {
        // Text is required even when media is attached.
        if (TextUtils.isEmpty(et_share_content.getText().toString())) {
            ToastUtils.show("不能发送文字为空的短邮");
            return;
        }
        content = et_share_content.getText().toString();
        // Counters and URL lists are reset so that a second send after a failed upload starts
        // fresh.
        fileConunt = 0;
        uploadFiles.clear();
        uploadFilesMins.clear();
        // Images are sent only while the list still holds items; with fileType 1 and an empty list
        // the mail falls through to the text-only branch.
        if (fileType == 1 && !localMedia.isEmpty()) {
            typeStr = "2";
            for (int i = 0; i < localMedia.size(); i++) {
                File file;
                // From API 29 each image is read from getAndroidQToPath instead of getPath.
                if (Build.VERSION.SDK_INT >= 29) {
                    file = FileUtils.getFileFromAbsolutePath(localMedia.get(i).getAndroidQToPath());
                } else {
                    file = FileUtils.getFileFromAbsolutePath(localMedia.get(i).getPath());
                }
                uploadFile(file, "1");
            }
        } else if (fileType == 2) {
            // A video is uploaded as a single file and later sent under the "video" key.
            typeStr = "3";
            // If no file is found for the video path, nothing is uploaded and nothing is sent.
            videoFile = FileUtils.getFileFromAbsolutePath(localMedia.get(0).getPath());
            if (videoFile != null) {
                uploadFile(videoFile, "2");
            }
        } else {
            // Text-only mails skip uploading and go straight to "Mail/add" with no file URL.
            showLoading("发布中");
            typeStr = "1";
            createSelviVio(content, "1", "");
        }
    }

    /**
     * Each call starts its own upload, so with several images the uploads overlap and this
     * callback must count completions.
     */
    private void uploadFile(File file, String type) {
        showLoading("发布中");
        TXCosUploadFileUtils.transferUploadFile(this, file.getPath(), new CallBack<TxCosUploadResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<TxCosUploadResult> response) {
                String success_url = response.getSimpleData().getSuccessUrl();
                if (success_url.startsWith("https://")) {
                    success_url = success_url.replace("https://", "");
                } else if (success_url.startsWith("http://")) {
                    success_url = success_url.replace("http://", "");
                }
                uploadFiles.add(success_url);
                // Keeps a second copy of each URL with a fixed query suffix added.
                uploadFilesMins.add(success_url + "?imageView2/1/w/500/h/500");
                if (type.equals("3")) {
                    createSelviVio(content, typeStr, success_url);
                } else {
                    // The mail is posted only when the count reaches localMedia.size(). For
                    // example, with two images it fires on the second success; for a video the
                    // single upload reaches 1 of 1.
                    fileConunt++;
                    if (fileConunt == localMedia.size()) {
                        // Joins the stored URLs into one comma-separated value, e.g. [a, b]
                        // becomes "a,b".
                        String s = uploadFiles.toString().replaceAll(" ","").replace("[", "").replace("]", "").replaceAll(" ", "");
                        createSelviVio(content, typeStr, s);
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed file only hides the spinner; the count then stays below the total, so
                // no mail is posted for this attempt.
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * Posts the mail; the file value goes under "pics" for type "2" and under "video" for type
     * "3", and text-only mails carry neither.
     */
    private void createSelviVio(String content, String type, String fileUrl) {
        BaseRequest request = new BaseRequest();
        request.addData("uid", uidList);
        // The content is passed through AppUtils.gbEncoding before posting; createGroup encodes
        // the group name the same way.
        request.addData("content", AppUtils.gbEncoding(content));
        request.addData("type", type);
        if (type.equals("2")) {
            request.addData("pics", fileUrl);
        } else if (type.equals("3")) {
            request.addData("video", fileUrl);
        }
        NetCore.getInstance().post("Mail/add", request, new CallBack<BaseResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // The id of the created mail links the chat group to it in createGroup.
                    ShortMailsIds entities = (ShortMailsIds) response.getSimpleData();
                    // If the contact picker never filled nameList, it is empty here, so
                    // createGroup builds the name from nicknames.
                    createGroup(uidList, nameList, entities.getId());
                } else {
                    hideLoading();
                    ToastUtils.show(response.getMsg());
                }
            }
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
                hideLoading();
            }
            @Override
            public void onProgress(float progress) {
            }
        }, ShortMailsIds.class);
    }

    //创建聊天
    private void createGroup(String uid, String groupName, String mid) {
        // Sent as type "1" with the mail id, so each sent mail gets a group for its recipients.
        BaseRequest request = new BaseRequest();
        request.addData("uid", uid);
        // Builds a fallback name from the selected nicknames plus the current user's decoded name.
        // For example, [Ann, Bob] plus Me gives "Ann,Bob,Me". This appends to selectUserNick, so a
        // second call would add the user's name again. Without a stored login user it is left out.
        if (TextUtils.isEmpty(groupName)) {
            if (tLoginUser != null) {
                selectUserNick.add(AppUtils.decode(tLoginUser.getName()));
            }
            groupName = selectUserNick.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
        }
        // The name is decoded and then encoded before sending, so names taken raw from the picker
        // and names already decoded are handled the same way.
        request.addData("group_name", AppUtils.gbEncoding(AppUtils.decode(groupName)));
        request.addData("mid", mid);
        request.addData("type", "1");
        NetCore.getInstance().post("Group/createGroup", request, new CallBack<BaseResult>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                if (response.isSuccess()) {
                    // The draft is blanked only after the group is created, so a failure at either
                    // server call keeps the saved draft.
                    if (canSave) {
                        MyApplication.getInstance().setProperty("SHORT_MAIL_CONTENT", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_IMAGES", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_UID", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_CONTACTS", "");
                        MyApplication.getInstance().setProperty("SHORT_MAIL_SELECT_USER_NICK", "");
                    }
                    // The broadcast is sent after finish(), carrying "Success" for any registered
                    // receiver.
                    setResult(RESULT_OK);
                    finish();
                    sendCreateSelviVioBroadcastReceiver("Success");
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.show(errMsg);
                hideLoading();
            }

            @Override
            public void onProgress(float v) {
            }
        }, ShortMailsIds.class);
    }

    @OnClick(R.id.ibtn_picture)
    void onPictureClick() {
        showAlbum();
    }

    /**
     * Opens the gallery for images only, allowing the remaining slots: with one item already
     * picked, up to two more. The result returns under code 188.
     */
    private void showAlbum() {
        PictureSelector.create(CreateSelviVioActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectCount - localMedia.size())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .compress(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, since only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // fileType ends up set by the last picked item; every item here is an image,
                    // so it becomes 1.
                    for (LocalMedia media : selectList) {
                        if (media.getMimeType().startsWith("image/")) {
                            fileType = 1;
                        } else {
                            fileType = 2;
                        }
                    }
                    localMedia.addAll(selectList);
                    mGridAdapter.notifyDataSetChanged();
                    break;
                case 10001:
                    List<String> uids = new ArrayList<>();
                    uids = (List<String>) data.getSerializableExtra("UID_LIST");
                    // Picker ids [12, 34] become uidList "12,34" and also replace selectUid.
                    uidList = uids.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
                    selectUserNick.clear();
                    selectUserNick.addAll((List<String>) data.getSerializableExtra("NAME_LIST"));
                    // The current user's name goes first, then the picked names, and the joined
                    // text is decoded as one string.
                    List<String> mGroupNames = new ArrayList<>();
                    if (tLoginUser != null) {
                        mGroupNames.add(tLoginUser.getName());
                    }
                    mGroupNames.addAll((List<String>) data.getSerializableExtra("NAME_LIST"));
                    nameList = mGroupNames.toString().replaceAll("\\[", "").replaceAll("]", "").replaceAll(" ", "");
                    nameList = AppUtils.decode(nameList);
                    selectContacts.clear();
                    selectContacts.addAll((List<String>) data.getSerializableExtra("AVATAR_LIST"));
                    // The lists are cleared and refilled in place rather than replaced, so the
                    // contact adapter keeps seeing them.
                    selectUid.clear();
                    selectUid.addAll(uids);
                    selectedContactsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sends an app-wide broadcast on a fixed action string, with the given text in the "message"
     * extra.
     */
    public void sendCreateSelviVioBroadcastReceiver(String equal) {
        Intent intent = new Intent("com.selvivio.mails.broadcast.create.mail");
        intent.putExtra("message", equal);
        sendBroadcast(intent);
    }

    /**
     * Adds the dimension "divider" below every item in both grids; no side spacing is added.
     */
    public class MyPaddingDecoration extends RecyclerView.ItemDecoration {
        private int divider;

        public MyPaddingDecoration(Context context) {
            divider = context.getResources().getDimensionPixelSize(R.dimen.divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = divider;
        }
    }
}
