/*
 * Assigns StoryDetailFragment's group list, top bar, image, summary text, content text and play
 * layout. It then routes clicks on the play-audio button to play, passing the clicked view. unbind
 * nulls all six fields and removes the button's listener, which is why the button is kept in
 * view2131230884. A second unbind throws because target is cleared first.
 */
package com.drarinor.childstory.fragment.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinor.childstory.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class StoryDetailFragment_ViewBinding implements Unbinder {
  private StoryDetailFragment target;

  private View view2131230884;

  @UiThread
  public StoryDetailFragment_ViewBinding(final StoryDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class.
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.storyImage = Utils.findRequiredViewAsType(source, R.id.iv_story, "field 'storyImage'", ImageView.class);
    target.storySummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'storySummary'", TextView.class);
    target.storyContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'storyContent'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", LinearLayout.class);
    // The button is found as a plain View because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.iv_play_audio, "method 'play'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed to play unchanged.
        target.play(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
    target.mTopBar = null;
    target.storyImage = null;
    target.storySummary = null;
    target.storyContent = null;
    target.playLayout = null;

    // Removing the listener drops its captured reference to the fragment.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
  }
}
