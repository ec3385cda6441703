/*
 * Shows one section of a story that has several sections. The section id list, the zero-based
 * current index and the story name come from the arguments. mSectionIndex is the shared state.
 * setStorySection loads the section at that index through the Retrofit service and fills the
 * image, the text and the play controls. The previous and next buttons and the catalog bottom
 * sheet each change the index, reload the section and retitle the top bar. playAudio broadcasts a
 * Story built from the last section that loaded.
 */
package com.drarinor.childstory.fragment.story;

import android.content.Intent;
import android.os.Bundle;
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
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.Story;
import com.drarinor.childstory.model.StorySection;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 故事内容section
 */

public class SectionFragment extends BaseFragment {
    /**
     * Keys written by newInstance and read back in onCreate.
     */
    private final static String ARG_SECTION_LIST = "sectionList";                    /*section的list*/
    private final static String ARG_CURRENT_INDEX = "currentIndex";/*当前Fragment对应的section*/
    private final static String ARG_STORY_NAME = "storyName";

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.iv_story)
    ImageView storyImageView;

    @BindView(R.id.play_layout)
    LinearLayout playLayout;

    @BindView(R.id.tv_content)
    TextView contentTextView;

    private String mStoryName;
    /**
     * Section ids in reading order. mSectionIndex is a zero-based position in this list.
     */
    private ArrayList<String> mSectionList;
    private int mSectionIndex;

    /**
     * Built once per fragment instance, when the fragment is constructed. The base URL ends in a
     * slash, as Retrofit requires for relative endpoints.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.story-server.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    ChildStoryService storyService = retrofit.create(ChildStoryService.class);
    /**
     * Kept as a field so that lastSection and nextSection can move the checked row.
     */
    QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = null;
    QMUIBottomSheet catalogBottomSheet = null;
    /**
     * Stays null until the first successful load; playAudio returns early while it is null.
     */
    StorySection storySection = null;

    /**
     * currentIndex is zero-based: 0 opens the first section.
     */
    public static SectionFragment newInstance(ArrayList<String> sectionList, int currentIndex,
                                              String storyName) {

        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SECTION_LIST, sectionList);
        args.putInt(ARG_CURRENT_INDEX, currentIndex);
        args.putString(ARG_STORY_NAME, storyName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSectionList = getArguments().getStringArrayList(ARG_SECTION_LIST);
            mSectionIndex = getArguments().getInt(ARG_CURRENT_INDEX);
            mStoryName = getArguments().getString(ARG_STORY_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // initTopBar needs the name and index already read in onCreate. setStorySection only
        // starts a request, and the views fill in later from its callback.
        initTopBar();
        setStorySection();
        initCatalogBottomSheetList();
        return rootView;
    }

    public void initTopBar() {
        // The shown chapter number is the index plus one; index 0 gives "第1章".
        mTopbar.setTitle(mStoryName+"：第"+(mSectionIndex+1)+"章");
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
    }

    public void setStorySection() {
        // Kept final so the callback can check that this id is still the one on screen when the
        // answer comes back.
        final String sectionId = mSectionList.get(mSectionIndex);
        // Retrofit on Android calls back on the main thread, so the callbacks may touch the views
        // directly.
        storyService.selectStorySection(sectionId).enqueue(new Callback<ReturnBody<StorySection>>() {
            @Override
            public void onResponse(Call<ReturnBody<StorySection>> call, Response<ReturnBody<StorySection>> response) {
                // An answer for a screen already gone, or for a section no longer shown, is dropped.
                if (getView() == null || !sectionId.equals(mSectionList.get(mSectionIndex))) {
                    return;
                }
                ReturnBody<StorySection> returnBody = response.body();
                // Only "0000" replaces storySection. For any other code, an HTTP error or a
                // failure, the previous section stays on screen.
                if (returnBody == null) {
                    Toast.makeText(mActivity, "加载数据失败", Toast.LENGTH_SHORT).show();
                } else if (returnBody.getErrorCode().equals("0000")) {
                    storySection = returnBody.getData();
                    // With an empty image path Glide is not called, and the previous image stays
                    // in the view.
                    if (!TextUtils.isEmpty(storySection.getImagePath())) {
                        Glide.with(mActivity).load(
                                storySection.getImagePath()
                        ).into(storyImageView);
                    }

                    List<String> audioPaths = storySection.getAudioPaths();
                    // The play controls show only for a section with audio.
                    if (audioPaths == null || audioPaths.size() <= 0) {
                        playLayout.setVisibility(View.GONE);
                    } else {
                        playLayout.setVisibility(View.VISIBLE);
                    }
                    contentTextView.setText(storySection.getContent());
                }
            }

            @Override
            public void onFailure(Call<ReturnBody<StorySection>> call, Throwable t) {
                // Network and conversion errors end up here; the current content is left as it is.
                Toast.makeText(mActivity, "加载数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.tv_last)
    public void lastSection() {
        // Does nothing at the first section (index 0).
        if (mSectionIndex > 0) {
            mSectionIndex--;
            setStorySection();
            mTopbar.setTitle(mStoryName+"：第"+(mSectionIndex+1)+"章");
            // Keeps the catalog's checked row in step with the section shown.
            bottomListSheetBuilder.setCheckedIndex(mSectionIndex);
        }
    }

    @OnClick(R.id.tv_next)
    public void nextSection() {
        // With three sections the last index is 2, so from index 2 this does nothing.
        if (mSectionIndex < mSectionList.size() - 1) {
            mSectionIndex++;
            setStorySection();
            mTopbar.setTitle(mStoryName+"：第"+(mSectionIndex+1)+"章");
            bottomListSheetBuilder.setCheckedIndex(mSectionIndex);
        }

    }

    @OnClick(R.id.tv_catalog)
    public void showCataloga() {
        // catalogBottomSheet is built in onCreateView, so it exists by the time the view can be
        // clicked.
        catalogBottomSheet.show();
    }

    @OnClick(R.id.iv_play_audio)
    public void playAudio(){
        // Nothing to play until a section has loaded.
        if (storySection == null) {
            return;
        }
        Toast.makeText(mActivity, "开始播放音频", Toast.LENGTH_LONG).show();
        // Builds a Story from the loaded section. Its title is the section title plus ":第N章",
        // where N is the index plus one.
        Story story = new Story();
        story.setTitle(new StringBuilder(storySection.getTitle()).append(":第")
                .append(mSectionIndex + 1).append("章").toString());
        List<String> audioPaths = new ArrayList<>();
        // Only the first audio path of the section is passed on.
        audioPaths.add(storySection.getAudioPaths().get(0));
        story.setAudioPaths(audioPaths);
        story.setContent(storySection.getContent());
        story.setSummary(storySection.getSummary());
        story.setImagePath(storySection.getImagePath());
        story.setType(storySection.getType());
        // The story travels as an extra on a broadcast with this action, next to a start-play
        // command.
        Intent playIntent = new Intent("com.drarinor.childstory.audio.PlayerActivity");
        playIntent.putExtra("INTENT_PLAY_DUDIO", "PLAY_COMMAND_START_PLAY");
        playIntent.putExtra("story", story);
        mActivity.sendBroadcast(playIntent);
    }

    private void initCatalogBottomSheetList() {
        bottomListSheetBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mActivity, true);
        for (int i = 0; i < mSectionList.size(); i++) {
            // One row per section, numbered from 1, so row position equals section index.
            bottomListSheetBuilder.addItem("第" + (i + 1) + "章");
        }
        bottomListSheetBuilder.setCheckedIndex(mSectionIndex);
        bottomListSheetBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // The tapped row position becomes the new section index directly.
                mSectionIndex = position;
                setStorySection();
                mTopbar.setTitle(mStoryName+"：第"+(mSectionIndex+1)+"章");
            }
        });
        catalogBottomSheet = bottomListSheetBuilder.build();
    }
}
