/*
 * Connects NickNameFragment to its inflated layout. The constructor fills the top bar and name
 * field and wires the two clickable views to clickAfter and clickRegister, and unbind undoes all
 * of it. The fragment's ButterKnife.bind call creates this object, and the unbinder it keeps is
 * what calls unbind later.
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

public class NickNameFragment_ViewBinding implements Unbinder {
  private NickNameFragment target;

  private View tvAfterAskView;

  private View btnRegisterView;

  @UiThread
  public NickNameFragment_ViewBinding(final NickNameFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, so a removed view fails at bind
    // time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_after_ask, "method 'clickAfter'");
    tvAfterAskView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first is handled, so a
    // double tap does not start two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'clickRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.etNickName = null;

    // Clearing the listeners means the views no longer hold a reference to the fragment after
    // unbinding.
    tvAfterAskView.setOnClickListener(null);
    tvAfterAskView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
