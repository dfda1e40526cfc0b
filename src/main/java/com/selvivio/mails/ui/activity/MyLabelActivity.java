/*
 * Lets the user keep up to four labels, from preset pages or typed in, and saves them into the
 * profile. selectedList holds the chosen labels in order, followed by at most one slot that is not
 * Complete, and that slot is the place to type a label. Every change (a LabelFragment tap through
 * addSelectedList, delete, toAdd, complete) edits the list and then calls updateAddSlot, which
 * restores that order and recomputes canAddLabel. Deleting a chosen label also tells every
 * attached page to unmark it. Saving joins the Complete names with commas and posts the whole
 * profile.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.LabelSelectedBean;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.adapter.LabelSelectedAdapter;
import com.selvivio.mails.ui.fragment.LabelFragment;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

import net.lucode.hackware.magicindicator.viewpager.BaseViewPagerAdapter;
import net.lucode.hackware.magicindicator.viewpager.ViewPagerFragmentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's labels (at most four): the chosen ones on top, each deletable, plus a slot for
 * typing a label of one's own; below, four pages of preset labels (推荐, 情境, 喜欢, 绝活), one
 * LabelFragment each. Saving sends the profile to "User/editinfo" and returns it under request
 * code 1001 as "userInfo".
 */
public class MyLabelActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener, LabelSelectedAdapter.OnLabelSelectClickListener {

