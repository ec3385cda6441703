/*
 * Lets the signed-in user change their email address in two steps. sendVertifyCode checks the
 * address, makes a code with CommonUtil, keeps it in vertifyCode and mails it through
 * ChildStoryService. clickModifyEmail compares the typed code with that stored value on the device
 * and, on a match, modifyEmail sends the update through UserTask. On success, the cached StoryUser
 * in MMKV is rewritten so later reads see the new address, and the screen closes.
 */
package com.drarinor.childstory.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseActivity;
import com.drarinor.childstory.model.EmailBean;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.task.UserTask;
import com.drarinor.childstory.utils.CommonUtil;
import com.drarinor.childstory.utils.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.cos.xml.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyEmailActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_vertify_code)
    EditText etVertifyCode;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Assigned only after the address passes both checks in sendVertifyCode. Until then it is
     * null, which makes clickModifyEmail stop at its first check.
     */
    String vertifyCode;
    /**
     * Captured when a code is requested, and clickModifyEmail uses this value rather than the
     * box's current text. For example, if a code is sent to one address and the box is then
     * edited, the update still uses the first address.
     */
    String email;
    /**
     * As a field initializer, this runs after BaseActivity's constructor but before onCreate, so
     * retrofit must already be set by then.
     */
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);
    UserTask userTask;
    StoryUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        ButterKnife.bind(this);
        initTopBar();

        userTask = new UserTask();
    }

    public void initTopBar() {
        mTopbar.setTitle("修改邮箱");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_send_code)
    public void sendVertifyCode() {
        email = etEmail.getText().toString();
        if (StringUtils.isEmpty(email)) {
            Toast.makeText(mContext, "请输入邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CommonUtil.isEmail(email)) {
            Toast.makeText(mContext, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is kept in memory and checked locally; the mail only carries it to the user.
        vertifyCode = CommonUtil.getFixLenthString(5);
        EmailBean emailBean = new EmailBean();
        emailBean.setToAccount(email);
        emailBean.setSubject("验证您的邮箱地址");
        emailBean.setContent("感谢使用皮皮故事，您的验证码为：" + vertifyCode);
        storyService.sendEmail(emailBean).enqueue(new Callback<ReturnBody>() {
            @Override
            public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                ReturnBody returnBody = response.body();
                // A null body, such as on a non-2xx status, is reported with the HTTP status code.
                // An errorCode of 0000 is the service's success value.
                if (returnBody == null) {
                    Toast.makeText(ModifyEmailActivity.this, "验证码发送失败:" + response.code(), Toast.LENGTH_LONG).show();
                } else if (returnBody.getErrorCode().equals("0000")) {
                    Toast.makeText(ModifyEmailActivity.this, "验证码发送成功,请注意查收", Toast.LENGTH_LONG).show();
                } else {
                    String errMsg = returnBody.getErrorMsg();
                    Toast.makeText(ModifyEmailActivity.this, "验证码发送失败:" + errMsg, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ReturnBody> call, Throwable t) {
                Toast.makeText(ModifyEmailActivity.this, "验证码发送失败:" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.btn_modify)
    public void clickModifyEmail() {
        String inputCode = etVertifyCode.getText().toString();
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(vertifyCode)) {
            Toast.makeText(this, "请输入邮箱和验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CommonUtil.isEmail(email)) {
            Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!inputCode.equals(vertifyCode)) {
            Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Loads the cached user from MMKV under storyUser; its id selects whose email changes, and
        // modifyEmail later writes this same object back.
        currentUser = mmkv.decodeParcelable("storyUser", StoryUser.class);

        modifyEmail(currentUser.getId(), email);
    }

    public void modifyEmail(String id, final String newEmail) {
        // Only id and email are set, so the update request carries just the changed field.
        StoryUser newUser = new StoryUser();
        newUser.setId(id);
        newUser.setEmail(newEmail);

        userTask.update(newUser, new UserTask.UpdateListener() {
            @Override
            public void onResponse(ReturnBody body) {
                if (body.getErrorCode().equals("0000")) {
                    // Updates the cached user in place and re-encodes it, so the stored copy
                    // matches what the server accepted.
                    currentUser.setEmail(newEmail);
                    mmkv.encode("storyUser", currentUser);
                    DialogUtil.showResultDialog(mContext, "修改邮箱成功", "提示", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    DialogUtil.showTipDialog(mContext, "修改邮箱失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtil.showTipDialog(mContext, "修改邮箱失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            }
        });
    }


}
