/*
 * Sends a StoryUser to the server's update call through its own Retrofit client and reports the
 * outcome through UpdateListener. The callbacks arrive asynchronously. A response with a body goes
 * to onResponse, while a missing body or a network failure goes to onFailure, so the listener gets
 * exactly one of the two for each call.
 */
package com.drarinor.childstory.task;

import com.drarinor.childstory.api.ChildStoryService;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 修改用户信息：只发送 user 中不为空的字段
 */
public class UserTask {
    /**
     * Each UserTask builds its own client, and Retrofit requires the base URL to end with a slash.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.story-server.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    ChildStoryService storyService = retrofit.create(ChildStoryService.class);

    public void update(StoryUser user, final UpdateListener listener) {
        storyService.updateUser(user).enqueue(new Callback<ReturnBody>() {
            @Override
            public void onResponse(Call<ReturnBody> call, Response<ReturnBody> response) {
                // An HTTP error has no body: it reaches the listener as a failure.
                if (response.body() == null) {
                    listener.onFailure(new HttpException(response));
                    return;
                }
                // A non-"0000" error code still arrives here as a normal response, so the listener
                // must check the code itself.
                listener.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<ReturnBody> call, Throwable t) {
                listener.onFailure(t);
            }
        });
    }

    /**
     * On Android, Retrofit delivers enqueue callbacks on the main thread, so implementations can
     * update views directly.
     */
    public interface UpdateListener {
        void onResponse(ReturnBody body);

        void onFailure(Throwable e);
    }
}
