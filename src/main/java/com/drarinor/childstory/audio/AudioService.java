/*
 * Plays a story's audio paths one after another, with at most one MediaPlayer alive at a time.
 * play resets the path list and index, posts the notification and starts the first path. Each
 * completion or failed setDataSource advances mIndex and calls playCurrent again. When the index
 * passes the end of the list, or the list is null, the service stops, cancels the notification and
 * sends the finish broadcast. AudioPlayer reaches the service through AudioBinder.
 */
package com.drarinor.childstory.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.drarinor.childstory.R;
import com.drarinor.childstory.model.Story;

import java.io.IOException;
import java.util.List;

/**
 * 播放故事音频的服务：按顺序播放故事的全部音频，播放期间在 "audio" 渠道显示通知，
 * 最后一段播完时广播 PLAY_COMMAND_FINISH_PLAY
 */
public class AudioService extends Service {
    /**
     * Posting and cancelling use the same id, so a new story replaces the previous notification.
     */
    private static final int NOTIFICATION_ID = 1;

    private final IBinder mBinder = new AudioBinder();
    private MediaPlayer mMediaPlayer;
    private List<String> mAudioPaths;
    /**
     * Position in mAudioPaths; with 3 paths it takes the values 0, 1, 2, and 3 triggers the finish
     * branch.
     */
    private int mIndex;

    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    public void play(Story story) {
        // Replacing the list and resetting the index restarts from the first path even in the
        // middle of another story; playCurrent releases the old player.
        mAudioPaths = story.getAudioPaths();
        mIndex = 0;
        showNotification(story);
        playCurrent();
    }

    public void resume() {
        // Does nothing when no player exists, as after stop or after the finish branch.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        release();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private void playCurrent() {
        // Releasing first means the previous segment's player is freed before the next one is
        // created.
        release();
        // An empty list ends at once: with 0 paths, mIndex 0 is not less than the size and the
        // finish broadcast goes out.
        if (mAudioPaths == null || mIndex >= mAudioPaths.size()) {
            stop();
            Intent intent = new Intent("com.drarinor.childstory.audio.PlayerActivity");
            intent.putExtra("INTENT_PLAY_DUDIO", "PLAY_COMMAND_FINISH_PLAY");
            sendBroadcast(intent);
            return;
        }
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Moves on to the next path; after the last one, playCurrent takes the finish
                // branch.
                mIndex++;
                playCurrent();
            }
        });
        try {
            mMediaPlayer.setDataSource(mAudioPaths.get(mIndex));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // An unreadable path is skipped rather than stopping the whole story.
            mIndex++;
            playCurrent();
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void showNotification(Story story) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("story", story);
        // With request code 0 and FLAG_UPDATE_CURRENT, the single PendingIntent carries the extras
        // of the latest story.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later the "audio" channel must already exist, or this notification is
        // not shown.
        Notification notification = new NotificationCompat.Builder(this, "audio")
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(story.getTitle())
                .setContentText("正在播放")
                .setContentIntent(pendingIntent)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }
}
