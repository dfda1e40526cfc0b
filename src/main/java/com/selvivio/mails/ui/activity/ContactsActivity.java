/*
 * Shows mutual-follow contacts grouped by the first letter of each nickname's pinyin, with a side
 * letter bar that jumps to a group. initData builds the adapter and footer, then getCache reads
 * the cached list and chains into getFollowsEach for the live one. Both loaders put rows into
 * followUsers and pass the grouped copy from arrangementListData to the adapter, so the adapter
 * holds one group object per initial rather than the users themselves. The live result clears
 * followUsers first, replacing whatever the cache added.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.model.entity.FollowUser;
import com.selvivio.mails.ui.adapter.ContactsAdapter;
import com.selvivio.mails.ui.view.LetterBar;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.StrUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener{

    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;
    @BindView(R.id.rl_lately_contacts)
    RelativeLayout rl_lately_contacts;
    @BindView(R.id.rlv_follow)
    RecyclerView rlv_follow;
    @BindView(R.id.letter_bar)
    LetterBar mLetterBar;
    @BindView(R.id.tv_first_letter)
    TextView tvFirstLetter;
    @BindView(R.id.no_detail_layout)
    RelativeLayout no_detail_layout;
    @BindView(R.id.no_detail_txt)
    TextView no_detail_txt;

    /**
     * Not bound by ButterKnife; initAdapter sets it from the inflated footer view before getCache
     * starts, so the loader callbacks can use it.
     */
    TextView no_fans_txt;

    private ContactsAdapter followMeAdapter;

    /**
     * Raw ungrouped users from both loaders; only the grouped copy from arrangementListData
     * reaches the adapter, through setNewData.
     */
    private List<FollowUser> followUsers = new ArrayList<>();
    /**
     * Kept as a field because the letter bar listener scrolls with it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity,ContactsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_contacts;
    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        headerView.setTitle("互关");
        rl_lately_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecentContactsActivity.Launch(ContactsActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    private void initAdapter() {
        followMeAdapter = new ContactsAdapter(R.layout.item_coutacts, followUsers);
        mLinearLayoutManager = new LinearLayoutManager(ContactsActivity.this,RecyclerView.VERTICAL,false);
        rlv_follow.setLayoutManager(mLinearLayoutManager);
        View view = LayoutInflater.from(this).inflate(R.layout.view_follow_footer,null);
        followMeAdapter.setFooterView(view);
        rlv_follow.setAdapter(followMeAdapter);
        no_fans_txt = view.findViewById(R.id.no_fans_txt);
        no_fans_txt.setText("互关可以试探添加成为好友");
        mLetterBar.setFirstLetterTextView(tvFirstLetter);
        mLetterBar.setOnLetterSelectedListener(new LetterBar.OnLetterSelectedListener() {
            @Override
            public void onLetterSelected(int position, String letter) {
                if (rlv_follow!=null) {
                    // Scans the groups in display order and scrolls the first whose initial
                    // matches the tapped letter to the top; a letter with no group leaves the list
                    // where it is. For groups A, B and #, tapping B scrolls the second group to
                    // offset 0.
                    for (int i = 0;i<followMeAdapter.getData().size();i++) {
                        String str = followMeAdapter.getItem(i).getInitials().toUpperCase();
                        if (letter.equals(str)) {
                            mLinearLayoutManager.scrollToPositionWithOffset(i,0);
                            return;
                        }
                    }
                }
            }
        });
        // Runs last so the adapter, footer text and letter listener are all in place before any
        // loader callback touches them.
        getCache();
    }

    private void getFollowsEach() {
        // hideLoading is called on every success and failure path below, closing this indicator.
        showLoading();
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().get("User/eachfollow_new", baseRequest, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    if (response.getData().isEmpty()) {
                        // Clearing before setNewData drops any rows getCache added, so an empty
                        // server list empties the screen.
                        followUsers.clear();
                        followMeAdapter.setNewData(arrangementListData(followUsers));
                        followMeAdapter.notifyDataSetChanged();
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        // Clearing first keeps cached and live rows from being merged into
                        // duplicate entries.
                        followUsers.clear();
                        followUsers.addAll(response.getData());
                        followMeAdapter.setNewData(arrangementListData(followUsers));
                        followMeAdapter.notifyDataSetChanged();
                        no_fans_txt.setVisibility(View.VISIBLE);
                        no_detail_layout.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
                hideLoading();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUser.class,true);
    }

    public void getCache() {
        BaseRequest baseRequest = new BaseRequest();
        NetCore.getInstance().notNetwork("User/eachfollow_new", baseRequest, new CallBack<FollowUser>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<FollowUser> response) {
                if (response.isSuccess()) {
                    // An empty or unsuccessful cache leaves the adapter empty until getFollowsEach
                    // answers.
                    if (response.getData().isEmpty()) {
                        no_detail_layout.setVisibility(View.VISIBLE);
                    } else {
                        // Appends rather than replaces; getFollowsEach clears the list before its
                        // own results go in.
                        followUsers.addAll(response.getData());
                        followMeAdapter.setNewData(arrangementListData(followUsers));
                        followMeAdapter.notifyDataSetChanged();
                        no_fans_txt.setVisibility(View.VISIBLE);
                        no_detail_layout.setVisibility(View.GONE);
                    }
                }
                // Called whether or not the cached response succeeded, so the live request follows
                // the cache read in both cases.
                getFollowsEach();
            }

            @Override
            public void onFailure(String msg) {
                getFollowsEach();
            }

            @Override
            public void onProgress(float progress) {

            }
        }, FollowUser.class,true);
    }

    /**
     * Groups users by initial: each group is a new FollowUser whose initials hold the letter and
     * whose getmFollowUsers list holds the users, and each original user also gets its initials
     * set. For pinyin bob, an and 9x, the initials are B, A and #, and after sorting the groups
     * read A, B, #.
     */
    private List<FollowUser> arrangementListData(List<FollowUser> followUsers) {
        List<FollowUser> list = new ArrayList<>();
        for (FollowUser followUser : followUsers) {
            // Nicknames pass through AppUtils.decode before pinyin conversion; substring(0, 1)
            // below needs the result to have at least one character.
            String pinyin = StrUtils.getPinYin(AppUtils.decode(followUser.getNickname()));
            String Fpinyin = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (Fpinyin.matches("[A-Z]")) {

            } else {
                Fpinyin = "#";
            }

            FollowUser user = new FollowUser();
            user.setInitials(Fpinyin);
            user.getmFollowUsers().add(followUser);
            followUser.setInitials(Fpinyin);

            // A user joins the existing group with a matching initial; the fresh group built above
            // is kept only when no such group exists yet. Since each initial gets at most one
            // group, the inner loop adds each user at most once.
            if (list.size() != 0) {
                boolean isAdd = false;// 是否加入了组
                // 判断是否有此首字母开头的数据，如果已经有了，直接添加
                for (FollowUser User : list) {
                    String Lpinyin = User.getInitials();
                    if (Lpinyin.equals(Fpinyin)) {
                        User.getmFollowUsers().add(followUser);
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    list.add(user);
                }
            } else {
                // 数组集合为空，直接添加首字母和此首字母开头的联系人
                list.add(user);
            }

        }
        Collections.sort(list, new Comparator<FollowUser>() {
            @Override
            public int compare(FollowUser lhs, FollowUser rhs) {
                char lhsChar = lhs.getInitials().toUpperCase().charAt(0);
                char rhsChar = rhs.getInitials().toUpperCase().charAt(0);

                if(lhsChar >= 'A' && lhsChar <= 'Z'){
                    if(rhsChar >= 'A' && rhsChar <= 'Z'){
                        // Two letter groups are ordered by comparing Chinese-locale collation keys
                        // of their initials.
                        return Collator.getInstance(Locale.CHINA).getCollationKey(lhs.getInitials()).compareTo(
                                Collator.getInstance(Locale.CHINA).getCollationKey(rhs.getInitials()));
                    }else{
                        // A letter group sorts before a non-letter one, and a # group on the left
                        // falls through to return 1 below, so # ends up after every letter group.
                        return -1;
                    }
                }
                return 1;
            }
        });

        return list;
    }
}
