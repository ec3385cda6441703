/*
 * Hosts the home screen and a floating play button that controls story audio. A broadcast receiver
 * registered in onStart listens for start and finish commands. A start command stores the story
 * and calls playAudio, which shows the button and starts the shared AudioPlayer. A finish command
 * only marks playback as done. Clicking the button opens a menu whose options depend on playState,
 * and each choice drives the player and updates that state; at startup the activity also creates
 * the audio notification channel and requests permissions.
 */
package com.drarinor.childstory;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinor.childstory.audio.AudioPlayer;
import com.drarinor.childstory.base.BaseActivity;
import com.drarinor.childstory.fragment.HomeFragment;
import com.drarinor.childstory.model.Story;
import com.drarinor.childstory.utils.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String LOG_TAG = "MainActivity.class";

    /**
     * Visible only after playAudio has run, so a click can only reach showPlayMode once
     * audioPlayer has been set.
     */
    @BindView(R.id.fb_play)
    FloatingActionButton fbPlay;
    /**
     * Created in checkPermmion during onCreate; onRequestPermissionsResult forwards results to it,
     * so it must exist before any permission result arrives.
     */
    protected PermissionHelper mPermissionHelper;

    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;

    AudioRecevier audioRecevier = null;
    /**
     * Last story received from a start broadcast, kept so the menu's play option can replay it
     * after playback has finished.
     */
    private Story story = null;
    private int playState = 0;   //0：未播放或已暂停，1：正在播放，2：播放完毕
    /**
     * Stays null until the first start broadcast reaches playAudio.
     */
    private AudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initNotification();

        // Starts hidden because nothing is playing yet.
        fbPlay.hide();

        HomeFragment fragment = new HomeFragment();
        // When the activity is recreated, the fragment manager restores HomeFragment, so loading
        // it again would stack a second copy.
        if (findFragment(HomeFragment.class) == null) {
            loadRootFragment(R.id.container_fragment, fragment);
        }

        checkPermmion(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered once, at the first start; onDestroy unregisters it.
        if (audioRecevier != null) {
            return;
        }
        audioRecevier = new AudioRecevier();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drarinor.childstory.audio.PlayerActivity");
        registerReceiver(audioRecevier, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onStart.
        unregisterReceiver(audioRecevier);
        if (audioPlayer != null) {
            audioPlayer.unBindService();
        }
    }

    public void checkPermmion(Activity activity) {
        mPermissionHelper = new PermissionHelper(activity);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                Log.i(LOG_TAG, "All of requested permissions has been granted, so run app logic.");
            }
        });
        // Below API 23, permissions are granted at install time, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d(LOG_TAG, "The api level of system is lower than 23, so run app logic directly.");
        } else if (!mPermissionHelper.isAllRequestedPermissionGranted()) {
            Log.i(LOG_TAG, "Some of requested permissions hasn't been granted, so apply permissions first.");
            mPermissionHelper.applyPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initNotification() {
        // Notification channels exist only from API 26; older versions post notifications without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "audio";
            String channelName = "音频播放";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);

        }
    }

    /**
     * Keeps lint satisfied that NotificationChannel is only used on API 26 and up, which
     * initNotification guarantees.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @OnClick(R.id.fb_play)
    public void showPlayMode() {
        List<String> list = new ArrayList<String>();
        // The menu is built from playState. For example, state 1 gives [pause, close], while state
        // 0 or 2 gives [play, close]; close is always last.
        if (playState== 0 || playState == 2) {
            list.add("播放");
        }
        if (playState == 1) {
            list.add("暂停");
        }
        list.add("关闭");

        final String[] items = list.toArray(new String[list.size()]);
        new QMUIDialog.CheckableDialogBuilder(mContext)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions shift with the state, so the choice is matched by its label
                        // rather than by which.
                        String item = items[which];
                        if ("播放".equals(item)) {
                            // State 0 resumes the paused audio, while state 2 means the audio
                            // ended, so the stored story is started again from the beginning.
                            if (playState == 0){
                                audioPlayer.continuePlay();
                            }
                            if (playState == 2) {
                                Toast.makeText(mContext, "继续播放上次音频", Toast.LENGTH_LONG).show();
                                audioPlayer.playAudio(story);
                            }
                            playState = 1;
                        }
                        if ("暂停".equals(item)) {
                            audioPlayer.pausePlay();
                            playState = 0;
                        }
                        if ("关闭".equals(item)) {
                            // Resetting to 0 and hiding the button means the menu is unreachable
                            // until a new start broadcast shows it again.
                            audioPlayer.stopPlay();
                            fbPlay.hide();
                            playState = 0;
                        }
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();

    }

    @Override
    public void onBackPressedSupport() {
        // Pops a fragment only when more than the root is on the stack. At the root, the task
        // moves to the background instead of finishing, so the activity and its receiver stay
        // alive.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else {
            moveTaskToBack(false);
        }
    }

    /**
     * Called only from the receiver. It fetches the AudioPlayer singleton each time and marks the
     * state as playing before starting the story.
     */
    private void playAudio(Story story){
        fbPlay.show();
        playState = 1;
        audioPlayer = AudioPlayer.getInstance(mContext);
        audioPlayer.playAudio(story);
    }

    public class AudioRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.drarinor.childstory.audio.PlayerActivity")) {
                String playCommand = intent.getStringExtra("INTENT_PLAY_DUDIO");
                // The command is read from the INTENT_PLAY_DUDIO extra. A start command also
                // carries the story as a parcelable, and a finish command only changes playState.
                if ("PLAY_COMMAND_START_PLAY".equals(playCommand)){
                    story = intent.getParcelableExtra("story");
                    playAudio(story);
                }
                if ("PLAY_COMMAND_FINISH_PLAY".equals(playCommand)) {
                    playState = 2;
                }
            }
        }
    }
}
