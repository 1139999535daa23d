/*
 * Carries one information entry: an int id plus an image URL, title, tags, content and two time
 * strings. All of these are exposed through plain getters and setters with no validation.
 */
package com.drarovan.musicbible.module.model.main.spectial_column;

import com.drarovan.musicbible.module.model.base.BaseM;

public class NewInfoM extends BaseM{

    private int Id;
    private String ImageUrl;
    private String Title;
    /**
     * Tags are one String that this class never splits, so any separator is up to the code that
     * fills and reads it.
     */
    private String Tags;
    private String Content;
    /**
     * Both times are stored as the strings given and are never parsed or compared here.
     */
    private String CreatedTime;
    private String ModifyTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }
}
