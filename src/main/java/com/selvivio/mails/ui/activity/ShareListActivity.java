package com.selvivio.mails.ui.activity;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.fragment.ShareListFragment;

/**
 * Stand-alone share feed: hosts ShareListFragment. Its header (the home tab's layout) has no back
 * button, so the system back key leaves this screen. Hosted here, the feed rows
 * (ShareContentAdapter, which checks for this class) neither open the share detail on a tap nor
 * leave the list to answer a comment; replies are written in place.
 */
public class ShareListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_share_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_share_list) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_share_list, new ShareListFragment(false))
                    .commit();
        }
    }
}
