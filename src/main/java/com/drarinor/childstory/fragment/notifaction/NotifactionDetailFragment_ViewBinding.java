/*
 * Looks up the detail fragment's top bar and its title, content and time TextViews in the inflated
 * layout and assigns them to its fields. unbind nulls all four fields and throws if called twice.
 * With no listeners, nothing else needs detaching.
 */
package com.drarinor.childstory.fragment.notifaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NotifactionDetailFragment_ViewBinding implements Unbinder {
  private NotifactionDetailFragment target;

  @UiThread
  public NotifactionDetailFragment_ViewBinding(NotifactionDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not the expected type,
    // with a message naming the field.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifactionDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.titleTv = null;
    target.contentTv = null;
    target.timeTv = null;
  }
}
