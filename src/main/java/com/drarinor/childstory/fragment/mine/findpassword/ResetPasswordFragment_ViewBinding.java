/*
 * Wires ResetPasswordFragment to its inflated layout. It fills the top bar and both password
 * fields, and routes btn_modify clicks to modifyPwd() through a debouncing listener. unbind clears
 * each reference so the fragment stops holding views after they are destroyed.
 */
package com.drarinor.childstory.fragment.mine.findpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * The modify button is kept so that unbind can remove its listener; otherwise the listener would
   * still point at the fragment.
   */
  private View view2131230778;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // Each required lookup throws if the id is missing from the layout or the view is not an
    // EditText.
    target.pwd1Edit = Utils.findRequiredViewAsType(source, R.id.et_new_pwd1, "field 'pwd1Edit'", EditText.class);
    target.pwd2Edit = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'pwd2Edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'modifyPwd'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.pwd1Edit = null;
    target.pwd2Edit = null;

    view2131230778.setOnClickListener(null);
    view2131230778 = null;
  }
}
