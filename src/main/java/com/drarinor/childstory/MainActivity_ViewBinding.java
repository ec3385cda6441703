/*
 * Wires MainActivity's play button. The constructor finds the view, assigns it to fbPlay and
 * routes its clicks to showPlayMode. unbind reverses both so that the binding no longer references
 * the activity or its view.
 */
package com.drarinor.childstory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View fbPlayView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fb_play, "field 'fbPlay' and method 'showPlayMode'");
    target.fbPlay = Utils.castView(view, R.id.fb_play, "field 'fbPlay'", FloatingActionButton.class);
    fbPlayView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so showPlayMode is not opened twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlayMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbPlay = null;

    fbPlayView.setOnClickListener(null);
    fbPlayView = null;
  }
}
