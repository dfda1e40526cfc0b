/*
 * Binds SearchActivity's view fields and click handlers: the constructor finds each required view
 * by ID in the source view, casts it and assigns it to the activity's field, and wires ibtn_right
 * to setSearchClick and ibtn_clear to onClear. The two clickable views are kept so unbind can
 * detach their listeners; unbind then nulls every field and may run only once. The one-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  private SearchActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View ibtnRightView;

  private View ibtnClearView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the ID is missing or the view has a
    // different type; the quoted text names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    View view;
    // The view is found once and then cast, because the same view is both stored in a field and
    // used as a click target.
    view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'ibtn_right' and method 'setSearchClick'");
    target.ibtn_right = Utils.castView(view, R.id.ibtn_right, "field 'ibtn_right'", ImageView.class);
    ibtnRightView = view;
    // A debouncing listener drops a second tap that comes in before the first has been handled, so
    // one burst of taps starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_clear, "field 'ibtn_clear' and method 'onClear'");
    target.ibtn_clear = Utils.castView(view, R.id.ibtn_clear, "field 'ibtn_clear'", ImageView.class);
    ibtnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear();
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tablayout'", TabLayout.class);
    target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
    target.rl_nearby_service = Utils.findRequiredViewAsType(source, R.id.rl_nearby_service, "field 'rl_nearby_service'", RelativeLayout.class);
    target.rl_overall_service = Utils.findRequiredViewAsType(source, R.id.rl_overall_service, "field 'rl_overall_service'", RelativeLayout.class);
    target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
    target.rlv_nearby_service = Utils.findRequiredViewAsType(source, R.id.rlv_nearby_service, "field 'rlv_nearby_service'", RecyclerView.class);
    target.rlv_overall_service = Utils.findRequiredViewAsType(source, R.id.rlv_overall_service, "field 'rlv_overall_service'", RecyclerView.class);
    target.rlv_user_info = Utils.findRequiredViewAsType(source, R.id.rlv_user_info, "field 'rlv_user_info'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call fails here instead of clearing fields that may already belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.edit_search = null;
    target.ibtn_right = null;
    target.ibtn_clear = null;
    target.viewpager = null;
    target.tablayout = null;
    target.ll_search_result = null;
    target.rl_nearby_service = null;
    target.rl_overall_service = null;
    target.rl_user_info = null;
    target.rlv_nearby_service = null;
    target.rlv_overall_service = null;
    target.rlv_user_info = null;

    // Removing the listeners ensures the views no longer hold callbacks that refer to the released
    // activity.
    ibtnRightView.setOnClickListener(null);
    ibtnRightView = null;
    ibtnClearView.setOnClickListener(null);
    ibtnClearView = null;
  }
}
