/*
 * Shows one user message passed in as a Parcelable argument and, if it is unread, asks the server
 * to mark it read. newInstance stores the message in the arguments bundle and onCreate reads it
 * back. onCreateView then binds the views, fills them and sends the update, in that order. Both
 * setMessage and updateMessage use the message without a null check, so the fragment needs its
 * argument set before it is shown.
 */
package com.drarinor.childstory.fragment.notifaction;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinor.childstory.R;
import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.base.BaseFragment;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.UserMessage;
import com.qmuiteam.qmui.widget.QMUITopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NotifactionDetailFragment extends BaseFragment {
  private static final String ARG_USER_MESSAGE = "userMessage";

  //参数
  private UserMessage mUserMessage;

  //控件
  @BindView(R.id.topbar)
  QMUITopBar mTopbar;
  @BindView(R.id.tv_title)
  TextView titleTv;
  @BindView(R.id.tv_content)
  TextView contentTv;
  @BindView(R.id.tv_time)
  TextView timeTv;

  /**
   * Retrofit requires the base URL to end in a slash, so relative endpoint paths resolve under
   * child-story/.
   */
  Retrofit retrofit = new Retrofit.Builder()
      .baseUrl("https://childstory.example/child-story/")
      .addConverterFactory(GsonConverterFactory.create())
      .build();
  ChildStoryService storyService = retrofit.create(ChildStoryService.class);

  public NotifactionDetailFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param userMessage Parameter 1.
   * @return A new instance of fragment NotifactionDetailFragment.
   */
  public static NotifactionDetailFragment newInstance(UserMessage userMessage) {
    NotifactionDetailFragment fragment = new NotifactionDetailFragment();
    Bundle args = new Bundle();
    // Arguments in a Bundle are restored when the framework recreates the fragment, unlike
    // constructor parameters.
    args.putParcelable(ARG_USER_MESSAGE, userMessage);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments mUserMessage stays null.
    if (getArguments() != null) {
      mUserMessage = getArguments().getParcelable(ARG_USER_MESSAGE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_notifaction_detail, container, false);
    // Binding must come before the init calls, since it fills the view fields they use; the
    // unbinder goes into the inherited field.
    unbinder = ButterKnife.bind(this, view);
    initTopBar();
    setMessage();
    updateMessage();
    return view;
  }

  private void initTopBar() {
    mTopbar.setTitle("消息详情");
    mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mActivity.onBackPressed();
      }
    });
  }

  private void setMessage() {
    titleTv.setText(mUserMessage.getMessageTitle());
    contentTv.setText(mUserMessage.getMessageContent());
    timeTv.setText(mUserMessage.getCreatedTime());
  }

  /**
   * 查看详情的同时更新消息已读
   */
  private void updateMessage() {
    // Only an isRead of 0 triggers the request; 1 or any other value sends nothing.
    if (mUserMessage.getIsRead() == 0) {
      // The request body carries only the id and the new read flag, not the whole message.
      UserMessage userMessage = new UserMessage();
      userMessage.setId(mUserMessage.getId());
      userMessage.setIsRead(1);
      storyService.updateMessage(userMessage).enqueue(new Callback<ReturnBody<Integer>>() {
        @Override
        public void onResponse(Call<ReturnBody<Integer>> call,
            Response<ReturnBody<Integer>> response) {
          // "0000" is the success code. Success is only logged, and other codes, HTTP errors and
          // failures are ignored. The list screen has already flipped its own entry to read.
          if (response.body() != null && response.body().getErrorCode().equals("0000")) {
            Log.i("message", "更新消息成功");
          }
        }

        // Failures are dropped silently, so the server may keep the message as unread.
        @Override
        public void onFailure(Call<ReturnBody<Integer>> call, Throwable t) {
        }
      });
    }
  }
}
