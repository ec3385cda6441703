/*
 * Wires FindPasswordFragment to its inflated layout. It fills mTopbar and emailEditText, and
 * routes clicks on btn_confirm to confirm() through a debouncing listener. unbind undoes each of
 * these steps.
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

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * The confirm button is kept so that unbind can detach its listener.
   */
  private View view2131230776;

  @UiThread
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the layout lacks the id or the view has the wrong type.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.emailEditText = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
