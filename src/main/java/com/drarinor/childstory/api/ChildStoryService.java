/*
 * Declares the Retrofit HTTP endpoints the app uses for user accounts, email sending, password
 * reset, story sections, feedback and user messages. Each method only builds a Call; nothing is
 * sent until the caller executes or enqueues it. Paths are relative to the base URL of whichever
 * Retrofit instance creates the service. Responses are wrapped in ReturnBody, typed with its
 * payload where one is read back (StoryUser, StorySection, a list of UserMessage or an Integer)
 * and left raw otherwise.
 */
package com.drarinor.childstory.api;

import com.drarinor.childstory.model.EmailBean;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StorySection;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.model.UserFeedback;
import com.drarinor.childstory.model.UserMessage;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * selectUser turns every map entry into a query parameter, and updatePasswordByEmail puts both
 * email and password in the URL query string rather than a request body.
 */
public interface ChildStoryService {

    /**
     * 查询用户信息
     */
    @GET("users")
    Call<ReturnBody<StoryUser>> selectUser(@QueryMap Map<String,String> map);

    /**
     * 添加用户
     */
    @POST("users")
    Call<ReturnBody> addUser(@Body StoryUser user);

    /**
     * 发送邮件
     */
    @POST("email/send")
    Call<ReturnBody> sendEmail(@Body EmailBean emailBean);

    /**
     * 修改用户信息
     */
    @PUT("users")
    Call<ReturnBody> updateUser(@Body StoryUser storyUser);

    /**
     * 通过邮箱修改密码
     */
    @PUT("users/password")
    Call<ReturnBody> updatePasswordByEmail(@Query("email") String email,@Query("password") String password);

    /**
     * 查询故事结构
     */
    @GET("story/section/{sectionId}")
    Call<ReturnBody<StorySection>> selectStorySection(@Path("sectionId") String sectionId);

    /**
     * 发送用户意见反馈
     */
    @POST("feedback")
    Call<ReturnBody> sendFeedback(@Body UserFeedback feedback);

    /**
     * 用户登录
     */
    @POST("users/login")
    Call<ReturnBody<StoryUser>> login(@Body StoryUser user);

    /**
     * 推送消息
     */
    @POST("message")
    Call<ReturnBody> sendMessage(@Body UserMessage message);

    /**
     * 获取用户消息列表
     */
    @GET("message/{userId}")
    Call<ReturnBody<List<UserMessage>>> selectMessages(@Path("userId") String id);

    /**
     * 修改消息
     */
    @PUT("message")
    Call<ReturnBody<Integer>> updateMessage(@Body UserMessage message);
}
