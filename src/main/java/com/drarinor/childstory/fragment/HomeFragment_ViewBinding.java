/*
 * Connects HomeFragment's search and account views to openSearch and openAccount through debounced
 * click listeners. The views are kept so unbind can detach the listeners. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.drarinor.childstory.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View tvSearchView;

  private View tvMineView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the message names the method.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'openSearch'");
    tvSearchView = view;
    // The debouncing listener ignores a click that comes right after another, so a double tap does
    // not open two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'openAccount'");
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAccount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their reference to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
