/*
 * Connects SectionFragment to its inflated layout. The constructor sets the top bar, image, play
 * layout and content fields from views found by id. It also routes clicks on four views to
 * lastSection, nextSection, showCataloga and playAudio. unbind clears the fields and listeners and
 * can run only once per binder.
 */
package com.drarinor.childstory.fragment.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SectionFragment_ViewBinding implements Unbinder {
  private SectionFragment target;

  /**
   * This field and the three below each keep one clicked view, so that unbind can detach its
   * listener.
   */
  private View view2131231057;

  private View view2131231059;

  private View view2131231051;

  private View view2131230884;

  @UiThread
  public SectionFragment_ViewBinding(final SectionFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.storyImageView = Utils.findRequiredViewAsType(source, R.id.iv_story, "field 'storyImageView'", ImageView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", LinearLayout.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
    // The previous-section control.
    view = Utils.findRequiredView(source, R.id.tv_last, "method 'lastSection'");
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lastSection();
      }
    });
    // The next-section control.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextSection'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextSection();
      }
    });
    // The catalog control.
    view = Utils.findRequiredView(source, R.id.tv_catalog, "method 'showCataloga'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCataloga();
      }
    });
    // The play control. playAudio does nothing until a section has loaded.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "method 'playAudio'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.storyImageView = null;
    target.playLayout = null;
    target.contentTextView = null;

    // Removing each listener drops that view's link back to the fragment.
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
