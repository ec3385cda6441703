/*
 * Tests the registration flow in LoginActivity: email, verification code, password and nickname
 * steps, then a return to the log-in page. untilNickName walks the first steps to the nickname
 * step. When asked, it first makes each step refuse once, through a forced server failure or bad
 * input. One test ends with a nickname after the nickname step's own refusals; the other chooses
 * "以后再说". Each test checks the stored account with findUser.
 */
package com.drarinor.childstory;

import com.drarinor.childstory.activity.LoginActivity;
import com.drarinor.childstory.fragment.mine.LoginFragment;
import com.drarinor.childstory.fragment.mine.register.NickNameFragment;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.server.StoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    /** From the log-in screen to the nickname step for a new email, checking each step's refusals. */
    private static String untilNickName(LoginActivity activity, boolean checkRefusals) throws Exception {
        click(activity, "注册账号");
        if (checkRefusals) {
            type(activity, R.id.et_email, newUser().getEmail());
            // The first email belongs to an existing user. A forced 500 on the lookup gives the
            // error toast, and the retry gets the already-registered dialog.
            StoryServer.failNext("GET users", 500);
            click(activity, "下一步");
            waitForToast("出错了");
            click(activity, "下一步");
            waitFor(() -> showing(activity, "该邮箱已注册过") != null);
            click(activity, "确定");
        }
        // An eight-character UUID prefix keeps the address unused across runs, for example "new"
        // plus eight hex characters and "@example.com".
        String email = "new" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(activity, R.id.et_email, email);
        if (checkRefusals) {
            // Sending the code fails once with 500 to show the send-failure toast; the next click
            // sends it for real.
            StoryServer.failNext("POST email/send", 500);
            click(activity, "下一步");
            waitForToast("验证码发送失败，请检查你的邮箱地址是否正确");
        }
        click(activity, "下一步");
        waitFor(() -> showing(activity, "校验验证码") != null);
        if (checkRefusals) {
            type(activity, R.id.et_vertify_code, "x");
            click(activity, "下一步");
            // This refusal's toast is read at once rather than waited for, so the code check is
            // expected to happen without a server round trip.
            assertEquals("验证码错误，请重新输入", toast());
        }
        // The test relies on codeSentTo giving the code sent to this address, the only input the
        // check step should accept.
        type(activity, R.id.et_vertify_code, codeSentTo(email));
        click(activity, "下一步");
        if (checkRefusals) {
            // "ab12" has four characters, below the six-character minimum; next come two passwords
            // of the same length that differ, to reach the match check.
            type(activity, R.id.et_password1, "ab12");
            type(activity, R.id.et_password2, "ab12");
            click(activity, "下一步");
            assertEquals("密码至少为6位,可包含数字和字母", toast());
            type(activity, R.id.et_password2, "ab1234");
            type(activity, R.id.et_password1, "ab1235");
            click(activity, "下一步");
            assertEquals("请两次输入相同的密码", toast());
        }
        // Only equal passwords of at least six characters may lead on to the nickname step, as
        // asserted below.
        type(activity, R.id.et_password1, "ab1234");
        type(activity, R.id.et_password2, "ab1234");
        click(activity, "下一步");
        assertNotNull(activity.findFragment(NickNameFragment.class));
        return email;
    }

    private static void confirmAndBackToLogIn(LoginActivity activity) {
        // After OK on the success dialog, the nickname step must be gone and the log-in page
        // visible.
        waitFor(() -> showing(activity, "注册成功，请返回登录!") != null);
        click(activity, "确定");
        assertNull(activity.findFragment(NickNameFragment.class));
        assertTrue(activity.findFragment(LoginFragment.class).getView().isShown());
    }

    @Test
    public void newAccountIsRegisteredAfterEachStepsRefusals() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        String email = untilNickName(activity, true);
        String name = "n" + UUID.randomUUID().toString().substring(0, 8);
        type(activity, R.id.et_nickname, name);
        // The name lookup and then the create call each fail once with 500 and give the same
        // toast; afterwards no user may exist for the email.
        StoryServer.failNext("GET users", 500);
        click(activity, "注册");
        waitForToast("注册失败,请稍后重试");
        // Clearing the first toast makes the second wait need a new one.
        ShadowToast.reset();
        StoryServer.failNext("POST users", 500);
        click(activity, "注册");
        waitForToast("注册失败,请稍后重试");
        assertNull(findUser(email));

        // A name already held by another user is refused before a free one succeeds.
        type(activity, R.id.et_nickname, newUser().getUserName());
        click(activity, "注册");
        waitForToast("抱歉，该用户名已被使用");
        type(activity, R.id.et_nickname, name);
        click(activity, "注册");
        confirmAndBackToLogIn(activity);
        StoryUser user = findUser(email);
        assertEquals(name, user.getUserName());
        assertEquals("ab1234", user.getPassword());
    }

    @Test
    public void laterRegistersWithTheEmailAsName() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        String email = untilNickName(activity, false);
        // Choosing "以后再说" skips the nickname, so the account takes its email as its name.
        click(activity, "以后再说");
        confirmAndBackToLogIn(activity);
        assertEquals(email, findUser(email).getUserName());
    }
}
