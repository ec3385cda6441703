/*
 * Holder for a feedback text and the id of the user who sent it; both are plain strings set
 * through setters.
 */
package com.drarinor.childstory.model;

/**
 * 用户意见反馈
 */
public class UserFeedback {
    private String userId;
    private String content;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
