/*
 * Gives each activity a reference to itself as mContext, the default MMKV store and a Retrofit
 * client that parses JSON with Gson. Each activity instance builds its own Retrofit client.
 */
package com.drarinor.childstory.base;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

import me.yokeyword.fragmentation.SupportActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有 Activity 的基类
 */
public class BaseActivity extends SupportActivity {
    protected Activity mContext = this;
    protected MMKV mmkv = MMKV.defaultMMKV();
    /* 子类的字段初始化就会用到，所以在这里直接创建 */
    protected Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.story-server.example/child-story/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
}
