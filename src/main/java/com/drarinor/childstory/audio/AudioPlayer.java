/*
 * Keeps one player per application context and forwards playback requests to the bound
 * AudioService. A story requested before the service connects is held in mPendingStory and played
 * by onServiceConnected, so playAudio can be called at any time, but only the latest waiting story
 * is kept. Resume, pause and stop do nothing until the service is connected. unBindService drops
 * the connection, so the next playAudio binds again.
 */
package com.drarinor.childstory.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.drarinor.childstory.model.Story;

/**
 * 应用内唯一的播放器，通过绑定 AudioService 播放；服务未绑定好时先记下要播放的故事
 */
public class AudioPlayer {
    private static AudioPlayer instance;

    private final Context mContext;
    private AudioService mService;
    /**
     * Holds only the most recent story requested while unconnected, and is cleared once it is
     * handed to the service.
     */
    private Story mPendingStory;
    /**
     * Set from bindService's result, so a failed bind leaves it false and the next playAudio tries
     * to bind again.
     */
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((AudioService.AudioBinder) binder).getService();
            if (mPendingStory != null) {
                mService.play(mPendingStory);
                mPendingStory = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mBound stays true here, so later requests wait in mPendingStory until the system
            // reconnects and onServiceConnected plays them.
            mService = null;
        }
    };

    private AudioPlayer(Context context) {
        mContext = context;
    }

    public static AudioPlayer getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Stores the application context rather than the caller's, so an activity passed in is not
        // referenced; a different application context replaces the instance.
        if (instance == null || instance.mContext != application) {
            instance = new AudioPlayer(application);
        }
        return instance;
    }

    public void playAudio(Story story) {
        if (mService != null) {
            mService.play(story);
            return;
        }
        mPendingStory = story;
        if (!mBound) {
            mBound = mContext.bindService(new Intent(mContext, AudioService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void continuePlay() {
        if (mService != null) {
            mService.resume();
        }
    }

    public void pausePlay() {
        if (mService != null) {
            mService.pause();
        }
    }

    public void stopPlay() {
        if (mService != null) {
            mService.stop();
        }
    }

    public void unBindService() {
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
            // Clearing mService makes the control methods do nothing until playAudio binds again.
            mService = null;
        }
    }
}
