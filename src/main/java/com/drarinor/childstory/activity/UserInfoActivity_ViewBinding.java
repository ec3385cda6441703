/*
 * Connects UserInfoActivity's bound fields and click handlers to views in its layout, and undoes
 * this in unbind. The constructor looks up each id under source, assigns the activity's four view
 * fields, and attaches a DebouncingOnClickListener that calls the matching @OnClick method. Each
 * clicked view is also kept in a View field so that unbind can remove its listener.
 */
package com.drarinor.childstory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131230882;

  private View view2131231058;

  private View view2131231053;

  private View view2131231061;

  private View view2131231054;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // By default the search root is the activity window's decor view, so every id must already be
    // in the content view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'headImage' and method 'modifyHeadImage'");
    target.headImage = Utils.castView(view, R.id.iv_head, "field 'headImage'", ImageView.class);
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyHeadImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'modifyUserName'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'modifyEmail'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyEmail();
      }
    });
    // tv_password and tv_exit have click handlers but no field in the activity, so these View
    // fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'modifyPassword'");
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exitAccount'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // target is checked and then cleared at the start, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.headImage = null;
    target.tvName = null;
    target.tvEmail = null;

    // Removing each listener drops the listener's reference to the activity, and nulling the
    // fields releases the views.
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
  }
}
