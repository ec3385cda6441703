/*
 * Connects RegisterFragment to its layout. The top bar, next button and email field are filled
 * into the fragment's fields, and clicks on the next button go to clickToNext. unbind nulls the
 * three fields and removes the listener, and it throws if called twice.
 */
package com.drarinor.childstory.fragment.mine.register;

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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View btnNextView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    View view;
    // One lookup serves both the btnNext field and the click method, so the view is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'clickToNext'");
    // castView throws if the view under btn_next is not a Button.
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Debouncing drops a fast repeat tap, which would otherwise start a second lookup while the
    // loading dialog is up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToNext();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind hit the check above.
    this.target = null;

    target.mTopbar = null;
    target.btnNext = null;
    target.etEmail = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
