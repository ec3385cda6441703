/*
 * Finds a VertifyFragment's top bar and code input inside the given root view and assigns them to
 * its fields. Taps on the next button go to clickNext through ButterKnife's debouncing listener,
 * which drops repeat taps. unbind reverses all of this and can run only once.
 */
package com.drarinor.childstory.fragment.mine.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class VertifyFragment_ViewBinding implements Unbinder {
  private VertifyFragment target;

  /**
   * Kept so unbind can detach the button's listener.
   */
  private View view2131230779;

  @UiThread
  public VertifyFragment_ViewBinding(final VertifyFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'etVertifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VertifyFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.etVertifyCode = null;

    // Clearing the listener drops the anonymous listener's hold on target.
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
