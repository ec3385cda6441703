/*
 * Login page that checks the email and password are non-empty and sends them as a StoryUser
 * through its own Retrofit client. On error code "0000" it stores the returned user under
 * "storyUser" in MMKV and finishes the host activity. Other codes show the server's message, and
 * network failures show the exception text. A loading tip dialog covers the request, and both
 * callbacks dismiss it. Register and password recovery open above this page with the shared
 * animations.
 */
package com.drarinor.childstory.fragment.mine;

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
import com.drarinor.childstory.fragment.mine.findpassword.FindPasswordFragment;
import com.drarinor.childstory.fragment.mine.register.RegisterFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.utils.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录：成功后用户存入 MMKV 的 "storyUser"，关闭登录界面
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Built in a field initializer, so each fragment instance gets its own client and service
     * proxy; Retrofit requires the base URL to end with a slash.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.story-server.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must happen before initTopbar, which uses mTopbar.
        unbinder = ButterKnife.bind(this, view);
        initTopbar();
        return view;
    }

    public void initTopbar() {
        mTopbar.setTitle("登录");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the activity, so it behaves the same as the system back key.
                mActivity.onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_login)
    public void login() {
        String email = etEmail.getText().toString();
        String password = etPassword.getText().toString();
        // Only emptiness is checked, and the email format is left to the server.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(mActivity, "请输入邮箱和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        StoryUser user = new StoryUser();
        user.setEmail(email);
        user.setPassword(password);
        // Shown before enqueue, so the dialog stays up for the whole request.
        DialogUtil.showTipDialog(mActivity, "", QMUITipDialog.Builder.ICON_TYPE_LOADING);
        storyService.login(user).enqueue(new Callback<ReturnBody<StoryUser>>() {
            @Override
            public void onResponse(Call<ReturnBody<StoryUser>> call, Response<ReturnBody<StoryUser>> response) {
                // Dismissed first, so every outcome, success or server error, removes the dialog.
                DialogUtil.dismissDialog();
                ReturnBody<StoryUser> body = response.body();
                if (body.getErrorCode().equals("0000")) {
                    // The saved user makes HomeFragment's account entry open the user-info screen
                    // from then on.
                    mmkv.encode("storyUser", body.getData());
                    Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                    // Finishing the activity closes the login screen and returns to the screen
                    // below.
                    mActivity.finish();
                } else {
                    Toast.makeText(mActivity, body.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReturnBody<StoryUser>> call, Throwable t) {
                DialogUtil.dismissDialog();
                // toString gives the exception class and its message.
                Toast.makeText(mActivity, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_register)
    public void register() {
        startWithAnimations(RegisterFragment.newInstance());
    }

    @OnClick(R.id.tv_find_password)
    public void findPassword() {
        startWithAnimations(FindPasswordFragment.newInstance());
    }
}
