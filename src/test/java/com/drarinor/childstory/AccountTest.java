/*
 * Robolectric tests of the account screens against StoryServer: renaming and logging out, changing
 * the email with a mailed code, and changing the password. Each test creates a fresh server user
 * and logs it in by writing it to MMKV under storyUser. It drives the screen with AppTest's view
 * helpers, then checks both the local MMKV copy and the server record from findUser.
 * StoryServer.failNext makes only the next matching request fail, so a test can see the failure
 * path and then the success path on a retry.
 */
package com.drarinor.childstory;

import android.widget.EditText;

import com.drarinor.childstory.activity.LoginActivity;
import com.drarinor.childstory.activity.ModifyEmailActivity;
import com.drarinor.childstory.activity.ModifyPwdActivity;
import com.drarinor.childstory.activity.UserInfoActivity;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.server.StoryServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Reads back the user the app keeps in MMKV, to compare it with the server after each change.
     */
    private static StoryUser stored() {
        return MMKV.defaultMMKV().decodeParcelable("storyUser", StoryUser.class);
    }

    @Test
    public void userInfoShowsRenamesAndLogsOut() throws Exception {
        StoryUser user = logIn(newUser());
        UserInfoActivity activity = Robolectric.setupActivity(UserInfoActivity.class);
        find(activity, user.getUserName());
        find(activity, user.getEmail());

        // Tapping the name opens an input dialog; confirming while it is empty must give the
        // enter-name toast and leave the dialog open.
        click(activity, R.id.tv_name);
        click(activity, "确定");
        assertEquals("请输入用户名", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // An eight-character random suffix keeps the name unique against server data from earlier
        // runs.
        String newName = "r" + UUID.randomUUID().toString().substring(0, 8);
        ((EditText) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText)).setText(newName);
        click(activity, "确定");
        // The rename reaches the server asynchronously, so the test waits for the success toast
        // before checking the screen, MMKV and the server.
        waitForToast("更新用户名成功");
        find(activity, newName);
        assertEquals(newName, stored().getUserName());
        assertEquals(newName, findUser(user.getEmail()).getUserName());

        // Logging out must remove the stored user and close the screen.
        click(activity, "退出登录");
        assertFalse(MMKV.defaultMMKV().contains("storyUser"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mailedCodeChangesTheEmail() throws Exception {
        StoryUser user = logIn(newUser());
        ModifyEmailActivity activity = Robolectric.setupActivity(ModifyEmailActivity.class);
        // A malformed address is refused locally with a toast before any request is sent.
        type(activity, R.id.et_email, "not-an-email");
        click(activity, "发送验证码");
        assertEquals("请输入正确的邮箱地址", toast());

        String email = "m" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(activity, R.id.et_email, email);
        // The first send fails, and its toast must show the 500 status; the next tap sends
        // successfully.
        StoryServer.failNext("POST email/send", 500);
        click(activity, "发送验证码");
        waitForToast("验证码发送失败:500");
        click(activity, "发送验证码");
        waitForToast("验证码发送成功,请注意查收");
        // codeSentTo takes the code from the outbox file the server writes its mail to.
        type(activity, R.id.et_vertify_code, codeSentTo(email));
        click(activity, R.id.btn_modify);
        waitFor(() -> showing(activity, "修改邮箱成功") != null);
        assertEquals(email, stored().getEmail());
        // Keeping the same id under the new address shows the account was changed, not duplicated.
        assertEquals(user.getId(), findUser(email).getId());
        click(activity, "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordChangeFollowsTheRulesAndReturnsToLogIn() throws Exception {
        StoryUser user = logIn(newUser());
        // A user screen is left stopped in the background so that its restart can be checked once
        // the password change has logged the user out.
        ActivityController<UserInfoActivity> userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().pause().stop();
        ModifyPwdActivity activity = Robolectric.setupActivity(ModifyPwdActivity.class);
        // Each row holds the old password, the new one, its repeat and the expected toast: a wrong
        // old password, a mismatched repeat, and a new password shorter than six characters.
        String[][] refused = {
                {"wrong1", "new123", "new123", "旧密码错误"},
                {"abc123", "new123", "new124", "请输入一致的新密码"},
                {"abc123", "new", "new", "密码至少为6位,可包含数字和字母"},
        };
        for (String[] entry : refused) {
            type(activity, R.id.et_pwd, entry[0]);
            type(activity, R.id.et_new_pwd1, entry[1]);
            type(activity, R.id.et_new_pwd2, entry[2]);
            click(activity, R.id.btn_modify);
            assertEquals(entry[3], toast());
        }
        // None of the refused attempts may reach the server's stored password.
        assertEquals("abc123", findUser(user.getEmail()).getPassword());

        // The old-password field still holds abc123 from the last refused row, so only the new
        // fields are retyped.
        type(activity, R.id.et_new_pwd1, "new123");
        type(activity, R.id.et_new_pwd2, "new123");
        // A failed update must show the failure dialog and keep the user logged in locally.
        StoryServer.failNext("PUT users", 500);
        click(activity, R.id.btn_modify);
        waitFor(() -> showing(activity, "修改密码失败") != null);
        assertTrue(MMKV.defaultMMKV().contains("storyUser"));
        click(activity, R.id.btn_modify);
        waitFor(() -> showing(activity, "修改密码成功,请返回重新登录") != null);
        // Success clears the stored user, and confirming then starts the login screen.
        assertFalse(MMKV.defaultMMKV().contains("storyUser"));
        click(activity, "确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("new123", findUser(user.getEmail()).getPassword());

        // Back from the log-in screen without logging in: the user screen has no user to show.
        userInfo.restart();
        assertTrue(userInfo.get().isFinishing());
    }
}
