/*
 * Final registration step: takes the email and password handed on by PasswordFragment, lets the
 * user pick a user name and creates the account through ChildStoryService. clickRegister first
 * looks the name up with selectUser and calls register only when no user comes back. clickAfter
 * skips the lookup and registers with the email as the user name. register shows a result dialog
 * on success and then pops back to LoginFragment; every other outcome ends in a failure toast.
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
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.fragment.mine.LoginFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.utils.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NickNameFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_EMAIL = "param1";
    private static final String ARG_PASSWORD = "param2";

    /**
     * Filled only in onCreate from the arguments. If the fragment was created without newInstance
     * they stay null and go into StoryUser as null.
     */
    private String mEmail;
    private String mPassword;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.et_nickname)
    EditText etNickName;

    /**
     * Each instance of this fragment builds its own Retrofit client and service, with Gson turning
     * the JSON replies into ReturnBody objects.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.childstory-api.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    public NickNameFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NickNameFragment.
     */
    public static NickNameFragment newInstance(String email, String password) {
        NickNameFragment fragment = new NickNameFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        args.putString(ARG_PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mEmail = getArguments().getString(ARG_EMAIL);
            mPassword = getArguments().getString(ARG_PASSWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_nick_name, container, false);
        // Binding must come before initTopbar, because mTopbar stays null until ButterKnife fills
        // it. The returned unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, view);

        initTopbar();
        return view;
    }
    public void initTopbar(){
        mTopbar.setTitle("设置用户名");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    @OnClick(R.id.tv_after_ask)
    public void clickAfter(){
        StoryUser user = new StoryUser();
        user.setEmail(mEmail);
        user.setPassword(mPassword);
        // Skipping uses the email as the user name, and no selectUser lookup is made for that
        // name.
        user.setUserName(mEmail);
        register(user);
    }

    @OnClick(R.id.btn_register)
    public void clickRegister(){
        // The text is read as typed, so surrounding spaces are kept. A name of a single space
        // passes the isEmpty check.
        final String nickName = etNickName.getText().toString();
        if (TextUtils.isEmpty(nickName)){
            Toast.makeText(mActivity,"请输入用户名",Toast.LENGTH_SHORT).show();
        }else {
            final Map<String,String> map = new HashMap<>();
            map.put("userName",nickName);
            // enqueue sends the request in the background. Retrofit on Android delivers onResponse
            // and onFailure on the main thread, so the toasts can be shown directly.
            storyService.selectUser(map).enqueue(new Callback<ReturnBody<StoryUser>>() {
                @Override
                public void onResponse(Call<ReturnBody<StoryUser>> call, Response<ReturnBody<StoryUser>> response) {
                    ReturnBody<StoryUser> body = response.body();
                    // Only a non-null body with errorCode "0000" counts as an answered lookup. A
                    // null body, as Retrofit returns for an error status, falls through to the
                    // failure toast.
                    if (body != null && body.getErrorCode().equals("0000")){
                        // Non-null data means a user already has this name, so the name is refused
                        // and nothing is registered.
                        if (body.getData()!=null)
                            Toast.makeText(mActivity,"抱歉，该用户名已被使用",Toast.LENGTH_LONG).show();
                        else{
                            StoryUser user = new StoryUser();
                            user.setEmail(mEmail);
                            user.setPassword(mPassword);
                            user.setUserName(nickName);
                            register(user);
                        }
                    }else {
                        Toast.makeText(mActivity,"注册失败,请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ReturnBody<StoryUser>> call, Throwable t) {
                    Toast.makeText(mActivity,"注册失败,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    public void register(StoryUser user){
        storyService.addUser(user).enqueue(new Callback<ReturnBody>() {
            @Override
            public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                // Success again needs a body with errorCode "0000". The dialog waits for the
                // user's confirmation before leaving the screen.
                if (response.body() != null && response.body().getErrorCode().equals("0000")){
                    DialogUtil.showResultDialog(mActivity, "注册成功，请返回登录!", "提示", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Pops the back stack down to LoginFragment, removing every screen
                            // above it. Passing false keeps LoginFragment itself on the stack.
                            popTo(LoginFragment.class,false);
                        }
                    });
                }else {
                    Toast.makeText(mActivity,"注册失败,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReturnBody> call, Throwable t) {
                Toast.makeText(mActivity,"注册失败,请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
