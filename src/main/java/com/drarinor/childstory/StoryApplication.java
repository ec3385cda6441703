/*
 * Configures process-wide libraries when the application starts. Fragmentation is set up with no
 * stack view, debug off and an exception handler that discards every exception. Then MMKV
 * key-value storage is initialized and its root directory is printed.
 */
package com.drarinor.childstory;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class StoryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Fragmentation.builder()
                // 不显示栈视图
                .stackViewMode(Fragmentation.NONE)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // 忽略异常
                    }
                })
                .install();

        // MMKV must be initialized before any instance is used, and the activities read user data
        // from it.
        String rootDir = MMKV.initialize(this);
        System.out.println("mmkv root: " + rootDir);
    }
}
