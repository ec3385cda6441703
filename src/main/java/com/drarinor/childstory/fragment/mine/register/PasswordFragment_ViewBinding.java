/*
 * Connects PasswordFragment to its layout. The constructor fills the top bar and both password
 * fields and routes clicks on the next button to clickNext. unbind clears those references and the
 * listener again, and a second call to unbind throws.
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

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  private View btnNextView;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    // Each lookup checks the view's type as well as its presence, so a layout with a different
    // widget under these ids fails during binding.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    btnNextView = view;
    // Debouncing drops a fast second tap, so a double tap does not push two NickNameFragment
    // screens.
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
    PasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.etPassword1 = null;
    target.etPassword2 = null;

    // Removing the listener stops the button from keeping this binding and the fragment reachable.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
