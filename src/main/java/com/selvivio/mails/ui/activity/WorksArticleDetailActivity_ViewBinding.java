/*
 * Binds WorksArticleDetailActivity's annotated view fields and wires two debounced click
 * listeners: the header picture calls onPicClick and the comment bar calls onClickComment. unbind
 * clears the fields and listeners, and it may be called only once.
 */
package com.selvivio.mails.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivio.mails.R;
import com.selvivio.mails.ui.view.header.IBtnLeftTvIBtnHeaderView;

public class WorksArticleDetailActivity_ViewBinding implements Unbinder {
  private WorksArticleDetailActivity target;

  private View ivServiceDetailView;

  private View rlCommentView;

  /**
   * Searches the whole window's decor view for the bound ids.
   */
  public WorksArticleDetailActivity_ViewBinding(WorksArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorksArticleDetailActivity_ViewBinding(final WorksArticleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail if an id is absent from the layout, naming the field and
    // method given in the string.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", IBtnLeftTvIBtnHeaderView.class);
    view = Utils.findRequiredView(source, R.id.iv_service_detail, "field 'iv_service_detail' and method 'onPicClick'");
    target.iv_service_detail = Utils.castView(view, R.id.iv_service_detail, "field 'iv_service_detail'", ImageView.class);
    // Views with click handlers are kept in fields so unbind can detach their listeners.
    ivServiceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicClick();
      }
    });
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.rlv_article_comment_list = Utils.findRequiredViewAsType(source, R.id.rlv_article_comment_list, "field 'rlv_article_comment_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'rl_comment' and method 'onClickComment'");
    target.rl_comment = Utils.castView(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComment();
      }
    });
  }

  @Override
  public void unbind() {
    WorksArticleDetailActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iv_service_detail = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.rlv_article_comment_list = null;
    target.rl_comment = null;

    ivServiceDetailView.setOnClickListener(null);
    ivServiceDetailView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
  }
}
