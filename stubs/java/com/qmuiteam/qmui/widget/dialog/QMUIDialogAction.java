/*
 * Stand-in for QMUI 1.x's QMUIDialogAction (only QMUI 2.x on androidx is served): a dialog
 * button with its text and listener.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    private final String mText;
    private final ActionListener mListener;

    public QMUIDialogAction(String text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }

    Button buildView(Context context, final QMUIDialog dialog, final int index) {
        Button button = new Button(context);
        button.setText(mText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(dialog, index);
                }
            }
        });
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
