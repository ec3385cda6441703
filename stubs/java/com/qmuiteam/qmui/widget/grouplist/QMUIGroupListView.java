/*
 * Stand-in for QMUI 1.x's QMUIGroupListView (only QMUI 2.x on androidx is served): sections of
 * clickable rows under their titles.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /**
     * In this stub, orientation and accessoryType are ignored and every row gets the same layout,
     * unlike QMUI, which applies both to the item view it creates.
     */
    public QMUICommonListItemView createItemView(Drawable imageDrawable, CharSequence titleText,
                                                 String detailText, int orientation, int accessoryType) {
        return new QMUICommonListItemView(getContext(), imageDrawable, titleText, detailText);
    }

    public static class Section {
        private final Context mContext;
        private CharSequence mTitle;
        private final List<View> mItems = new ArrayList<>();

        public Section(Context context) {
            mContext = context;
        }

        public Section setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Section addItemView(QMUICommonListItemView itemView, OnClickListener listener) {
            itemView.setOnClickListener(listener);
            mItems.add(itemView);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            if (mTitle != null) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setPadding(48, 24, 48, 8);
                groupListView.addView(title);
            }
            for (View item : mItems) {
                groupListView.addView(item);
            }
        }
    }
}
