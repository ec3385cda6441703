/*
 * Connects ModifyEmailActivity to its layout. The constructor fills the top bar and both text
 * fields and attaches click handlers to the send-code text and the modify button. unbind clears
 * those fields and listeners.
 */
package com.drarinor.childstory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  private ModifyEmailActivity target;

  private View sendCodeView;

  private View modifyButtonView;

  @UiThread
  public ModifyEmailActivity_ViewBinding(ModifyEmailActivity target) {
    // Searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVertifyCode = Utils.findRequiredViewAsType(source, R.id.et_vertify_code, "field 'etVertifyCode'", EditText.class);
    // The send-code view is only clicked, never stored on the activity, so only a local reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "method 'sendVertifyCode'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVertifyCode();
      }
    });
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a double tap does not run clickModifyEmail twice.
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'clickModifyEmail'");
    modifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickModifyEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.etEmail = null;
    target.etVertifyCode = null;

    // Removing the listeners keeps the views from calling back into an activity whose fields have
    // been cleared.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;
  }
}
