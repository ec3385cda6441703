/*
 * Connects a PlayerActivity's views to its fields and routes taps on the play and stop images to
 * its playMusic and pausePlay methods, then undoes all of it in unbind. The constructor must run
 * before unbind, and unbind works only once per binding.
 */
package com.drarinor.childstory.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  private View view2131230883;

  private View view2131230887;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is absent under source.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.song_cover, "field 'imageCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'tvName'", TextView.class);
    // One lookup serves both the field and the click handler; keeping the view lets unbind detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'imagePlay' and method 'playMusic'");
    target.imagePlay = Utils.castView(view, R.id.iv_play, "field 'imagePlay'", ImageView.class);
    view2131230883 = view;
    // Butter Knife's debouncing listener ignores clicks fired in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_stop, "field 'imageStop' and method 'pausePlay'");
    target.imageStop = Utils.castView(view, R.id.iv_play_stop, "field 'imageStop'", ImageView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pausePlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imageCover = null;
    target.tvName = null;
    target.imagePlay = null;
    target.imageStop = null;

    // Removing the listeners stops the views holding handlers that capture the activity.
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
