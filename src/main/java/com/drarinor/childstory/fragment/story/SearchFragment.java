/*
 * Lets the user search stories by title and open one. Each non-empty change to the search text
 * starts an ObtainDataTask, which sends the keyword as the "title" query parameter off the main
 * thread. Back on the main thread, the task parses the reply and refills storyList, the same list
 * object given to SearchAdapter, and then refreshes the list. Tapping a row opens
 * StoryDetailFragment for the story at that position. Both init methods run after ButterKnife.bind
 * in onCreateView, because they use the bound views.
 */
package com.drarinor.childstory.fragment.story;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.Story;
import com.drarinor.childstory.utils.DialogUtil;
import com.drarinor.childstory.utils.HttpUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索fragment
 */

public class SearchFragment extends BaseFragment {

    /**
     * Tag for the raw server reply logged in onPostExecute.
     */
    private static final String LOG_TAG = "SearchFragment";

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecyclerView and handed to SearchAdapter. ObtainDataTask clears and refills
     * this same instance, and the click listener reads stories from it by row position.
     */
    private List<Story> storyList;

    private SearchAdapter searchAdapter = null;

    /**
     * Arguments are an empty Bundle; onCreate reads nothing from them.
     */
    public static SearchFragment newInstance() {

        Bundle args = new Bundle();

        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /** 该方法是返回Fragment的显示视图*/
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Must come before initSearchView and initRecyclerView, which use searchView and
        // mRecyclerView. The result is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        initSearchView();
        initRecyclerView();
        return view;
    }

    @OnClick(R.id.iv_back)
    public void backToHome() {
        // The search view holds focus with the keyboard up, so the keyboard is hidden before going
        // back.
        hideSoftInput();
        mActivity.onBackPressed();
    }

    public void initSearchView() {
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(true);
        // setIconified(false) together with onActionViewExpanded opens the field expanded and
        // focused, so typing can start at once.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();/*初始表示获焦*/
        searchView.setBackgroundColor(getResources().getColor(R.color.tab_panel_bg));
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text, such as a cleared box, starts no request, so the last results stay.
                // Every other change starts its own task; typing "ab" starts one task for "a" and
                // another for "ab".
                if (!TextUtils.isEmpty(newText)) {
                    new ObtainDataTask(newText).execute();
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, since the search already runs on each change.
                return true;
            }
        });
    }

    private void initRecyclerView() {
        storyList = new ArrayList<>();
        searchAdapter = new SearchAdapter(R.layout.recycler_search_item, storyList);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes storyList, which is the list the adapter shows.
                StoryDetailFragment storyDetailFragment = StoryDetailFragment.newInstance(storyList.get(position));
                extraTransaction().setCustomAnimations(
                        R.anim.v_fragment_enter,
                        R.anim.v_fragment_pop_exit,
                        R.anim.v_fragment_pop_enter,
                        R.anim.v_fragment_exit
                ).start(storyDetailFragment);
            }
        });

        mRecyclerView.setAdapter(searchAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));

    }

    /**
     * Binds only the story title into each row.
     */
    private class SearchAdapter extends BaseQuickAdapter<Story, BaseViewHolder> {

        public SearchAdapter(int layoutResId, @Nullable List<Story> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Story item) {
            helper.setText(R.id.storyTitle, item.getTitle());
        }
    }

    /**
     * One task per keyword. The keyword is fixed when the task is made, and execute is called once
     * on each new instance.
     */
    private class ObtainDataTask extends AsyncTask<Void, Integer, String> {

        private String keyword;
        private final String url = "https://www.story-server.example/child-story/story";
        /**
         * The anonymous TypeReference keeps the full generic type ReturnBody<List<Story>>, so
         * fastjson can build Story elements instead of plain maps.
         */
        private final Type type = new TypeReference<ReturnBody<List<Story>>>() {
        }.getType();

        public ObtainDataTask(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Runs off the main thread. An IOException becomes a null result, which onPostExecute
         * takes as a failed load.
         */
        @Override
        protected String doInBackground(Void... params) {
            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("title", keyword);
            String result;
            try {
                result = HttpUtil.get(url, queryParams);
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // String.valueOf logs a null result as "null".
            Log.i(LOG_TAG, String.valueOf(result));
            if (result != null) {
                ReturnBody returnBody = JSON.parseObject(result, type);
                // Only "0000" replaces the list. Any other code leaves the previous results on
                // screen and shows no message.
                if (returnBody.getErrorCode().equals("0000")) {
                    List<Story> stories = (List<Story>) returnBody.getData();
                    storyList.clear();
                    storyList.addAll(stories);
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                // A null result comes from an IOException in doInBackground.
                DialogUtil.showTipDialog(mActivity, "加载数据失败", QMUITipDialog.Builder.ICON_TYPE_FAIL);
            }

        }


    }
}
