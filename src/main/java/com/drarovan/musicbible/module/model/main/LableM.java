/*
 * Describes one label entry, with Chinese and English titles, a cover URL, a description, a record
 * count and its creator, as plain fields Gson maps by name. It inherits toJson and Serializable
 * from BaseM and adds nothing beyond getters and setters.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

public class LableM extends BaseM {

  private String cover_url;
  private String create_timestamp;
  private CreatorBean creator;
  /**
   * Object, so Gson keeps a JSON null, a string or a number read as a Double, and callers must
   * check the type before use.
   */
  private Object deleted_timestamp;
  private String desc;
  /**
   * Ints and booleans here fall back to 0 and false when their keys are missing.
   */
  private int id;
  private boolean is_deleted;
  private boolean is_draft;
  private String last_modify_timestamp;
  private int recommend_level;
  /**
   * Camel-cased unlike the other fields, so it matches the JSON key recordCount, not record_count.
   */
  private int recordCount;
  private String title_cn;
  private String title_en;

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

  public Object getDeleted_timestamp() {
    return deleted_timestamp;
  }

  public void setDeleted_timestamp(Object deleted_timestamp) {
    this.deleted_timestamp = deleted_timestamp;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public int getRecordCount() {
    return recordCount;
  }

  public void setRecordCount(int recordCount) {
    this.recordCount = recordCount;
  }

  public String getTitle_en() {
    return title_en;
  }

  public void setTitle_en(String title_en) {
    this.title_en = title_en;
  }

  public String getCover_url() {
    return cover_url;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public CreatorBean getCreator() {
    return creator;
  }

  public void setCreator(CreatorBean creator) {
    this.creator = creator;
  }

  public boolean isIs_deleted() {
    return is_deleted;
  }

  public void setIs_deleted(boolean is_deleted) {
    this.is_deleted = is_deleted;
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

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Same three fields as CharacterM.CreatorBean but a separate type, so values of the two are not
   * interchangeable.
   */
  public static class CreatorBean {

    private int id;
    /**
     * Object lets nickname take a JSON null or a non-string value without a parse error.
     */
    private Object nickname;
    private String username;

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
