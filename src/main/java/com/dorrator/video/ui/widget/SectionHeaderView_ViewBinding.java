/*
 * Binds the title and more-button fields of a SectionHeaderView and routes clicks on the button to
 * onMoreButtonClicked; unbind undoes both.
 */
package com.dorrator.video.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrator.video.R;

public class SectionHeaderView_ViewBinding implements Unbinder {
  private SectionHeaderView target;

  private View moreButtonView;

  @UiThread
  public SectionHeaderView_ViewBinding(SectionHeaderView target) {
    this(target, target);
  }

  @UiThread
  public SectionHeaderView_ViewBinding(final SectionHeaderView target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.section_header_title, "field 'mTitleText'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is also kept in
    // moreButtonView so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.section_header_more, "field 'mMoreBtn' and method 'onMoreButtonClicked'");
    target.mMoreBtn = Utils.castView(view, R.id.section_header_more, "field 'mMoreBtn'", TextView.class);
    moreButtonView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one, so a
    // fast double tap calls onMoreButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoreButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mMoreBtn = null;

    // Removing the listener stops the button from calling into a header whose fields are now null.
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
  }
}
