/*
 * Lets the signed-in user change their password. clickModifyPwd validates the three inputs against
 * the cached StoryUser from MMKV, then modifyPwd sends only the id and new password through
 * UserTask. On success, the cached user is removed and a dialog sends the user to LoginActivity to
 * sign in again.
 */
package com.drarinor.childstory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseActivity;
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

public class ModifyPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_new_pwd1)
    EditText etNewPwd1;
    @BindView(R.id.et_new_pwd2)
    EditText etNewPwd2;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.btn_modify)
    Button buttonModify;

    UserTask userTask;
    StoryUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initTopBar();
        userTask = new UserTask();
    }

    public void initTopBar() {
        mTopbar.setTitle("修改密码");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.btn_modify)
    public void clickModifyPwd() {
        String oldPwd = etPwd.getText().toString();
        String newPwd1 = etNewPwd1.getText().toString();
        String newPwd2 = etNewPwd2.getText().toString();
        // All three boxes must be filled before anything else is checked.
        if (StringUtils.isEmpty(oldPwd) || StringUtils.isEmpty(newPwd1) || StringUtils.isEmpty(newPwd2)) {
            Toast.makeText(mContext, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        // The old password is checked against the copy cached in MMKV, with no server call. For
        // example, typing abc123 when the cache holds abc124 shows the error toast and stops here.
        currentUser = mmkv.decodeParcelable("storyUser", StoryUser.class);
        if (!oldPwd.equals(currentUser.getPassword())) {
            Toast.makeText(mContext, "旧密码错误", Toast.LENGTH_LONG).show();
            return;
        }
        // Matching is checked before the format rule, so two different entries report a mismatch
        // even if either would fail the format.
        if (!newPwd1.equals(newPwd2)) {
            Toast.makeText(mContext, "请输入一致的新密码", Toast.LENGTH_LONG).show();
            return;
        }
        // CommonUtil.isPassword holds the format rule; the toast tells users at least 6
        // characters, digits and letters allowed.
        if (!CommonUtil.isPassword(newPwd1) || !CommonUtil.isPassword(newPwd2)) {
            Toast.makeText(mContext, "密码至少为6位,可包含数字和字母", Toast.LENGTH_LONG).show();
            return;
        }
        modifyPwd(currentUser.getId(), newPwd1);
    }


    public void modifyPwd(String id, String newPassword) {
        // Only id and password are set, so the update carries just the changed field.
        StoryUser newUser = new StoryUser();
        newUser.setId(id);
        newUser.setPassword(newPassword);

        userTask.update(newUser, new UserTask.UpdateListener() {
            @Override
            public void onResponse(ReturnBody returnBody) {
                if (returnBody.getErrorCode().equals("0000")) {
                    // Removing the cached user forces a fresh login, and the stored old password
                    // can no longer pass the check above.
                    mmkv.removeValueForKey("storyUser");
                    DialogUtil.showResultDialog(mContext, "修改密码成功,请返回重新登录", "提示", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Opens the login screen and then finishes this one, so back does not
                            // return to the password form.
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    DialogUtil.showTipDialog(mContext, "修改密码失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtil.showTipDialog(mContext, "修改密码失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            }
        });

    }
}
