/*
 * Connects a MineFragment's layout to the fragment's view fields and click handlers, and undoes
 * that connection in unbind. The constructor looks up each required view by id in the source
 * hierarchy and assigns a typed reference to the fragment. For each clickable view it also
 * attaches a debouncing listener that forwards the click to a fragment method. Views that only
 * carry a click handler are held only in this object's private fields. unbind clears the
 * fragment's fields, detaches every listener and drops the held views. A second call to unbind
 * throws.
 */
package com.selvivio.mails.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.RoundImageView;

/**
 * Keeps one View per click-bound id so unbind can remove listeners, even for views the fragment
 * has no field for.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind sets it to null, and that null marks the
     * bindings as already cleared.
     */
    private MineFragment target;

    private View llFollowView;
    private View ivHeadImageView;
    private View rlSettingView;
    private View rlMineWorksView;
    private View rlMineWorksCommentView;
    private View rlMineShortPushCommentView;
    private View rlMineShopView;
    private View rlMineShareView;
    private View rlNickNameView;
    private View llFansView;
    private View llContractView;
    private View rlQrcodeView;

    /**
     * Every id looked up here must exist in source with a compatible class, or the lookup throws
     * with a message quoting the description string. If a later lookup fails, the fields and
     * listeners set before it stay on target.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.rl_edit_mine_profile = Utils.findRequiredViewAsType(source, R.id.rl_edit_mine_profile, "field 'rl_edit_mine_profile'", RelativeLayout.class);
        // One local is reused for every click-bound lookup, so each result is copied into its own
        // field before the next lookup overwrites it.
        View view;
        // The description names both the field and the method, so an error for this id points to
        // both places that depend on it.
        view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onClickFollow'");
        // castView is used instead of findRequiredViewAsType because the same untyped View is
        // needed again below to attach the listener.
        target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
        llFollowView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // released, so a quick double tap does not call onClickFollow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_image, "field 'iv_head_image' and method 'onClickHeadImage'");
        target.iv_head_image = Utils.castView(view, R.id.iv_head_image, "field 'iv_head_image'", RoundImageView.class);
        ivHeadImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHeadImage();
            }
        });
        target.iv_qrcode_mine = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_mine, "field 'iv_qrcode_mine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onClickSetting'");
        target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
        rlSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_works, "field 'rl_mine_works' and method 'onClickMineWorks'");
        target.rl_mine_works = Utils.castView(view, R.id.rl_mine_works, "field 'rl_mine_works'", RelativeLayout.class);
        rlMineWorksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMineWorks();
            }
        });
        target.tv_works_comment = Utils.findRequiredViewAsType(source, R.id.tv_works_comment, "field 'tv_works_comment'", TextView.class);
        // rl_mine_works_comment has no fragment field and is only needed for its click handler;
        // rlMineWorksCommentView is its sole reference, which unbind uses to detach the listener.
        view = Utils.findRequiredView(source, R.id.rl_mine_works_comment, "method 'onClickMineWorksComment'");
        rlMineWorksCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMineWorksComment();
            }
        });
        // Assigned as a plain View with no cast, so any widget class under this id satisfies the
        // binding.
        target.v_works_new_count = Utils.findRequiredView(source, R.id.v_works_new_count, "field 'v_works_new_count'");
        target.tv_short_push_comment = Utils.findRequiredViewAsType(source, R.id.tv_short_push_comment, "field 'tv_short_push_comment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_mine_short_push_comment, "method 'onClickMineShortPushComment'");
        rlMineShortPushCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMineShortPushComment();
            }
        });
        target.v_short_push_new_count = Utils.findRequiredView(source, R.id.v_short_push_new_count, "field 'v_short_push_new_count'");
        view = Utils.findRequiredView(source, R.id.rl_mine_shop, "field 'rl_mine_shop' and method 'onClickMineShop'");
        target.rl_mine_shop = Utils.castView(view, R.id.rl_mine_shop, "field 'rl_mine_shop'", RelativeLayout.class);
        rlMineShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMineShop();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mine_share, "field 'rl_mine_share' and method 'onClickMyShare'");
        target.rl_mine_share = Utils.castView(view, R.id.rl_mine_share, "field 'rl_mine_share'", RelativeLayout.class);
        rlMineShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyShare();
            }
        });
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
        target.tv_count_fans = Utils.findRequiredViewAsType(source, R.id.tv_count_fans, "field 'tv_count_fans'", TextView.class);
        target.tv_count_i_follow = Utils.findRequiredViewAsType(source, R.id.tv_count_i_follow, "field 'tv_count_i_follow'", TextView.class);
        target.tv_count_contract = Utils.findRequiredViewAsType(source, R.id.tv_count_contract, "field 'tv_count_contract'", TextView.class);
        target.tv_companyname = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tv_companyname'", TextView.class);
        target.tv_picture_new_count = Utils.findRequiredViewAsType(source, R.id.tv_picture_new_count, "field 'tv_picture_new_count'", TextView.class);
        // The pairing of ids to handlers is fixed here and not in the layout: rl_nick_name calls
        // onClickEditProfile, ll_fans calls onClickAppreciate and ll_contract calls
        // onClickAppreciateMe.
        view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClickEditProfile'");
        rlNickNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClickAppreciate'");
        llFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppreciate();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contract, "method 'onClickAppreciateMe'");
        llContractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAppreciateMe();
            }
        });
        // Last binding; rl_qrcode has no fragment field, while iv_qrcode_mine, bound earlier, is a
        // separate view that has no handler.
        view = Utils.findRequiredView(source, R.id.rl_qrcode, "method 'onClickQrCode'");
        rlQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQrCode();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any clearing, so the first call
        // proceeds and a repeated call hits the guard and throws "Bindings already cleared."
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from keeping the old view hierarchy reachable
        // after unbind.
        target.rl_edit_mine_profile = null;
        target.ll_follow = null;
        target.iv_head_image = null;
        target.iv_qrcode_mine = null;
        target.rl_setting = null;
        target.rl_mine_works = null;
        target.tv_works_comment = null;
        target.v_works_new_count = null;
        target.tv_short_push_comment = null;
        target.v_short_push_new_count = null;
        target.rl_mine_shop = null;
        target.rl_mine_share = null;
        target.tv_nickname = null;
        target.iv_gender = null;
        target.tv_count_fans = null;
        target.tv_count_i_follow = null;
        target.tv_count_contract = null;
        target.tv_companyname = null;
        target.tv_picture_new_count = null;

        // Each anonymous listener captures target, so listeners are set to null to break the path
        // from the views back to the fragment.
        llFollowView.setOnClickListener(null);
        llFollowView = null;
        ivHeadImageView.setOnClickListener(null);
        ivHeadImageView = null;
        rlSettingView.setOnClickListener(null);
        rlSettingView = null;
        rlMineWorksView.setOnClickListener(null);
        rlMineWorksView = null;
        rlMineWorksCommentView.setOnClickListener(null);
        rlMineWorksCommentView = null;
        rlMineShortPushCommentView.setOnClickListener(null);
        rlMineShortPushCommentView = null;
        rlMineShopView.setOnClickListener(null);
        rlMineShopView = null;
        rlMineShareView.setOnClickListener(null);
        rlMineShareView = null;
        rlNickNameView.setOnClickListener(null);
        rlNickNameView = null;
        llFansView.setOnClickListener(null);
        llFansView = null;
        llContractView.setOnClickListener(null);
        llContractView = null;
        rlQrcodeView.setOnClickListener(null);
        rlQrcodeView = null;
    }
}
