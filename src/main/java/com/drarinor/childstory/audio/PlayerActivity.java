/*
 * Shows the title and cover of the story passed in the "story" extra and offers play and pause
 * buttons. The buttons only send resume and pause to the shared AudioPlayer. This screen never
 * starts a story, so the buttons have no effect until playAudio has connected the service.
 */
package com.drarinor.childstory.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseActivity;
import com.drarinor.childstory.model.Story;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 播放界面：从播放通知打开，显示正在播放的故事
 */
public class PlayerActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.song_cover)
    ImageView imageCover;
    @BindView(R.id.song_name)
    TextView tvName;
    @BindView(R.id.iv_play)
    ImageView imagePlay;
    @BindView(R.id.iv_play_stop)
    ImageView imageStop;

    private AudioPlayer audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);
        topBar.setTitle("正在播放");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Same instance as other screens, because getInstance keys on the application context.
        audioPlayer = AudioPlayer.getInstance(this);

        Story story = getIntent().getParcelableExtra("story");
        // Without the extra, the title and cover keep their layout defaults.
        if (story != null) {
            tvName.setText(story.getTitle());
            // Glide runs only when an image path is present; otherwise the layout's image stays.
            if (!TextUtils.isEmpty(story.getImagePath())) {
                Glide.with(this).load(story.getImagePath()).into(imageCover);
            }
        }
    }

    @OnClick(R.id.iv_play)
    public void playMusic() {
        // Resumes a paused player, and does nothing if no player is loaded.
        audioPlayer.continuePlay();
    }

    @OnClick(R.id.iv_play_stop)
    public void pausePlay() {
        audioPlayer.pausePlay();
    }
}
