/*
 * Connects ModifyPwdActivity to its layout. The constructor fills the three password boxes, the
 * top bar and the modify button, and routes the button's clicks to clickModifyPwd. unbind clears
 * every field and removes the listener.
 */
package com.drarinor.childstory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View modifyButtonView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type, so a layout
    // mismatch fails at bind time.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etNewPwd1 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd1, "field 'etNewPwd1'", EditText.class);
    target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwd2'", EditText.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // The modify button is both a field and a click target, so it is found once, cast for the
    // field and kept in modifyButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'buttonModify' and method 'clickModifyPwd'");
    target.buttonModify = Utils.castView(view, R.id.btn_modify, "field 'buttonModify'", Button.class);
    modifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickModifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.etNewPwd1 = null;
    target.etNewPwd2 = null;
    target.mTopbar = null;
    target.buttonModify = null;

    // Removing the listener stops a late click from reaching an activity whose views are already
    // null.
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;
  }
}
