/*
 * Stand-in for QMUI 1.x's QMUICommonListItemView (only QMUI 2.x on androidx is served): an
 * optional icon, a title and a detail text in one row.
 */
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {
    /* QMUI's own values, which hide LinearLayout's: here VERTICAL is 0 */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int ACCESSORY_TYPE_NONE = 0;

    public QMUICommonListItemView(Context context, Drawable image, CharSequence title, String detail) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(48, 32, 48, 32);
        if (image != null) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(image);
            addView(imageView);
        }
        TextView textView = new TextView(context);
        textView.setText(title);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (detail != null) {
            TextView detailView = new TextView(context);
            detailView.setText(detail);
            addView(detailView);
        }
    }
}
