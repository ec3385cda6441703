/*
 * Second registration step: receives the email and the code that was mailed to it, and moves on to
 * PasswordFragment only when the typed code matches. The comparison runs entirely on the device
 * against the argument; no request is made here.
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
import com.qmuiteam.qmui.widget.QMUITopBar;

public class VertifyFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_EMAIL = "mEmail";
    private static final String ARG_VERTIFY_CODE = "mVertifyCode";

    private String mEmail;
    /**
     * Read from the arguments in onCreate. clickNext calls equals on it, so it must be non-null by
     * the time the button is tapped.
     */
    private String mVertifyCode;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.et_vertify_code)
    EditText etVertifyCode;


    public VertifyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VertifyFragment.
     */
    public static VertifyFragment newInstance(String email,String vertifyCode) {
        VertifyFragment fragment = new VertifyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_VERTIFY_CODE, vertifyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_EMAIL);
            mVertifyCode = getArguments().getString(ARG_VERTIFY_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vertify, container, false);
        unbinder = ButterKnife.bind(this, view);
        initTopbar();
        return view;
    }
    public void initTopbar(){
        mTopbar.setTitle("校验验证码");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void clickNext(){
        String code = etVertifyCode.getText().toString();
        // Empty input is caught first, so an empty field shows the prompt rather than the mismatch
        // message.
        if (TextUtils.isEmpty(code)){
            Toast.makeText(mActivity,"请输入验证码",Toast.LENGTH_SHORT).show();
        }
        else if (!mVertifyCode.equals(code)){
            Toast.makeText(mActivity,"验证码错误，请重新输入",Toast.LENGTH_SHORT).show();
        }else {
            // Only the email moves on; the code is not needed after this check.
            PasswordFragment fragment = PasswordFragment.newInstance(mEmail);
            // Starts the password screen with custom transition animations, leaving this screen
            // below it on the stack.
            extraTransaction().setCustomAnimations(
                    R.anim.v_fragment_enter,
                    R.anim.v_fragment_pop_exit,
                    R.anim.v_fragment_pop_enter,
                    R.anim.v_fragment_exit)
                    .start(fragment);
        }
    }
}
