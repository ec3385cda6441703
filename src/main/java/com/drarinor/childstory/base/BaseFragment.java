package com.drarinor.childstory.base;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 所有 Fragment 的基类
 */
public class BaseFragment extends SupportFragment {
    protected BaseActivity mActivity;
    protected MMKV mmkv = MMKV.defaultMMKV();
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
