/*
 * Stand-in for QMUI 1.x's QMUIBottomSheet (only QMUI 2.x on androidx is served): a list at the
 * bottom of the screen, the checked item marked.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

import java.util.ArrayList;
import java.util.List;

public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context, R.style.QMUI_Dialog);
        // In this stub the sheet is only placed at the bottom and appears at once; QMUI's sheet
        // slides up when shown.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public static class BottomListSheetBuilder {
        private final Context mContext;
        private final boolean mNeedRightMark;
        private final List<String> mItems = new ArrayList<>();
        private final List<TextView> mMarks = new ArrayList<>();
        private int mCheckedIndex = -1;
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context, boolean needRightMark) {
            mContext = context;
            mNeedRightMark = needRightMark;
        }

        public BottomListSheetBuilder addItem(String textAndTag) {
            mItems.add(textAndTag);
            return this;
        }

        public BottomListSheetBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            for (int i = 0; i < mMarks.size(); i++) {
                mMarks.get(i).setVisibility(mNeedRightMark && i == checkedIndex ? View.VISIBLE : View.INVISIBLE);
            }
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public QMUIBottomSheet build() {
            final QMUIBottomSheet sheet = new QMUIBottomSheet(mContext);
            Context context = sheet.getContext();
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            mMarks.clear();
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final String text = mItems.get(i);
                LinearLayout item = new LinearLayout(context);
                item.setPadding(48, 24, 48, 24);
                TextView title = new TextView(context);
                title.setText(text);
                item.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                TextView mark = new TextView(context);
                mark.setText("✓");
                item.addView(mark);
                mMarks.add(mark);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCheckedIndex(position);
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, text);
                        }
                    }
                });
                list.addView(item);
            }
            setCheckedIndex(mCheckedIndex);
            sheet.setContentView(list);
            return sheet;
        }

        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }
    }
}
