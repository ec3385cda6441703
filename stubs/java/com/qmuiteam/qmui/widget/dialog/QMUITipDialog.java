/*
 * Stand-in for QMUI 1.x's QMUITipDialog (only QMUI 2.x on androidx is served): a spinner for
 * loading, or a mark for the other types, above the tip word.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context, R.style.QMUI_Dialog);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_FAIL = 3;
        /**
         * Icon types 2 to 4 show a text mark in this stub, where QMUI shows an icon image for
         * success, fail and info.
         */
        private static final String[] MARKS = {"", "", "✓", "✗", "!"};

        private final Context mContext;
        private int mIconType;
        private String mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            Context context = dialog.getContext();
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(48, 48, 48, 48);
            if (mIconType == ICON_TYPE_LOADING) {
                root.addView(new ProgressBar(context));
            } else if (mIconType > 0 && mIconType < MARKS.length) {
                TextView mark = new TextView(context);
                mark.setText(MARKS[mIconType]);
                mark.setTextSize(32);
                root.addView(mark);
            }
            TextView tip = new TextView(context);
            tip.setText(mTipWord);
            root.addView(tip);
            dialog.setContentView(root);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
