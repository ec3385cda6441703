/*
 * Wires VertifyCodeFragment to its inflated layout. It fills the top bar, the email label and the
 * code field, and routes btn_next clicks to next() through a debouncing listener. unbind reverses
 * each assignment.
 */
package com.drarinor.childstory.fragment.mine.findpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class VertifyCodeFragment_ViewBinding implements Unbinder {
  private VertifyCodeFragment target;

  /**
   * The next button is kept so that unbind can detach its click listener.
   */
  private View view2131230779;

  @UiThread
  public VertifyCodeFragment_ViewBinding(final VertifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.qmuiTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'qmuiTopBar'", QMUITopBar.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'emailTv'", TextView.class);
    // Each lookup throws if the id is missing or the view is of a different type than the field.
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VertifyCodeFragment target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmuiTopBar = null;
    target.emailTv = null;
    target.codeEdit = null;

    view2131230779.setOnClickListener(null);
    view2131230779 = null;
  }
}
