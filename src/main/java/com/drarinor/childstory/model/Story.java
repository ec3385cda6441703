package com.drarinor.childstory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事：有章节的故事在 childStoryIds 中列出各章节的 id
 */
public class Story implements Parcelable {
    private String title;
    private String summary;
    private String content;
    private String imagePath;
    private String type;
    private List<String> audioPaths;
    private ArrayList<String> childStoryIds;

    public Story() {
    }

    protected Story(Parcel in) {
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        imagePath = in.readString();
        type = in.readString();
        audioPaths = in.createStringArrayList();
        childStoryIds = in.createStringArrayList();
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(imagePath);
        dest.writeString(type);
        dest.writeStringList(audioPaths);
        dest.writeStringList(childStoryIds);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getAudioPaths() {
        return audioPaths;
    }

    public void setAudioPaths(List<String> audioPaths) {
        this.audioPaths = audioPaths;
    }

    public ArrayList<String> getChildStoryIds() {
        return childStoryIds;
    }

    public void setChildStoryIds(ArrayList<String> childStoryIds) {
        this.childStoryIds = childStoryIds;
    }
}
