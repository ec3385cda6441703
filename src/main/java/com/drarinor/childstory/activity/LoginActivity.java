/*
 * Shows the login screen by loading LoginFragment as the root of the container; the findFragment
 * check skips loading when a restored copy already exists.
 */
package com.drarinor.childstory.activity;

import android.os.Bundle;

import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseActivity;
import com.drarinor.childstory.fragment.mine.LoginFragment;

public class LoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        LoginFragment fragment = LoginFragment.newInstance();

        if (findFragment(LoginFragment.class) == null) {
            loadRootFragment(R.id.container_fragment, fragment);
        }
    }
}
