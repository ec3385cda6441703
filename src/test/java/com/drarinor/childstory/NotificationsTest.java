/*
 * Tests the notifications list on the main screen against StoryServer, using AppTest's helpers.
 * The first test logs in, makes the first message fetch fail, and checks that the spinner stops; a
 * second pull must then show the no-messages notice. The second test sends two messages and one
 * feedback through the service and checks the list. It then opens the second message and follows
 * its read flag to the server, opens the first while the read update fails, and finally pulls as a
 * fresh user. Each refresh goes through pull, which calls the layout's own listener.
 */
package com.drarinor.childstory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarinor.childstory.fragment.notifaction.NotifactionDetailFragment;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.model.UserFeedback;
import com.drarinor.childstory.model.UserMessage;
import com.drarinor.childstory.server.StoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NotificationsTest extends AppTest {

    /**
     * The content is the title plus a fixed suffix, so the detail text can be predicted: "第二条"
     * gives "第二条的内容".
     */
    private static UserMessage message(StoryUser user, String title) {
        UserMessage message = new UserMessage();
        message.setUserId(user.getId());
        message.setMessageTitle(title);
        message.setMessageContent(title + "的内容");
        return message;
    }

    /** A pull on the list: the spinner shows and the list refreshes. */
    private static SwipeRefreshLayout pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so the field is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is invoked by hand afterwards.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void pullAfterLoggingInTellsAUserWithNoMessages() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> showing(activity, "您还没有登录！") != null);
        StoryUser user = logIn(newUser());
        // The user's first message fetch answers 500; after it the spinner must stop and the
        // not-logged-in notice must still show.
        StoryServer.failNext("GET message/" + user.getId(), 500);
        SwipeRefreshLayout failed = pull(activity);
        waitFor(() -> !failed.isRefreshing());
        find(activity, "您还没有登录！");

        SwipeRefreshLayout swipe = pull(activity);
        waitFor(() -> showing(activity, "您还没有收到消息通知！") != null);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void sentMessagesAreListedAndTappingOneOpensItAndMarksItRead() throws Exception {
        StoryUser user = logIn(newUser());
        // The test treats error code "0000" as success for each call.
        assertEquals("0000", service().sendMessage(message(user, "第一条")).execute().body().getErrorCode());
        assertEquals("0000", service().sendMessage(message(user, "第二条")).execute().body().getErrorCode());
        UserFeedback feedback = new UserFeedback();
        feedback.setUserId(user.getId());
        feedback.setContent("很好听");
        // The feedback is sent as well, yet the list below must hold exactly two rows, so feedback
        // must not appear among the messages.
        assertEquals("0000", service().sendFeedback(feedback).execute().body().getErrorCode());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both counts must match, because findViewHolderForAdapterPosition needs rows that are
        // already laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        find(activity, "第一条");
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // msg_img shows on an unread row; after the click the same row must show it INVISIBLE.
        assertEquals(View.VISIBLE, second.findViewById(R.id.msg_img).getVisibility());

        second.performClick();
        idle();
        NotifactionDetailFragment detail = activity.findFragment(NotifactionDetailFragment.class);
        assertEquals("第二条的内容", StoryTest.text(detail.getView(), R.id.tv_content));
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msg_img).getVisibility());
        // The read flag reaches the server asynchronously, so the check polls; only the opened
        // second message may be marked 1.
        waitFor(() -> {
            try {
                List<UserMessage> messages = service().selectMessages(user.getId()).execute().body().getData();
                return messages.get(1).getIsRead() == 1 && messages.get(0).getIsRead() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        activity.onBackPressed();
        idle();
        // The read update for the first message answers 500; after going back, the list must still
        // show "第一条".
        StoryServer.failNext("PUT message", 500);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        activity.onBackPressed();
        idle();
        find(activity, "第一条");

        // For a new user with no messages, the pull must show the no-messages notice while the
        // adapter still reports one item.
        logIn(newUser());
        pull(activity);
        waitFor(() -> showing(activity, "您还没有收到消息通知！") != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
