/*
 * Looks up MyLabelActivity's header, selected-label list, pager and four tab labels from a layout
 * root. Clicks on all four tabs go to the same onTabClick, which receives the clicked view so it
 * can tell the tabs apart. unbind clears the fields and detaches the tab listeners through view
 * references that this class keeps for that purpose.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;

public class MyLabelActivity_ViewBinding implements Unbinder {
  private MyLabelActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still reach the clickable views after
   * those fields are nulled.
   */
  private View view_tv_label_tab_recommend;

  private View view_tv_label_tab_condition;

  private View view_tv_label_tab_like;

  private View view_tv_label_tab_speciality;

  public MyLabelActivity_ViewBinding(MyLabelActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyLabelActivity_ViewBinding(final MyLabelActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", ImgTvImgHeaderView.class);
    target.rlv_label_selected = Utils.findRequiredViewAsType(source, R.id.rlv_label_selected, "field 'rlv_label_selected'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // findRequiredView throws IllegalStateException naming the field and method if the layout
    // lacks this id, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_label_tab_recommend, "field 'tv_label_tab_recommend' and method 'onTabClick'");
    target.tv_label_tab_recommend = Utils.castView(view, R.id.tv_label_tab_recommend, "field 'tv_label_tab_recommend'", TextView.class);
    view_tv_label_tab_recommend = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a quick double tap reaches onTabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_tab_condition, "field 'tv_label_tab_condition' and method 'onTabClick'");
    target.tv_label_tab_condition = Utils.castView(view, R.id.tv_label_tab_condition, "field 'tv_label_tab_condition'", TextView.class);
    view_tv_label_tab_condition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_tab_like, "field 'tv_label_tab_like' and method 'onTabClick'");
    target.tv_label_tab_like = Utils.castView(view, R.id.tv_label_tab_like, "field 'tv_label_tab_like'", TextView.class);
    view_tv_label_tab_like = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_tab_speciality, "field 'tv_label_tab_speciality' and method 'onTabClick'");
    target.tv_label_tab_speciality = Utils.castView(view, R.id.tv_label_tab_speciality, "field 'tv_label_tab_speciality'", TextView.class);
    view_tv_label_tab_speciality = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.headerView = null;
    target.rlv_label_selected = null;
    target.tv_label_tab_recommend = null;
    target.tv_label_tab_condition = null;
    target.tv_label_tab_like = null;
    target.tv_label_tab_speciality = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding callbacks into the released activity.
    view_tv_label_tab_recommend.setOnClickListener(null);
    view_tv_label_tab_recommend = null;
    view_tv_label_tab_condition.setOnClickListener(null);
    view_tv_label_tab_condition = null;
    view_tv_label_tab_like.setOnClickListener(null);
    view_tv_label_tab_like = null;
    view_tv_label_tab_speciality.setOnClickListener(null);
    view_tv_label_tab_speciality = null;
  }
}
