/*
 * Third registration step: receives the verified email and asks for a password twice. Once both
 * entries pass the checks, it starts NickNameFragment with the email and the first password.
 * Nothing is sent to the server here; the values only move on through fragment arguments.
 */
package com.drarinor.childstory.fragment.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PasswordFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_EMAIL = "email";

    /**
     * Set in onCreate from the arguments and passed on unchanged; null if no arguments were given.
     */
    private String mEmail;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.et_password1)
    EditText etPassword1;
    @BindView(R.id.et_password2)
    EditText etPassword2;

    public PasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PasswordFragment.
     */
    public static PasswordFragment newInstance(String email) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        // Must run before initTopBar, which dereferences mTopbar.
        unbinder = ButterKnife.bind(this, view);
        initTopBar();
        return view;
    }
    public void initTopBar(){
        mTopbar.setTitle("设置密码");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void clickNext(){
        String password1 = etPassword1.getText().toString();
        String password2 = etPassword2.getText().toString();
        // The checks run in order and stop at the first failure. For example, password1 "abc" with
        // an empty password2 shows the empty-input toast, not the format message.
        if (TextUtils.isEmpty(password1)||TextUtils.isEmpty(password2))
            Toast.makeText(mActivity,"请输入密码",Toast.LENGTH_SHORT).show();
        else if (!CommonUtil.isPassword(password1))
            Toast.makeText(mActivity,"密码至少为6位,可包含数字和字母",Toast.LENGTH_SHORT).show();
        else if (!password1.equals(password2))
            Toast.makeText(mActivity,"请两次输入相同的密码",Toast.LENGTH_SHORT).show();
        else {
            // password1 is passed on as the password, since by this point it equals password2.
            NickNameFragment fragment = NickNameFragment.newInstance(mEmail,password1);
            // Pushes the nickname screen on top of this one with custom transition animations.
            extraTransaction().setCustomAnimations(
                    R.anim.v_fragment_enter,
                    R.anim.v_fragment_pop_exit,
                    R.anim.v_fragment_pop_enter,
                    R.anim.v_fragment_exit)
                    .start(fragment);
        }
    }
}
