/*
 * Shows one Story received as a Parcelable argument. When the story has no child ids, the summary,
 * content and image are filled in, and the play controls stay visible only if there are audio
 * paths. When it has child ids, the play controls and the content are hidden and a catalog list is
 * built instead; each row opens SectionFragment at its index with the full id list. play
 * broadcasts the whole story as it was received.
 */
package com.drarinor.childstory.fragment.story;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.model.Story;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事详情展示
 */

public class StoryDetailFragment extends BaseFragment {

    /**
     * Bundle key for the Parcelable story, written by newInstance and read in onCreate.
     */
    private static final String PARAM_STORY = "story";

    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.iv_story)
    ImageView storyImage;

    @BindView(R.id.tv_summary)
    TextView storySummary;

    @BindView(R.id.tv_content)
    TextView storyContent;

    @BindView(R.id.play_layout)
    LinearLayout playLayout;

    private List<String> audioList;
    /**
     * Read from the arguments in onCreate. initTopBar and initData both dereference it, so the
     * fragment is meant to be made through newInstance.
     */
    private Story story = null;

    public static StoryDetailFragment newInstance(Story story) {
        StoryDetailFragment fragment = new StoryDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_STORY, story);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            story = getArguments().getParcelable(PARAM_STORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_story_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initTopBar and initData run after bind because they write to the bound views.
        initTopBar();

        initData();
        return view;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        // An empty title leaves the top bar title as the layout sets it.
        if (!TextUtils.isEmpty(story.getTitle())) {
            mTopBar.setTitle(story.getTitle());
        }

    }

    private void initData() {
        // Each empty field below leaves the layout's default text or image in place.
        if (!TextUtils.isEmpty(story.getSummary())) {
            storySummary.setText(story.getSummary());
        }

        if (!TextUtils.isEmpty(story.getContent())) {
            storyContent.setText(story.getContent());
        }

        if (!TextUtils.isEmpty(story.getImagePath())) {
            Glide.with(this).load(story.getImagePath()).into(storyImage);
        }

        audioList = story.getAudioPaths();

        // The play controls are hidden when there is no audio to play.
        if (audioList == null || audioList.size() <= 0) {
            playLayout.setVisibility(View.GONE);
        }

        /* sectionList : 小节list */
        final ArrayList<String> sectionList = story.getChildStoryIds();
        /* 显示目录 */
        if (sectionList != null && sectionList.size() > 0) {
            // Child sections override the single-story view: the play controls are hidden even
            // when audio paths exist, while the summary and image stay.
            playLayout.setVisibility(View.GONE);
            storyContent.setVisibility(View.GONE);
            String catalog = "<<" + story.getTitle() + ">> 目录";
            QMUIGroupListView.Section section = QMUIGroupListView.newSection(mActivity)
                    .setTitle(catalog);
            // The counter is increased inside the label. In the first pass i goes from 0 to 1, so
            // the label reads "第1章" and index is 0.
            for (int i = 0; i < sectionList.size(); ) {
                String sectionTitle = story.getTitle() + "：第" + (++i) + "章";
                QMUICommonListItemView itemView = mGroupListView.createItemView(null, sectionTitle, null,
                        QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);
                itemView.setOrientation(QMUICommonListItemView.VERTICAL);
                // A final copy of the zero-based position for the click listener.
                final  int index = i - 1;
                section.addItemView(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       /* 设置内容 */
                        SectionFragment sectionFragment = SectionFragment.newInstance(sectionList, index, story.getTitle());
                        extraTransaction().setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_pop_exit,
                                R.anim.v_fragment_pop_enter,
                                R.anim.v_fragment_exit
                        ).start(sectionFragment);
                    }
                });
            }
            // The section is attached once, after all rows have been added.
            section.addTo(mGroupListView);
        }
    }

    /**
     * 播放故事
     *
     * @param view
     */
    @OnClick(R.id.iv_play_audio)
    public void play(View view) {
        // Sends the story as received, with all of its audio paths, on the same action and
        // start-play command that SectionFragment uses.
        Toast.makeText(mActivity, "开始播放音频", Toast.LENGTH_LONG).show();

        Intent playIntent = new Intent("com.drarinor.childstory.audio.PlayerActivity");
        playIntent.putExtra("INTENT_PLAY_DUDIO", "PLAY_COMMAND_START_PLAY");
        playIntent.putExtra("story", story);
        mActivity.sendBroadcast(playIntent);
    }

}