    /**
     * Intent extra key for the starting label text that Launch stores and initView reads.
     */
    private static final String LABELS = "LABELS";
    /**
     * Caps both the labels parsed from the intent and the count at which canAddLabel turns false.
     */
    private static final int MAX_LABELS = 4;

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rlv_label_selected)
    RecyclerView rlv_label_selected;
    @BindView(R.id.tv_label_tab_recommend)
    TextView tv_label_tab_recommend;
    @BindView(R.id.tv_label_tab_condition)
    TextView tv_label_tab_condition;
    @BindView(R.id.tv_label_tab_like)
    TextView tv_label_tab_like;
    @BindView(R.id.tv_label_tab_speciality)
    TextView tv_label_tab_speciality;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /** Read by LabelFragment: a preset label may be added only while this is true. */
    public boolean canAddLabel = true;

    /**
     * Shared by reference with the adapter, so every in-place change here must be followed by a
     * notify call.
     */
    private final List<LabelSelectedBean> selectedList = new ArrayList<>();
    /**
     * Kept so delete can reach every page, not just the one shown, to unmark a removed label.
     */
    private final List<LabelFragment> fragments = new ArrayList<>();
    private LabelSelectedAdapter selectedAdapter;
    /**
     * Index i is both the tab's position here and its page index in the ViewPager.
     */
    private TextView[] tabs;
    /**
     * Comes from the intent and may be null; onRightClick then just closes without saving.
     */
    private UserInfo userInfo;

    /**
     * labels is the current tips text, separated by ASCII or full-width commas.
     */
    public static void Launch(Activity activity, String labels, UserInfo userInfo) {
        Intent intent = new Intent(activity, MyLabelActivity.class);
        intent.putExtra(LABELS, labels);
        intent.putExtra("userInfo", userInfo);
        // The caller receives the result in onActivityResult under request code 1001.
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Starts without the saved state: LabelFragment has no empty constructor, so the system
     * cannot re-create it; initView adds new ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_label;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("我的标签");
        headerView.setBtnRight("保存");
        // Null when the caller passed no "userInfo" extra.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

        List<String> labels = new ArrayList<>();
        String labelText = getIntent().getStringExtra(LABELS);
        if (!TextUtils.isEmpty(labelText)) {
            // Full-width commas become ASCII first, then names are trimmed, de-duplicated and
            // capped; e.g. "a，b, a,,c,d,e" keeps a, b, c, d, skipping the repeated a and the empty
            // piece and dropping e at the cap of four.
            for (String s : labelText.replaceAll("，", ",").split(",")) {
                String name = s.trim();
                if (!name.isEmpty() && !labels.contains(name) && labels.size() < MAX_LABELS) {
                    labels.add(name);
                }
            }
        }
        for (String name : labels) {
            selectedList.add(completeBean(name));
        }
        // Runs before the adapter is made, so the first draw already has the typing slot, or none
        // when four labels came in.
        updateAddSlot();
        selectedAdapter = new LabelSelectedAdapter(R.layout.item_label_selected, selectedList);
        // Flexbox lets the label chips wrap onto several rows.
        rlv_label_selected.setLayoutManager(new FlexboxLayoutManager(this));
        rlv_label_selected.setAdapter(selectedAdapter);
        selectedAdapter.setOnLabelSelectClickListener(this);

        tabs = new TextView[]{tv_label_tab_recommend, tv_label_tab_condition, tv_label_tab_like, tv_label_tab_speciality};
        // Page order is fixed by LabelFragment: 0 推荐, 1 情境, 2 喜欢, 3 绝活.
        String[] titles = {"推荐", "情境", "喜欢", "绝活"};
        List<ViewPagerFragmentInfo> infos = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            // Each page gets its own copy, so its initial marks come from the starting labels.
            tabs[i].setText(titles[i]);
            // The page index i picks which preset group the fragment shows, in the order given by
            // titles.
            LabelFragment fragment = new LabelFragment(this, i, new ArrayList<>(labels));
            fragments.add(fragment);
            infos.add(new ViewPagerFragmentInfo(titles[i], fragment));
        }
        // A limit equal to the page count builds all four pages and keeps them, so delete can
        // unmark a label on pages that are not on screen.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), infos));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the page shown first, so the first tab is coloured by
        // hand.
        selectTab(0);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_label_tab_recommend, R.id.tv_label_tab_condition, R.id.tv_label_tab_like, R.id.tv_label_tab_speciality})
    void onTabClick(View view) {
        // Tabs are matched by identity; setCurrentItem then fires onPageSelected, which recolours
        // the tabs.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * The selected tab is drawn black and the others grey.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.c_black : R.color.c_cacaca));
        }
    }

    /**
     * Called by LabelFragment when a preset label is tapped.
     */
    public void addSelectedList(String labelName) {
        // Only empty names and names already chosen are refused here; the four-label cap is left
        // to callers, which check canAddLabel first.
        if (TextUtils.isEmpty(labelName) || indexOfLabel(labelName) >= 0) {
            return;
        }
        // completeCount is the index of the typing slot, so the new label goes just before it;
        // e.g. [a, b, slot] gives count 2 and becomes [a, b, c, slot].
        selectedList.add(completeCount(), completeBean(labelName));
        // When this adds the fourth label, updateAddSlot drops the slot and sets canAddLabel to
        // false.
        updateAddSlot();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
        if (position < 0 || position >= selectedList.size()) {
            return;
        }
        // If the removed item is the typing slot, no page is unmarked, and updateAddSlot makes a
        // fresh Original slot.
        LabelSelectedBean bean = selectedList.remove(position);
        if (bean.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete) {
            for (LabelFragment fragment : fragments) {
                // Pages not attached to the activity are skipped.
                if (fragment.isAdded()) {
                    fragment.unSelectLabel(bean.getLabelName());
                }
            }
        }
        updateAddSlot();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void toAdd(int position, View view) {
        if (position < 0 || position >= selectedList.size()) {
            return;
        }
        // Only this row changes state, so notifyItemChanged redraws just that row.
        selectedList.get(position).setLabelStatus(LabelSelectedBean.LabelStatus.Editing);
        selectedAdapter.notifyItemChanged(position);
        // The keyboard opens only when the tapped view is an EditText.
        if (view instanceof EditText) {
            DeviceUtils.openKeyBoard(this, (EditText) view);
        }
    }

    @Override
    public void complete(String labelName, int position) {
        if (position < 0 || position >= selectedList.size()) {
            return;
        }
        LabelSelectedBean bean = selectedList.get(position);
        // An empty entry turns the slot back to Original and adds nothing.
        if (TextUtils.isEmpty(labelName)) {
            bean.setLabelStatus(LabelSelectedBean.LabelStatus.Original);
        } else if (indexOfLabel(labelName) >= 0) {
            ToastUtils.show("标签已存在");
            bean.setLabelStatus(LabelSelectedBean.LabelStatus.Original);
        } else {
            // The slot becomes a label in place; e.g. [a, slot] with "b" typed turns into [a, b],
            // and updateAddSlot then appends a new Original slot, giving [a, b, slot].
            bean.setLabelName(labelName);
            bean.setLabelStatus(LabelSelectedBean.LabelStatus.Complete);
        }
        // The keyboard closes in all three cases, including the refused ones.
        DeviceUtils.hideKeyBoard(this);
        updateAddSlot();
        selectedAdapter.notifyDataSetChanged();
    }

    private static LabelSelectedBean completeBean(String name) {
        LabelSelectedBean bean = new LabelSelectedBean();
        bean.setLabelName(name);
        bean.setLabelStatus(LabelSelectedBean.LabelStatus.Complete);
        return bean;
    }

    /**
     * Because Complete items always come first, this count is also the index of the typing slot.
     */
    private int completeCount() {
        int count = 0;
        for (LabelSelectedBean bean : selectedList) {
            if (bean.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only Complete items are compared, using exact and case-sensitive equals; returns -1 when no
     * label has that name.
     */
    private int indexOfLabel(String name) {
        for (int i = 0; i < selectedList.size(); i++) {
            LabelSelectedBean bean = selectedList.get(i);
            if (bean.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete && name.equals(bean.getLabelName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps exactly one "add your own" slot at the end while fewer than four labels are chosen,
     * and none once four are.
     */
    private void updateAddSlot() {
        // Chosen labels keep their order; the first item that is not Complete is kept as the slot,
        // and any later ones are dropped.
        List<LabelSelectedBean> completes = new ArrayList<>();
        LabelSelectedBean slot = null;
        for (LabelSelectedBean bean : selectedList) {
            if (bean.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete) {
                completes.add(bean);
            } else if (slot == null) {
                slot = bean;
            }
        }
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same list object.
        selectedList.clear();
        selectedList.addAll(completes);
        // Recomputed on every change; LabelFragment reads it before it offers a preset label.
        canAddLabel = completes.size() < MAX_LABELS;
        if (canAddLabel) {
            if (slot == null) {
                // A new slot starts as Original, ready to be tapped.
                slot = new LabelSelectedBean();
                slot.setLabelStatus(LabelSelectedBean.LabelStatus.Original);
            }
            selectedList.add(slot);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        if (userInfo == null) {
            finish();
            return;
        }
        List<String> names = new ArrayList<>();
        for (LabelSelectedBean bean : selectedList) {
            if (bean.getLabelStatus() == LabelSelectedBean.LabelStatus.Complete) {
                names.add(bean.getLabelName());
            }
        }
        // Joined with ASCII commas, which initView's parser reads back; e.g. a and b give "a,b",
        // and no labels give "".
        userInfo.setTips(TextUtils.join(",", names));
        editProfile();
    }

    /**
     * The edit endpoint takes the whole profile, so every field is sent again.
     */
    private void editProfile() {
        // The loading view is hidden again in both onSuccess and onFailure.
        showLoading();
        BaseRequest request = new BaseRequest();
        request.addData("nickname", AppUtils.gbEncoding(userInfo.getNickname()));
        request.addData("sex", userInfo.getSex());
        request.addData("relevant_brands", userInfo.getPinpai());
        request.addData("tips", userInfo.getTips());
        request.addData("servicenum", userInfo.getService());
        NetCore.getInstance().post("User/editinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                hideLoading();
                // On success the updated profile goes back to the caller with RESULT_OK; on a
                // server refusal the screen stays open and shows the server's message.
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
                // A network failure leaves the screen open, so the user can save again.
                hideLoading();
                ToastUtils.show(msg);
            }
        }, UserInfo.class);
    }
}
