/*
 * Stand-in for QMUI 1.x's QMUITopBar (only QMUI 2.x on androidx is served): a bar with a
 * centred title and an optional back button on the left.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

public class QMUITopBar extends FrameLayout {
    private final TextView mTitleView;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public void setTitleGravity(int gravity) {
        ((LayoutParams) mTitleView.getLayoutParams()).gravity = gravity | Gravity.CENTER_VERTICAL;
        mTitleView.requestLayout();
    }

    public ImageButton addLeftBackImageButton() {
        ImageButton back = new ImageButton(getContext());
        // This stub shows the platform's media-previous icon, unlike QMUI, which uses its own back
        // arrow.
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setContentDescription("返回");
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        return back;
    }
}
