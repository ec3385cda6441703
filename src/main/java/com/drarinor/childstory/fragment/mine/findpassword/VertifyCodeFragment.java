/*
 * Runs the middle step of password recovery. It receives the email and the expected code as
 * arguments, shows where the code was sent, and compares the typed code against the stored one on
 * the device, with no network call. A match opens ResetPasswordFragment, passing only the email.
 */
package com.drarinor.childstory.fragment.mine.findpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class VertifyCodeFragment extends BaseFragment {
    private static final String ARG_PARAM_EMAIL = "param1";
    private static final String ARG_PARAM_CODE = "param2";

    private String mParamEmail;
    /**
     * Holds the string FindPasswordFragment put in the mail. The equals check in next compares the
     * typed code against it.
     */
    private String mParamCode;

    @BindView(R.id.topbar)
    QMUITopBar qmuiTopBar;
    @BindView(R.id.tv_email)
    TextView emailTv;
    @BindView(R.id.et_vertify_code)
    EditText codeEdit;

    public static VertifyCodeFragment newInstance(String email, String code) {
        VertifyCodeFragment fragment = new VertifyCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EMAIL, email);
        args.putString(ARG_PARAM_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    public VertifyCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamEmail = getArguments().getString(ARG_PARAM_EMAIL);
            mParamCode = getArguments().getString(ARG_PARAM_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vertify_code,container, false);
        unbinder = ButterKnife.bind(this, view);
        initTopbar();

        // mParamEmail was set in onCreate, which runs before onCreateView, so it is available
        // here.
        emailTv.setText("验证码已发送至" + mParamEmail);


        return view;
    }

    /**
     * This screen adds only the back button and sets no title.
     */
    public void initTopbar(){
        qmuiTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }


    @OnClick(R.id.btn_next)
    public void next(){
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(code)){
            Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else{
            // This is an exact, case-sensitive comparison, so a typed code with an extra trailing
            // space does not match.
            if (!code.equals(mParamCode)){
                Toast.makeText(mActivity, "验证码错误", Toast.LENGTH_SHORT).show();
            }else{
                //验证成功!进入下一个界面
                ResetPasswordFragment resetPasswordFragment = ResetPasswordFragment.newInstance(mParamEmail);
                extraTransaction()
                        .setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_pop_exit,
                                R.anim.v_fragment_pop_enter,
                                R.anim.v_fragment_exit)
                        .start(resetPasswordFragment);
            }
        }
    }

}
