/*
 * Lists the signed-in user's notifications in a pull-to-refresh RecyclerView and opens a detail
 * screen on tap. onCreateView binds the views and sets up the top bar, the adapter with its hint
 * header, and the refresh listener. It then shows the spinner and calls refresh. refresh reads the
 * stored user from mmkv, fetches messages and hands the returned list to the adapter. The same
 * list is kept in messageList, so the click handler marks as read the very entries the adapter
 * draws.
 */
package com.drarinor.childstory.fragment.notifaction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarinor.childstory.R;
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.fragment.HomeFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.model.UserMessage;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotificationsFragment extends BaseFragment {

  //控件
  @BindView(R.id.topbar)
  QMUITopBar mTopbar;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  //头部提示信息
  TextView hintTv = null;

  //用户id
  String userId = null;
  //消息通知适配器
  NoticationsAdapter noticationsAdapter = null;
  //消息通知列表
  List<UserMessage> messageList = null;

  Retrofit retrofit = new Retrofit.Builder()
      .baseUrl("https://childstory.example/child-story/")
      .addConverterFactory(GsonConverterFactory.create())
      .build();
  ChildStoryService storyService = retrofit.create(ChildStoryService.class);


  public NotificationsFragment() {
    // Required empty public constructor
  }

  /**
   * 生成一个新的实例
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment NotificationsFragment.
   */
  public static NotificationsFragment newInstance(String param1, String param2) {
    // Both parameters are ignored.
    return new NotificationsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_notifications, container, false);
    unbinder = ButterKnife.bind(this, view);
    initTopBar();
    initRecyclerView();
    initRefreshLayout();
    // The spinner is turned on by hand for the first load; every path through refresh turns it off
    // again.
    mSwipeRefreshLayout.setRefreshing(true);
    refresh();
    return view;
  }

  /**
   * 初始化顶部TopBar
   */
  private void initTopBar() {
    mTopbar.setTitle("消息通知");
    mTopbar.setTitleGravity(Gravity.LEFT);
  }

  /**
   * 初始化RecyclerView
   */
  private void initRecyclerView() {
    // The adapter starts with no data; rows arrive only through setNewData in refresh.
    noticationsAdapter = new NoticationsAdapter(R.layout.recycler_message_item);
    noticationsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserMessage userMessage = messageList.get(position);
        // The clone must be taken before the local read flag flips. The detail screen then still
        // sees isRead 0 and sends the server update, while the original entry, shared with the
        // adapter, is updated for the row.
        NotifactionDetailFragment notifactionDetailFragment = NotifactionDetailFragment.newInstance(
            (UserMessage) userMessage.clone());
        ((HomeFragment) getParentFragment()).startBrotherFragment(notifactionDetailFragment);
        if (userMessage.getIsRead() == 0) {
          userMessage.setIsRead(1);
          noticationsAdapter.notifyItemChanged(position);
        }
      }
    });
    //加载动画
    noticationsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);

    //添加头部提示信息
    View headerView = getLayoutInflater()
        .inflate(R.layout.headview_message_recycler, (ViewGroup) mRecyclerView.getParent(), false);
    // hintTv is kept so refresh can change its text and re-add its parent as the header after all
    // headers are removed.
    hintTv = headerView.findViewById(R.id.tv_hint);
    noticationsAdapter.addHeaderView(headerView);

    mRecyclerView.setAdapter(noticationsAdapter);
    //优化列表
    mRecyclerView.setHasFixedSize(true);
    //设置布局管理器
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    //添加分割线
    mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
  }

  /**
   * 初始化SwipeRefreshLayout
   */
  private void initRefreshLayout() {
    //下拉刷新的样式
    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    //设置下拉刷新监听器
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        refresh();
      }
    });
  }

  /**
   * 刷新列表
   */
  public void refresh() {
    //判断用户是否已经登录
    if (!mmkv.contains("storyUser")) {
      // When not logged in, the spinner stops, the hint text changes and no request is sent;
      // userId keeps any earlier value.
      mSwipeRefreshLayout.setRefreshing(false);
      hintTv.setText("您还没有登录！");
      return;
    } else {
      StoryUser mStoryUser = mmkv.decodeParcelable("storyUser", StoryUser.class);
      // userId is read from the stored user on every call, so a different login is picked up.
      userId = mStoryUser.getId();
    }
    //获取消息列表
    storyService.selectMessages(userId).enqueue(new Callback<ReturnBody<List<UserMessage>>>() {
      @Override
      public void onResponse(Call<ReturnBody<List<UserMessage>>> call,
          Response<ReturnBody<List<UserMessage>>> response) {
        // The spinner stops on any HTTP response, including error codes and a null body.
        mSwipeRefreshLayout.setRefreshing(false);
        ReturnBody<List<UserMessage>> returnBody = response.body();
        // A null body or any code other than "0000" leaves the current list and header as they
        // are.
        if (returnBody != null && returnBody.getErrorCode().equals("0000")) {
          messageList = returnBody.getData();

          // The list data is replaced. Only an empty list shows the hint header, with its new text.
          noticationsAdapter.removeAllHeaderView();
          // With 0 messages the header returns with the empty-list text; with, say, 3 messages no
          // header is shown and only the 3 rows appear.
          if (messageList.size() <= 0) {
            noticationsAdapter.addHeaderView((View) hintTv.getParent());
            hintTv.setText("您还没有收到消息通知！");
          }
          noticationsAdapter.setNewData(messageList);
        }
      }

      @Override
      public void onFailure(Call<ReturnBody<List<UserMessage>>> call, Throwable t) {
        // A failed call only stops the spinner; the list and hint stay unchanged.
        mSwipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  /**
   * 消息通知适配器
   */
  private class NoticationsAdapter extends BaseQuickAdapter<UserMessage, BaseViewHolder> {

    public NoticationsAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessage item) {
      helper.setText(R.id.msg_title, item.getMessageTitle());
      helper.setText(R.id.msg_time, item.getCreatedTime());
      // Both flags are set explicitly because holders are recycled; a value other than 0 or 1
      // keeps whatever visibility the reused holder had.
      if (item.getIsRead() == 0) {
        helper.setVisible(R.id.msg_img, true);
      }
      if (item.getIsRead() == 1) {
        helper.setVisible(R.id.msg_img, false);
      }
    }
  }
}
