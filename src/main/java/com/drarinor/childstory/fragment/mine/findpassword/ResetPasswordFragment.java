/*
 * Runs the last step of password recovery. It reads the email from its arguments, checks the two
 * typed passwords, and sends the new one through updatePasswordByEmail. On success it shows a
 * dialog whose button returns the user to LoginFragment. On failure, whether from a bad response
 * or a network error, it shows the same failure tip.
 */
package com.drarinor.childstory.fragment.mine.findpassword;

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
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.fragment.mine.LoginFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.utils.CommonUtil;
import com.drarinor.childstory.utils.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResetPasswordFragment extends BaseFragment {
    /**
     * newInstance and onCreate must use this same key, or mParamEmail stays null.
     */
    private static final String ARG_PARAM_EMAIL = "param1";

    /**
     * Set in onCreate, which runs before onCreateView, so it is ready before any click. It stays
     * null when there are no arguments and is then sent as-is.
     */
    private String mParamEmail;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.et_new_pwd1)
    EditText pwd1Edit;
    @BindView(R.id.et_new_pwd2)
    EditText pwd2Edit;

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://app.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    /**
     * Passing the email through arguments lets it survive the fragment being re-created.
     */
    public static ResetPasswordFragment newInstance(String email) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParamEmail = getArguments().getString(ARG_PARAM_EMAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password,container,false);
        unbinder = ButterKnife.bind(this, view);
        initTopbar();
        return view;
    }

    public void initTopbar(){
        mTopBar.setTitle("设置密码");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }

    /**
     * Checks run in order: both fields filled, then both equal, then CommonUtil.isPassword on the
     * first. Checking only pwd1 is enough because it already equals pwd2. For example, "abc123"
     * and "abc124" stop at the mismatch toast and send no request.
     */
    @OnClick(R.id.btn_modify)
    public void modifyPwd(){
        String pwd1 = pwd1Edit.getText().toString();
        String pwd2 = pwd2Edit.getText().toString();
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
            Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_SHORT).show();
        }else{
            if (!pwd1.equals(pwd2)){
                Toast.makeText(mActivity, "两次密码不一致", Toast.LENGTH_SHORT).show();
            }else{
                if (!CommonUtil.isPassword(pwd1)){
                    Toast.makeText(mActivity, "密码至少为6位,可包含数字和字母", Toast.LENGTH_SHORT).show();
                }else{
                    // Unlike FindPasswordFragment, no loading dialog is shown before this request.
                    storyService.updatePasswordByEmail(mParamEmail, pwd1).enqueue(new Callback<ReturnBody>() {
                        @Override
                        public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                            ReturnBody body = response.body();
                            if (body != null && body.getErrorCode().equals("0000")){
                                //修改成功

                                DialogUtil.showResultDialog(mActivity, "密码修改成功，请返回登录！",
                                        "提示", new QMUIDialogAction.ActionListener() {
                                            @Override
                                            public void onClick(QMUIDialog dialog, int index) {
                                                dialog.dismiss();
                                                // Pops every fragment above LoginFragment; false
                                                // keeps LoginFragment itself on the stack, so the
                                                // user lands on it.
                                                popTo(LoginFragment.class,false);
                                            }
                                        });

                            }else {
                                // A null body and any error code other than "0000" both show the
                                // same fail tip as onFailure.
                                DialogUtil.showTipDialog(mActivity, "修改密码失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                            }
                        }

                        @Override
                        public void onFailure(Call<ReturnBody> call, Throwable t) {
                            DialogUtil.showTipDialog(mActivity, "修改密码失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                        }
                    });
                }
            }
        }
    }
}
