/*
 * Tests the forgotten-password flow from the login screen against StoryServer. An unknown address,
 * a failed user lookup and a failed mail send each give their own toast before a code goes out. A
 * wrong code and mismatched passwords are refused locally, a failed update keeps the old password,
 * and the new password then logs in.
 */
package com.drarinor.childstory;

import com.drarinor.childstory.activity.LoginActivity;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.server.StoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class FindPasswordTest extends AppTest {

    @Test
    public void mailedCodeResetsThePasswordThatThenLogsIn() throws Exception {
        StoryUser user = newUser();
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        click(activity, "忘记密码");
        type(activity, R.id.edit_email, "nobody@example.com");
        click(activity, "确定");
        waitForToast("不存在该账号");

        type(activity, R.id.edit_email, user.getEmail());
        // Each failNext fails only the next matching request, so every following tap on the same
        // button gets one step further.
        StoryServer.failNext("GET users", 500);
        click(activity, "确定");
        waitForToast("出错了");
        StoryServer.failNext("POST email/send", 500);
        click(activity, "确定");
        waitForToast("验证码发送失败，请检查你的邮箱地址是否正确");
        click(activity, "确定");
        waitFor(() -> showing(activity, "验证码已发送至" + user.getEmail()) != null);
        // A code of 0 must be refused; the real code is then read from the outbox file.
        type(activity, R.id.et_vertify_code, "0");
        click(activity, "下一步");
        assertEquals("验证码错误", toast());
        type(activity, R.id.et_vertify_code, codeSentTo(user.getEmail()));
        click(activity, "下一步");

        type(activity, R.id.et_new_pwd1, "new123");
        type(activity, R.id.et_new_pwd2, "new124");
        click(activity, "确定");
        assertEquals("两次密码不一致", toast());
        type(activity, R.id.et_new_pwd2, "new123");
        StoryServer.failNext("PUT users/password", 500);
        click(activity, "确定");
        waitFor(() -> showing(activity, "修改密码失败") != null);
        // The failed update must leave the server's password at abc123.
        assertEquals("abc123", findUser(user.getEmail()).getPassword());
        click(activity, "确定");
        waitFor(() -> showing(activity, "密码修改成功，请返回登录！") != null);
        click(activity, "确定");

        // Back on the login form, the reset password must log in, which closes the login screen.
        type(activity, R.id.et_email, user.getEmail());
        type(activity, R.id.et_password, "new123");
        click(activity, R.id.btn_login);
        waitFor(activity::isFinishing);
    }
}
