/*
 * Home screen with a child container that shows the notifications page, plus entries for search
 * and the account. Search opens above the home page with the shared animations. The account entry
 * opens the user-info screen when MMKV holds "storyUser", which LoginFragment writes on success,
 * and opens the login screen otherwise.
 */
package com.drarinor.childstory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.activity.LoginActivity;
import com.drarinor.childstory.activity.UserInfoActivity;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.fragment.notifaction.NotificationsFragment;
import com.drarinor.childstory.fragment.story.SearchFragment;

/**
 * 首页：搜索入口、账号入口，下面是消息通知页
 */
public class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Loads the child only on first creation; after a restore the fragment manager recreates
        // it, and loading again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_page, NotificationsFragment.newInstance(null, null));
        }
        return view;
    }

    @OnClick(R.id.tv_search)
    public void openSearch() {
        startBrotherFragment(SearchFragment.newInstance());
    }

    @OnClick(R.id.tv_mine)
    public void openAccount() {
        // Only the key's presence is checked, not the stored user's contents.
        if (mmkv.contains("storyUser")) {
            startActivity(new Intent(mActivity, UserInfoActivity.class));
        } else {
            startActivity(new Intent(mActivity, LoginActivity.class));
        }
    }

    /**
     * 子页面（如消息通知）要打开的页面显示在首页之上
     */
    public void startBrotherFragment(Fragment fragment) {
        startWithAnimations(fragment);
    }
}
