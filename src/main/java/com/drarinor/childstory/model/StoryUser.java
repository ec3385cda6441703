/*
 * User record with id, name, email, password and avatar path, parcelable so it can be passed
 * between components. LoginFragment builds one with only email and password for the login request,
 * then stores the user the server returns under "storyUser" in MMKV. UserTask sends one to update
 * the account. The Parcel order is id, name, email, password, head image path, and both directions
 * must match.
 */
package com.drarinor.childstory.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息，登录后以 "storyUser" 存在 MMKV 中
 */
public class StoryUser implements Parcelable {
    private String id;
    private String userName;
    private String email;
    private String password;
    private String headImagePath;

    public StoryUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means changing both
     * methods.
     */
    protected StoryUser(Parcel in) {
        id = in.readString();
        userName = in.readString();
        email = in.readString();
        password = in.readString();
        headImagePath = in.readString();
    }

    public static final Creator<StoryUser> CREATOR = new Creator<StoryUser>() {
        @Override
        public StoryUser createFromParcel(Parcel in) {
            return new StoryUser(in);
        }

        @Override
        public StoryUser[] newArray(int size) {
            return new StoryUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null.
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(headImagePath);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImagePath() {
        return headImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        this.headImagePath = headImagePath;
    }
}
