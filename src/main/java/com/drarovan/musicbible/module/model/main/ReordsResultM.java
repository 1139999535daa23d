/*
 * Holds one comment together with a full copy of the record it is attached to, as mapped from JSON
 * by field name. Its top-level fields are those of CommentM except replied_on, with the record
 * given as the nested RecordBean and replied_on_id typed as Object. The nested creator type takes
 * avatar, nickname and username as strings. It inherits toJson and Serializable from BaseM and
 * holds no logic beyond getters and setters.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.util.List;

public class ReordsResultM extends BaseM {

  private boolean is_deleted;
  private int record_id;
  private CreatorBean creator;
  private String create_timestamp;
  private boolean is_approved;
  /**
   * False when the JSON has no readed key.
   */
  private boolean readed;
  private int id;
  private String content;
  /**
   * Object so it can carry a JSON null as well as a number, which Gson reads as a Double such as
   * 7.0; compare it by type and value, not against an int.
   */
  private Object replied_on_id;
  /**
   * Stays null when the JSON has no record object, so callers reaching into it must check first.
   */
  private RecordBean record;
  private boolean is_draft;
  /**
   * Kept apart from creator.id; nothing here checks that the two agree.
   */
  private int creator_id;

  public boolean isIs_deleted() {
    return is_deleted;
  }

  public void setIs_deleted(boolean is_deleted) {
    this.is_deleted = is_deleted;
  }

  public int getRecord_id() {
    return record_id;
  }

  public void setRecord_id(int record_id) {
    this.record_id = record_id;
  }

  public CreatorBean getCreator() {
    return creator;
  }

  public void setCreator(CreatorBean creator) {
    this.creator = creator;
  }

  public String getCreate_timestamp() {
    return create_timestamp;
  }

  public void setCreate_timestamp(String create_timestamp) {
    this.create_timestamp = create_timestamp;
  }

  public boolean isIs_approved() {
    return is_approved;
  }

  public void setIs_approved(boolean is_approved) {
    this.is_approved = is_approved;
  }

  public boolean isReaded() {
    return readed;
  }

  public void setReaded(boolean readed) {
    this.readed = readed;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public Object getReplied_on_id() {
    return replied_on_id;
  }

  public void setReplied_on_id(Object replied_on_id) {
    this.replied_on_id = replied_on_id;
  }

  public RecordBean getRecord() {
    return record;
  }

  public void setRecord(RecordBean record) {
    this.record = record;
  }

  public boolean isIs_draft() {
    return is_draft;
  }

  public void setIs_draft(boolean is_draft) {
    this.is_draft = is_draft;
  }

  public int getCreator_id() {
    return creator_id;
  }

  public void setCreator_id(int creator_id) {
    this.creator_id = creator_id;
  }

  /**
   * Unlike the creator in CommentM, every text field here is a String, so a non-string username in
   * the JSON would fail to parse.
   */
  public static class CreatorBean {

    private String avatar;
    private int id;
    private String nickname;
    private String username;

    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      this.username = username;
    }

    public String getNickname() {
      return nickname;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public String getAvatar() {
      return avatar;
    }

    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }
  }

  /**
   * Carries one record's metadata: titles and intros in two languages, links to related entries
   * both as id strings and as lists, numeric ids, flags and timestamps. Ints default to 0,
   * booleans to false and objects to null for any key the JSON omits.
   */
  public static class RecordBean {

    /**
     * The ids fields are kept as raw strings; nothing here splits them or checks them against the
     * matching lists below.
     */
    private String artist_ids;
    private Object deleted_timestamp;
    private String billboard_ids;
    private String title_en;
    private String intro_en;
    /**
     * Plain int with no range check, as is recommend_level below; a missing key leaves 0.
     */
    private int completeness;
    private String band_ids;
    /**
     * The index ids default to 0 when absent, so 0 is what a missing link reads as.
     */
    private int movement_index_id;
    private String serial_number;
    private Object published_region;
    private String create_timestamp;
    private String intro_cn;

    /**
     * Placed above the field it reads, which Java allows because a method may use a field declared
     * later in the class.
     */
    public int getArtist_index_id() {
      return artist_index_id;
    }

    public void setArtist_index_id(int artist_index_id) {
      this.artist_index_id = artist_index_id;
    }

    private int artist_index_id;
    private boolean is_deleted;
    private int origin_id;
    /**
     * Object, so a year sent as a number comes back as a Double such as 1999.0, while one sent as
     * a string stays a String.
     */
    private Object published_year;
    private int publisher_id;
    private String composer_ids;
    private String style;
    private int creator_id;
    private int recommend_level;
    /**
     * False when check_passed is missing from the JSON.
     */
    private boolean check_passed;
    private String conductor_ids;
    private int id;
    private String last_modify_timestamp;
    private int tune_index_id;
    private boolean is_draft;
    private String title_cn;
    private int medium_id;
    /**
     * These wildcard lists give Gson no element type, so each element becomes a generic value such
     * as a LinkedTreeMap for an object or a Double for a number.
     */
    private List<?> tunes;
    private List<?> conductors;
    private List<?> movements;
    private List<?> artists;
    private List<?> bands;
    /**
     * Declared with Integer elements, so Gson converts each JSON number to an Integer, and a
     * fractional value such as 1.5 makes parsing fail.
     */
    private List<Integer> images;

    public String getArtist_ids() {
      return artist_ids;
    }

    public void setArtist_ids(String artist_ids) {
      this.artist_ids = artist_ids;
    }

    public Object getDeleted_timestamp() {
      return deleted_timestamp;
    }

    public void setDeleted_timestamp(Object deleted_timestamp) {
      this.deleted_timestamp = deleted_timestamp;
    }

    public String getBillboard_ids() {
      return billboard_ids;
    }

    public void setBillboard_ids(String billboard_ids) {
      this.billboard_ids = billboard_ids;
    }

    public String getTitle_en() {
      return title_en;
    }

    public void setTitle_en(String title_en) {
      this.title_en = title_en;
    }

    public String getIntro_en() {
      return intro_en;
    }

    public void setIntro_en(String intro_en) {
      this.intro_en = intro_en;
    }

    public int getCompleteness() {
      return completeness;
    }

    public void setCompleteness(int completeness) {
      this.completeness = completeness;
    }

    public String getBand_ids() {
      return band_ids;
    }

    public void setBand_ids(String band_ids) {
      this.band_ids = band_ids;
    }

    public int getMovement_index_id() {
      return movement_index_id;
    }

    public void setMovement_index_id(int movement_index_id) {
      this.movement_index_id = movement_index_id;
    }

    public String getSerial_number() {
      return serial_number;
    }

    public void setSerial_number(String serial_number) {
      this.serial_number = serial_number;
    }

    public Object getPublished_region() {
      return published_region;
    }

    public void setPublished_region(Object published_region) {
      this.published_region = published_region;
    }

    public String getCreate_timestamp() {
      return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
      this.create_timestamp = create_timestamp;
    }

    public String getIntro_cn() {
      return intro_cn;
    }

    public void setIntro_cn(String intro_cn) {
      this.intro_cn = intro_cn;
    }

    public boolean isIs_deleted() {
      return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
      this.is_deleted = is_deleted;
    }

    public int getOrigin_id() {
      return origin_id;
    }

    public void setOrigin_id(int origin_id) {
      this.origin_id = origin_id;
    }

    public Object getPublished_year() {
      return published_year;
    }

    public void setPublished_year(Object published_year) {
      this.published_year = published_year;
    }

    public int getPublisher_id() {
      return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
      this.publisher_id = publisher_id;
    }

    public String getComposer_ids() {
      return composer_ids;
    }

    public void setComposer_ids(String composer_ids) {
      this.composer_ids = composer_ids;
    }

    public String getStyle() {
      return style;
    }

    public void setStyle(String style) {
      this.style = style;
    }

    public int getCreator_id() {
      return creator_id;
    }

    public void setCreator_id(int creator_id) {
      this.creator_id = creator_id;
    }

    public int getRecommend_level() {
      return recommend_level;
    }

    public void setRecommend_level(int recommend_level) {
      this.recommend_level = recommend_level;
    }

    public boolean isCheck_passed() {
      return check_passed;
    }

    public void setCheck_passed(boolean check_passed) {
      this.check_passed = check_passed;
    }

    public String getConductor_ids() {
      return conductor_ids;
    }

    public void setConductor_ids(String conductor_ids) {
      this.conductor_ids = conductor_ids;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public String getLast_modify_timestamp() {
      return last_modify_timestamp;
    }

    public void setLast_modify_timestamp(String last_modify_timestamp) {
      this.last_modify_timestamp = last_modify_timestamp;
    }

    public int getTune_index_id() {
      return tune_index_id;
    }

    public void setTune_index_id(int tune_index_id) {
      this.tune_index_id = tune_index_id;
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

    public int getMedium_id() {
      return medium_id;
    }

    public void setMedium_id(int medium_id) {
      this.medium_id = medium_id;
    }

    public List<?> getTunes() {
      return tunes;
    }

    public void setTunes(List<?> tunes) {
      this.tunes = tunes;
    }

    public List<?> getConductors() {
      return conductors;
    }

    public void setConductors(List<?> conductors) {
      this.conductors = conductors;
    }

    public List<?> getMovements() {
      return movements;
    }

    public void setMovements(List<?> movements) {
      this.movements = movements;
    }

    public List<?> getArtists() {
      return artists;
    }

    public void setArtists(List<?> artists) {
      this.artists = artists;
    }

    public List<?> getBands() {
      return bands;
    }

    public void setBands(List<?> bands) {
      this.bands = bands;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this record.
     */
    public List<Integer> getImages() {
      return images;
    }

    public void setImages(List<Integer> images) {
      this.images = images;
    }
  }
}
