/*
 * Carries one person or group entry, with names, dates, type flags, style and its creator, as
 * plain fields that Gson maps by name. Field names match JSON keys exactly, because the toJson
 * inherited from BaseM uses a default Gson with no naming policy. The nested creator type holds
 * the small creator object. All state is set and read through getters and setters, with no checks
 * and no derived values.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * The inherited toJson leaves out null fields such as an unset avatar but always writes ints and
 * booleans, so a fresh instance still yields "id":0 and "is_band":false.
 */
public class CharacterM extends BaseM {

  private String avatar;
  private String birthday;
  private String country;
  private String create_timestamp;
  private CreatorBean creator;
  private String deathday;
  /**
   * Typed as Object, so Gson stores whatever JSON value arrives, such as null, a string or a
   * number read as a Double, and callers must test its type before use.
   */
  private Object deleted_timestamp;
  private String first_name_en;
  /**
   * Stays 0 when the JSON has no id key, so an id of 0 cannot be told apart from a missing one.
   */
  private int id;
  /**
   * Each of these flags is false when its key is absent from the JSON.
   */
  private boolean is_artist;
  private boolean is_band;
  private boolean is_composer;
  private boolean is_deleted;
  private boolean is_draft;
  private String last_modify_timestamp;
  private String last_name_en;
  private String name_cn;
  private int recommend_level;
  private String style;
  private String types;
  /**
   * Timestamps, birthday and deathday above are kept as raw strings; nothing here parses or checks
   * them.
   */
  private String[] profession;

  /**
   * Returns the stored array itself, so writing into it changes this object.
   */
  public String[] getProfession() {
    return profession;
  }

  public void setProfession(String[] profession) {
    this.profession = profession;
  }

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

  public String getBirthday() {
    return birthday;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public Object getDeleted_timestamp() {
    return deleted_timestamp;
  }

  public void setDeleted_timestamp(Object deleted_timestamp) {
    this.deleted_timestamp = deleted_timestamp;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public String getName_cn() {
    return name_cn;
  }

  public void setName_cn(String name_cn) {
    this.name_cn = name_cn;
  }

  public String getDeathday() {
    return deathday;
  }

  public void setDeathday(String deathday) {
    this.deathday = deathday;
  }

  public String getFirst_name_en() {
    return first_name_en;
  }

  public void setFirst_name_en(String first_name_en) {
    this.first_name_en = first_name_en;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public boolean isIs_band() {
    return is_band;
  }

  public void setIs_band(boolean is_band) {
    this.is_band = is_band;
  }

  public String getTypes() {
    return types;
  }

  public void setTypes(String types) {
    this.types = types;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public boolean isIs_composer() {
    return is_composer;
  }

  public void setIs_composer(boolean is_composer) {
    this.is_composer = is_composer;
  }

  public boolean isIs_artist() {
    return is_artist;
  }

  public void setIs_artist(boolean is_artist) {
    this.is_artist = is_artist;
  }

  public CreatorBean getCreator() {
    return creator;
  }

  public void setCreator(CreatorBean creator) {
    this.creator = creator;
  }

  public String getLast_name_en() {
    return last_name_en;
  }

  public void setLast_name_en(String last_name_en) {
    this.last_name_en = last_name_en;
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

  public String getCreate_timestamp() {
    return create_timestamp;
  }

  public void setCreate_timestamp(String create_timestamp) {
    this.create_timestamp = create_timestamp;
  }

  public String getStyle() {
    return style;
  }

  public void setStyle(String style) {
    this.style = style;
  }

  /**
   * A separate type from the creator classes in the other models, even where the fields match, so
   * a value of one cannot be assigned to another.
   */
  public static class CreatorBean {

    private int id;
    /**
     * Object lets nickname hold a JSON null or a non-string value without a parse error.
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
