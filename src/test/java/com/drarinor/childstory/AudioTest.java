/*
 * Robolectric tests of story audio: playing from the story and chapter screens, pausing, resuming
 * and closing from the floating play button, and opening the player screen from the notification.
 * Before each test, each story file is given a known length, every media player created is
 * recorded in players, and bind requests are routed to one AudioService built here. The tests
 * count players to tell a fresh start from reuse, and they read the newest player's state after
 * each tap.
 */
package com.drarinor.childstory;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarinor.childstory.audio.AudioService;
import com.drarinor.childstory.audio.PlayerActivity;
import com.drarinor.childstory.fragment.story.SectionFragment;
import com.drarinor.childstory.server.StoryServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends AppTest {
    /**
     * Prefix of the expected audio URLs; a story's file is this prefix, its name and .mp3.
     */
    private static final String AUDIO = "https://www.story-server.example/audio/";
    /**
     * Filled by the create listener in creation order, so the last entry is the player in use.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The phone's part: the speaker knows the stories' audio, and the system binds the service. */
    @Before
    public void setUpHost() {
        for (String name : new String[]{"rabbit", "xyj-1", "xyj-3"}) {
            // MediaInfo(5000, 0) gives each file 5000 ms of playback and no preparation delay, so
            // advancing 6000 ms runs any of them to the end.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + name + ".mp3"), new MediaInfo(5000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes a media-player call made in a state that does not allow it fail the
            // test instead of passing unnoticed.
            shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        Context app = RuntimeEnvironment.getApplication();
        // Created once and passed to bindService's routing, so every binding in the test reaches
        // this same instance.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.onBind(new Intent(app, AudioService.class)));
    }

    private ShadowMediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /**
     * Advances the main looper's clock, which also moves the simulated playback forward.
     */
    private void playFor(int millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void storyPlaysPausesContinuesAndIsOfferedAgainWhenDone() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        StoryTest.openStory(activity, "乖乖");
        click(activity, R.id.iv_play_audio);
        // Starting audio must show the floating button and start a player on the story's own file.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fb_play).getVisibility());
        assertEquals(DataSource.toDataSource(AUDIO + "rabbit.mp3"), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        // Tapping the floating button brings up pause, play and close choices, which are then
        // tapped by their text.
        click(activity, R.id.fb_play);
        click(activity, "暂停");
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        click(activity, R.id.fb_play);
        click(activity, "播放");
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        // Six seconds outlasts the five-second file, so playback completes without creating a new
        // player.
        playFor(6000);
        assertEquals(1, players.size());
        click(activity, R.id.fb_play);
        // Playing after completion must give the continue-last-audio toast and start a second, new
        // player.
        click(activity, "播放");
        assertEquals("继续播放上次音频", toast());
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());

        click(activity, R.id.fb_play);
        click(activity, "关闭");
        // Closing must hide the floating button.
        assertEquals(View.GONE, activity.findViewById(R.id.fb_play).getVisibility());

        // Back from the background, one tap plays the story once.
        controller.pause().stop().restart().resume();
        click(activity, R.id.iv_play_audio);
        // Two players existed before, so three means the tap after resuming made exactly one.
        assertEquals(3, players.size());
    }

    @Test
    public void chapterPlaysItsOwnAudio() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StoryTest.openStory(activity, "西游");
        // Chapter one's load fails, so tapping play on the section must create no player.
        StoryServer.failNext("GET story/section/xyj-1", 500);
        click(activity, "西游记：第1章");
        waitForToast("加载数据失败");
        View section = activity.findFragment(SectionFragment.class).getView();
        section.findViewById(R.id.iv_play_audio).performClick();
        idle();
        assertEquals(0, players.size());

        // Going to the next chapter and back reloads chapter one, after which play must use
        // xyj-1's file.
        click(activity, "下一章");
        waitFor(() -> StoryTest.text(section, R.id.tv_content).contains("弼马温"));
        click(activity, "上一章");
        waitFor(() -> StoryTest.text(section, R.id.tv_content).contains("石猴"));
        section.findViewById(R.id.iv_play_audio).performClick();
        idle();
        assertEquals(DataSource.toDataSource(AUDIO + "xyj-1.mp3"), player().getDataSource());

        // Choosing chapter 3 from the contents must switch both the text and the audio to xyj-3.
        click(activity, "目录");
        click(activity, "第3章");
        waitFor(() -> StoryTest.text(section, R.id.tv_content).contains("白骨精"));
        section.findViewById(R.id.iv_play_audio).performClick();
        idle();
        assertEquals(DataSource.toDataSource(AUDIO + "xyj-3.mp3"), player().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void notificationOpensPlayerWhoseButtonsPauseAndContinue() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        StoryTest.openStory(activity, "乖乖");
        click(activity, R.id.iv_play_audio);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted is the playback one; replaying its content intent builds
        // the player screen.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("audio", notification.getChannelId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        find(player, "小兔子乖乖");

        // The player screen's buttons must pause and restart the same player the story started.
        click(player, R.id.iv_play_stop);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        click(player, R.id.iv_play);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }
}
