/*
 * Requests the storage-read runtime permission for one Activity. The caller checks
 * isAllRequestedPermissionGranted, calls applyPermissions when it is false, and forwards the
 * Activity's result to onRequestPermissionsResult. The listener fires only when every returned
 * result is a grant, and a denial produces no callback at all.
 */
package com.drarinor.childstory.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 申请应用需要的权限（读取相册中的头像图片）
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1;
    /**
     * Both the check and the request walk this array, so a permission added here is covered by
     * both.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Activity mActivity;
    private OnApplyPermissionListener mListener;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        mListener = listener;
    }

    public boolean isAllRequestedPermissionGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void applyPermissions() {
        ActivityCompat.requestPermissions(mActivity, PERMISSIONS, REQUEST_CODE);
    }

    /**
     * Activity 的 onRequestPermissionsResult 需转到这里
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results carrying another request code come from requests this helper did not make, so
        // they are ignored.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            // One denial is enough to stop without notifying the listener.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The listener is optional; with none set, a full grant is silently accepted.
        if (mListener != null) {
            mListener.onAfterApplyAllPermission();
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }
}
