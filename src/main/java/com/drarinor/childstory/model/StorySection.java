/*
 * Holds the fields that stories and sections share: title, summary, text, image path, type and the
 * ordered audio paths. AudioService plays audioPaths in list order, and PlayerActivity loads
 * imagePath only when it is non-empty.
 */
package com.drarinor.childstory.model;

import java.util.List;

/**
 * 故事的一个章节
 */
public class StorySection {
    private String title;
    private String summary;
    private String content;
    private String imagePath;
    private String type;
    /**
     * Order matters: AudioService plays the entries from index 0 upward and skips any that fail to
     * load.
     */
    private List<String> audioPaths;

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
}
