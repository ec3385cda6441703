/*
 * Base class for fragments that holds the host activity, the default MMKV store and the view
 * Unbinder that subclasses set in onCreateView. onDestroyView releases those bindings, so the
 * fragment holds no destroyed views. startWithAnimations pushes a fragment with the shared enter
 * and exit animations.
 */
package com.drarinor.childstory.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.drarinor.childstory.R;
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
        // The cast requires every host to extend BaseActivity; any other host throws
        // ClassCastException.
        mActivity = (BaseActivity) context;
    }

    /**
     * 以各页面共用的动画打开新页面
     */
    protected void startWithAnimations(Fragment fragment) {
        extraTransaction().setCustomAnimations(
                R.anim.v_fragment_enter,
                R.anim.v_fragment_pop_exit,
                R.anim.v_fragment_pop_enter,
                R.anim.v_fragment_exit
        ).start(fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses that never bind leave unbinder null, and setting it to null after unbind
        // prevents a second unbind, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
