/*
 * Shows QMUI tip dialogs and one-button message dialogs through static helpers. A loading tip is
 * kept in the shared tipDialog until dismissDialog() runs, while every other tip closes itself on
 * the main looper after TIP_DURATION. Each new tip first dismisses any held loading tip, so only
 * the latest loading tip is ever held.
 */
package com.drarinor.childstory.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class DialogUtil {
    /**
     * Milliseconds a non-loading tip stays visible: 1500 gives one and a half seconds.
     */
    private static final long TIP_DURATION = 1500;

    /**
     * Set only for the loading type and static, so one held tip is shared by every caller.
     */
    private static QMUITipDialog tipDialog;

    /**
     * type: 1 加载中，2 成功，3 失败，4 提示；除加载中外都会自动关闭
     */
    public static void showTipDialog(Context context, String text, int type) {
        // Showing a result tip therefore also takes down a loading spinner that is still up.
        dismissDialog();
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(type)
                .setTipWord(text)
                .create();
        dialog.show();
        /* 加载提示一直显示，直到 dismissDialog() */
        if (type == QMUITipDialog.Builder.ICON_TYPE_LOADING) {
            tipDialog = dialog;
        } else {
            // Posted to the main looper so the dismiss runs on the UI thread. The runnable closes
            // the local dialog, not the field, so a later tip cannot change which dialog this
            // timer closes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, TIP_DURATION);
        }
    }

    /**
     * Does nothing when no loading tip is held, and clearing the field keeps a second call from
     * dismissing the same dialog again.
     */
    public static void dismissDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    public static void showResultDialog(Context context, String message, String title) {
        // With this overload, the confirm button does nothing but close the dialog.
        showResultDialog(context, message, title, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
    }

    public static void showResultDialog(Context context, String message, String title,
                                        QMUIDialogAction.ActionListener listener) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", listener)
                .create(com.qmuiteam.qmui.R.style.QMUI_Dialog)
                .show();
    }
}
