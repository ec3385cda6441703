/*
 * First registration step: checks the typed email and asks the server through selectUser whether
 * an account already uses it. If none does, it mails a verification code and starts
 * VertifyFragment with the email and that code. A loading dialog covers both requests, and every
 * reply and failure path dismisses it exactly once. An email already in use ends in a result
 * dialog; server or network errors end in a toast.
 */
package com.drarinor.childstory.fragment.mine.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.model.EmailBean;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.utils.CommonUtil;
import com.drarinor.childstory.utils.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_email)
    EditText etEmail;

    /**
     * Written on each click and read later by the nested callbacks, which is why it is a field
     * they can reach. It holds the value from the most recent click.
     */
    String email = null;
    /**
     * Per-instance Retrofit setup, as in the nickname screen; the service is used here for
     * selectUser and sendEmail.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.childstory-api.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    public RegisterFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);

        initTopbar();
        return view;
    }

    public void initTopbar(){
        mTopbar.setTitle("欢迎注册");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void clickToNext(){
        // Taken as typed, without trimming, before the CommonUtil.isEmail check.
        email = etEmail.getText().toString();
        if (!CommonUtil.isEmail(email)){
            Toast.makeText(mActivity,"请输入正确的邮箱地址",Toast.LENGTH_SHORT).show();
        }else {
            // Shown before the lookup and dismissed in every callback branch below. A branch that
            // skipped dismissDialog would leave the spinner on screen.
            DialogUtil.showTipDialog(mActivity,"",QMUITipDialog.Builder.ICON_TYPE_LOADING);
            Map<String,String> map = new HashMap<>();
            // The lookup key here is "email", whereas the nickname screen queries selectUser with
            // "userName".
            map.put("email",email);
            storyService.selectUser(map).enqueue(new Callback<ReturnBody<StoryUser>>() {
                @Override
                public void onResponse(Call<ReturnBody<StoryUser>> call, Response<ReturnBody<StoryUser>> response) {
                    ReturnBody<StoryUser> body = response.body();
                    // Only a non-null body with errorCode "0000" is a valid answer. Anything else,
                    // including a null body for an error status, ends in the generic error toast.
                    if (body != null && body.getErrorCode().equals("0000")){
                        //用户不存在
                        if (body.getData() == null){
                            // The mail goes to the typed address and carries the code inside its
                            // content text.
                            EmailBean bean = new EmailBean();
                            bean.setToAccount(email);
                            bean.setSubject("验证你的邮箱地址");
                            // Built on the device with length 5 and kept in a final local, so the
                            // inner callback can pass it on to VertifyFragment.
                            final String vertifyCode = CommonUtil.getFixLenthString(5);
                            bean.setContent("欢迎注册皮皮故事，你的验证码为" + vertifyCode);
                            storyService.sendEmail(bean).enqueue(new Callback<ReturnBody>() {
                                @Override
                                public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                                    DialogUtil.dismissDialog();
                                    // Dismissal comes before the check, so the dialog closes
                                    // whether or not the mail was accepted.
                                    if (response.body() != null && response.body().getErrorCode().equals("0000")){
                                        // The code travels as a fragment argument; VertifyFragment
                                        // compares the typed code against it on the device.
                                        VertifyFragment vertifyFragment = VertifyFragment.newInstance(email,vertifyCode);
                                        extraTransaction().setCustomAnimations(
                                                R.anim.v_fragment_enter,
                                                R.anim.v_fragment_pop_exit,
                                                R.anim.v_fragment_pop_enter,
                                                R.anim.v_fragment_exit)
                                                .start(vertifyFragment);
                                    }
                                    else Toast.makeText(mActivity,"验证码发送失败，请检查你的邮箱地址是否正确",Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(Call<ReturnBody> call, Throwable t) {
                                    DialogUtil.dismissDialog();
                                    // Network failures show the exception's text directly in the
                                    // toast.
                                    Toast.makeText(mActivity,t.toString(),Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            DialogUtil.dismissDialog();
                            // An existing account stops the flow here, and no mail is sent.
                            DialogUtil.showResultDialog(mActivity,"该邮箱已注册过","提示");
                        }
                    }else {
                        DialogUtil.dismissDialog();
                        Toast.makeText(mActivity,"出错了",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ReturnBody<StoryUser>> call, Throwable t) {
                    DialogUtil.dismissDialog();
                    Toast.makeText(mActivity,t.toString(),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
