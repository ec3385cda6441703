/*
 * Notification message with an id, owner user id, title, content, creation-time string and read
 * flag, parcelable and cloneable. The Parcel holds the five strings first and then the int flag,
 * and the constructor reads in that same order. clone makes a shallow copy; because the fields are
 * strings and an int, changing a copy's fields through its setters leaves the original unchanged.
 */
package com.drarinor.childstory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户消息通知：isRead 为 0 未读，1 已读
 */
public class UserMessage implements Parcelable, Cloneable {
    private String id;
    private String userId;
    private String messageTitle;
    private String messageContent;
    private String createdTime;
    /**
     * A plain int that is written with writeInt; values other than 0 and 1 are not rejected.
     */
    private int isRead;

    public UserMessage() {
    }

    protected UserMessage(Parcel in) {
        id = in.readString();
        userId = in.readString();
        messageTitle = in.readString();
        messageContent = in.readString();
        createdTime = in.readString();
        // Read last because writeToParcel writes the int after the five strings.
        isRead = in.readInt();
    }

    public static final Creator<UserMessage> CREATOR = new Creator<UserMessage>() {
        @Override
        public UserMessage createFromParcel(Parcel in) {
            return new UserMessage(in);
        }

        @Override
        public UserMessage[] newArray(int size) {
            return new UserMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(messageTitle);
        dest.writeString(messageContent);
        dest.writeString(createdTime);
        dest.writeInt(isRead);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies every field, and because the class implements Cloneable it does
            // not throw here.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while Cloneable is implemented; wrapping the exception lets clone
            // declare no checked exception.
            throw new AssertionError(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
