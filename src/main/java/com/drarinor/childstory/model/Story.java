/*
 * Story extends StorySection with a list of child ids and can be passed in intents as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: title,
 * summary, content, image path, type, audio paths, then child ids.
 */
package com.drarinor.childstory.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 故事：与章节字段相同，有章节的故事在 childStoryIds 中列出各章节的 id
 */
public class Story extends StorySection implements Parcelable {
    private ArrayList<String> childStoryIds;

    public Story() {
    }

    protected Story(Parcel in) {
        setTitle(in.readString());
        setSummary(in.readString());
        setContent(in.readString());
        setImagePath(in.readString());
        setType(in.readString());
        // createStringArrayList returns null when a null list was written, so a null audio list
        // stays null after the round trip.
        setAudioPaths(in.createStringArrayList());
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
        dest.writeString(getTitle());
        dest.writeString(getSummary());
        dest.writeString(getContent());
        dest.writeString(getImagePath());
        dest.writeString(getType());
        dest.writeStringList(getAudioPaths());
        // Written last to match the constructor, which reads the child ids last.
        dest.writeStringList(childStoryIds);
    }

    public ArrayList<String> getChildStoryIds() {
        return childStoryIds;
    }

    public void setChildStoryIds(ArrayList<String> childStoryIds) {
        this.childStoryIds = childStoryIds;
    }
}
