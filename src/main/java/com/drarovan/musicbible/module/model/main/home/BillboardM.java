/*
 * Carries one billboard record as plain state. Each private field has a getter and setter that
 * read or replace it with no checks, conversion or defaults beyond Java's own (0, false, null).
 * Timestamps stay the strings they were given, and the creator is a nested CreatorBean that is
 * null until set.
 */
package com.drarovan.musicbible.module.model.main.home;

import com.drarovan.musicbible.module.model.base.BaseM;

public class BillboardM extends BaseM {

    private String last_modify_timestamp;
    private int recommend_level;
    /**
     * Holds a reference, not a copy, so getCreator returns this same object and changes made
     * through it show up here.
     */
    private CreatorBean creator;
    private boolean is_deleted;
    /**
     * Typed as Object because no caller reads it as a specific type; a null or
     * non-string value is kept as is.
     */
    private Object deleted_timestamp;
    private String cover_url;
    private boolean is_draft;
    private String title_cn;
    /**
     * Stored as received; nothing in this class parses or compares the timestamp strings, so their
     * format is whatever the setter was given.
     */
    private String create_timestamp;
    /**
     * Camel-case unlike its neighbours, so its accessors are getRecordCount and setRecordCount;
     * the value reads 0 until set.
     */
    private int recordCount;
    private int id;

    public String getLast_modify_timestamp() {
        return last_modify_timestamp;
    }

    public void setLast_modify_timestamp(String last_modify_timestamp) {
        this.last_modify_timestamp = last_modify_timestamp;
    }

    public int getRecommend_level() {
        return recommend_level;
    }

    public void setRecommend_level(int recommend_level) {
        this.recommend_level = recommend_level;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    /**
     * The getter keeps the field name after the "is" prefix, giving isIs_deleted; renaming it
     * changes the JavaBeans property name derived from it.
     */
    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public Object getDeleted_timestamp() {
        return deleted_timestamp;
    }

    public void setDeleted_timestamp(Object deleted_timestamp) {
        this.deleted_timestamp = deleted_timestamp;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Separate from RecordM.CreatorBean, and unlike that class it does not implement Serializable.
     * nickname is typed Object, so callers must check its runtime type before treating it as text.
     */
    public static class CreatorBean {

        private Object nickname;
        private String username;
        private int id;

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
