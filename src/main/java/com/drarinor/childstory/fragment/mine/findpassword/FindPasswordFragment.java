/*
 * Runs the first step of password recovery: it checks the typed email, asks the server through
 * selectUser whether an account uses it, and then mails a code through sendEmail. The two requests
 * are chained, because the success branch of the selectUser callback calls sendVertifyCode. The
 * loading dialog opened in confirm stays up across both requests and is dismissed on every branch
 * that ends the flow. Once the mail is sent, VertifyCodeFragment opens with the email and the
 * exact code string that was mailed, and that screen checks the user's input against it.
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

public class FindPasswordFragment extends BaseFragment {

    @BindView(R.id.edit_email)
    EditText emailEditText;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Each instance builds its own Retrofit client when its fields are set up, so storyService is
     * ready before any click. The Gson converter turns response JSON into ReturnBody objects.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://app.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    public static FindPasswordFragment newInstance(){
        return new FindPasswordFragment();
    }

    public FindPasswordFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_password,container, false);
        // The unbinder field is inherited from BaseFragment. Binding must come before initTopbar,
        // because mTopbar stays null until ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, view);
        initTopbar();
        return view;
    }

    public void initTopbar(){
        mTopbar.setTitle("找回密码");
        // The back arrow hands off to the activity's back handling, just as the hardware back key
        // would.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });
    }


    /**
     * Checks run in order and stop at the first failure, and only input that passes both reaches
     * the network. For example, an empty field shows the "enter email" toast, while "abc" shows
     * the format toast if CommonUtil.isEmail rejects it; neither case sends a request.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm(){
        String email = emailEditText.getText().toString();
        //1.判断邮箱是否为空
        if (TextUtils.isEmpty(email)){
            Toast.makeText(mActivity, "请输入邮箱", Toast.LENGTH_SHORT).show();
        }else{
            //2.判断格式是否正确
            if (!CommonUtil.isEmail(email)){
                Toast.makeText(mActivity, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            }else{
                //3.判断是否注册过
                DialogUtil.showTipDialog(mActivity, "", QMUITipDialog.Builder.ICON_TYPE_LOADING);
                Map<String,String> params = new HashMap<>();
                params.put("email", email);
                storyService.selectUser(params).enqueue(new Callback<ReturnBody<StoryUser>>() {
                    @Override
                    public void onResponse(Call<ReturnBody<StoryUser>> call, Response<ReturnBody<StoryUser>> response) {
                        // Retrofit gives a null body for non-2xx responses. A null body and any
                        // error code other than "0000" both lead to the same generic error toast.
                        ReturnBody<StoryUser> body = response.body();
                        if (body != null && body.getErrorCode().equals("0000")){
                            StoryUser user = body.getData();
                            // A success code with null data means no account matches the email.
                            // The dialog is dismissed here because no further request follows,
                            // whereas the other branch leaves it open for sendVertifyCode's
                            // callbacks to close.
                            if (user == null){
                                DialogUtil.dismissDialog();
                                Toast.makeText(mActivity, "不存在该账号", Toast.LENGTH_SHORT).show();
                            }else{
                                sendVertifyCode(email);
                            }
                        }else {
                            DialogUtil.dismissDialog();
                            Toast.makeText(mActivity, "出错了", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReturnBody<StoryUser>> call, Throwable t) {
                        DialogUtil.dismissDialog();
                        // Network or conversion failures show the throwable's own text to the
                        // user.
                        Toast.makeText(mActivity, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    //发送验证码并转到下一个界面
    private void sendVertifyCode(final String email){
        // The code from getFixLenthString(5) is held in a final local so the callback can pass it
        // on. The same string goes into the mail body and into VertifyCodeFragment's arguments.
        EmailBean emailBean = new EmailBean();
        emailBean.setToAccount(email);
        emailBean.setSubject("验证你的邮箱地址");
        final String vertifyCode = CommonUtil.getFixLenthString(5);
        emailBean.setContent("尊敬的用户，您正在找回密码，你的验证码为"+vertifyCode);
        storyService.sendEmail(emailBean).enqueue(new Callback<ReturnBody>() {
            @Override
            public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                // Dismissed first so the loading dialog from confirm closes whatever the result.
                DialogUtil.dismissDialog();
                ReturnBody body = response.body();
                if (body != null && body.getErrorCode().equals("0000")){
                    VertifyCodeFragment vertifyCodeFragment = VertifyCodeFragment.newInstance(email, vertifyCode);
                    // start opens the verification screen using the four custom enter and exit
                    // animations.
                    extraTransaction()
                            .setCustomAnimations(
                                    R.anim.v_fragment_enter,
                                    R.anim.v_fragment_pop_exit,
                                    R.anim.v_fragment_pop_enter,
                                    R.anim.v_fragment_exit)
                            .start(vertifyCodeFragment);
                }else{
                    Toast.makeText(mActivity, "验证码发送失败，请检查你的邮箱地址是否正确", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReturnBody> call, Throwable t) {
                DialogUtil.dismissDialog();
                Toast.makeText(mActivity, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
