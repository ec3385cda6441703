/*
 * Stand-in for QMUI 1.x's QMUIDialogBuilder (only QMUI 2.x on androidx is served): a title,
 * the content of the subclass and a row of actions.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
    protected final Context mContext;
    protected QMUIDialog mDialog;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addAction(String text, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(text, listener));
        return (T) this;
    }

    public QMUIDialog create() {
        return create(R.style.QMUI_Dialog);
    }

    public QMUIDialog create(int style) {
        mDialog = new QMUIDialog(mContext, style);
        Context context = mDialog.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 32, 48, 32);
        // Only a null title is left out in this stub, unlike QMUI's builder, which also skips an
        // empty one, so here "" still adds an empty TextView.
        if (mTitle != null) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextSize(18);
            root.addView(title);
        }
        View content = onCreateContent(mDialog, context);
        if (content != null) {
            root.addView(content);
        }
        LinearLayout actions = new LinearLayout(context);
        for (int i = 0; i < mActions.size(); i++) {
            actions.addView(mActions.get(i).buildView(context, mDialog, i));
        }
        root.addView(actions);
        mDialog.setContentView(root);
        return mDialog;
    }

    protected abstract View onCreateContent(QMUIDialog dialog, Context context);
}
