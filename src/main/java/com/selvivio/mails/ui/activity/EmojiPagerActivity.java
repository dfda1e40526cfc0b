/*
 * Hosts an AllLikeEmojiFragment in R.id.fragment_emoji behind a transparent status bar. The
 * isDetails flag, changed through setIsDetails, decides what back does. When it is set, back
 * clears it and tells the fragment changeListStyle(true) instead of leaving. When it is not set,
 * back closes the activity.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.ui.fragment.AllLikeEmojiFragment;
import com.selvivio.mails.utils.StatusBarUtils;

public class EmojiPagerActivity extends BaseActivity {

    /**
     * Boxed flag, false at start; it is flipped by setIsDetails and cleared by onBackPressed.
     */
    public Boolean isDetails = false;
    AllLikeEmojiFragment allLikeEmojiFragment;

    @BindView(R.id.ibtn_back)
    RelativeLayout ibtn_back;

    public static void Launch(Activity context) {
        Intent intent = new Intent(context, EmojiPagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_emoji_pager;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        StatusBarUtils.setTransparent(this);
        // On Android 9 and later, the window may draw into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // The argument captures the flag at creation, which is false on a fresh start.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDetails", isDetails);

        // A fragment restored by the fragment manager after recreation is reused, and a new one is
        // added only when none exists, so the container never holds two.
        allLikeEmojiFragment = (AllLikeEmojiFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_emoji);
        if (allLikeEmojiFragment == null) {
            allLikeEmojiFragment = new AllLikeEmojiFragment();

            allLikeEmojiFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_emoji,allLikeEmojiFragment)
                    .commit();
        }

        // The back control goes through onBackPressed, so it follows the same details handling as
        // the system back key.
        ibtn_back.setOnClickListener(v -> onBackPressed());
    }

    public void setIsDetails(boolean status) {
        isDetails = status;
    }

    @Override
    public void onBackPressed() {
        // The first back leaves the details view and a second back exits.
        if (isDetails) {
            isDetails = false;
            allLikeEmojiFragment.changeListStyle(true);
        } else {
            super.onBackPressed();
        }
    }
}
