/*
 * Describes one comment as read from JSON: its text, its author, the record it belongs to and,
 * when present, a nested copy of the comment it answers. It does not extend BaseM, so it has no
 * toJson and is not Serializable. The reply copy uses SerializedName annotations so the same JSON
 * keys land on its X-suffixed fields, and it declares its own creator type, which hides the outer
 * one inside its body.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.main.recommend.RecordM;
import com.google.gson.annotations.SerializedName;

public class CommentM {

  /**
   * Only set through the setter or by a readed key in the JSON; with neither it stays false.
   */
  private boolean readed;
  private RecordM record;
  private String content;
  private String create_timestamp;
  private CreatorBean creator;
  /**
   * Repeats the id held in the creator object as a separate number; nothing here keeps the two in
   * step.
   */
  private int creator_id;
  private int id;
  private boolean is_approved;
  private boolean is_deleted;
  private boolean is_draft;
  /**
   * Stays null when the JSON has no replied_on object.
   */
  private RepliedOnBean replied_on;
  /**
   * A primitive, so it cannot hold null and reads 0 when the key is absent.
   */
  private int replied_on_id;
  private int record_id;

  public boolean isReaded() {
    return readed;
  }

  public void setReaded(boolean readed) {
    this.readed = readed;
  }

  public RecordM getRecord() {
    return record;
  }

  public void setRecord(RecordM record) {
    this.record = record;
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

  public boolean isIs_deleted() {
    return is_deleted;
  }

  public void setIs_deleted(boolean is_deleted) {
    this.is_deleted = is_deleted;
  }

  /**
   * Reads the same field as isIs_approved, so either accessor form gives the same answer; the
   * deleted and draft pairs below work the same way.
   */
  public boolean is_approved() {
    return is_approved;
  }

  public boolean is_deleted() {
    return is_deleted;
  }

  public boolean is_draft() {
    return is_draft;
  }

  public int getReplied_on_id() {
    return replied_on_id;
  }

  public void setReplied_on_id(int replied_on_id) {
    this.replied_on_id = replied_on_id;
  }

  public int getCreator_id() {
    return creator_id;
  }

  public void setCreator_id(int creator_id) {
    this.creator_id = creator_id;
  }

  public int getRecord_id() {
    return record_id;
  }

  public void setRecord_id(int record_id) {
    this.record_id = record_id;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public boolean isIs_draft() {
    return is_draft;
  }

  public void setIs_draft(boolean is_draft) {
    this.is_draft = is_draft;
  }

  public boolean isIs_approved() {
    return is_approved;
  }

  public void setIs_approved(boolean is_approved) {
    this.is_approved = is_approved;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public RepliedOnBean getReplied_on() {
    return replied_on;
  }

  public void setReplied_on(RepliedOnBean replied_on) {
    this.replied_on = replied_on;
  }

  /**
   * Creator of the top-level comment; username is an Object here, while the reply's own creator
   * type below declares it as a String.
   */
  public static class CreatorBean {

    private String avatar;
    private int id;
    private String nickname;
    private Object username;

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

    public Object getUsername() {
      return username;
    }

    public void setUsername(Object username) {
      this.username = username;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }
  }

  /**
   * Mirrors the outer comment's fields for the comment being answered but has no readed, record or
   * replied_on field, so a replied_on key inside it is dropped and nesting stops after one level.
   */
  public static class RepliedOnBean {

    @SerializedName("id") private int idX;
    @SerializedName("create_timestamp") private String create_timestampX;
    /**
     * CreatorBean here resolves to the class declared inside RepliedOnBean, not to
     * CommentM.CreatorBean, because the innermost member type hides the outer one.
     */
    @SerializedName("creator") private CreatorBean creatorX;
    @SerializedName("content") private String contentX;
    /**
     * Object rather than int, so both a JSON null and a number deserialize; Gson reads a number
     * into Object as a Double, for example 12 becomes 12.0.
     */
    @SerializedName("replied_on_id") private Object replied_on_idX;
    @SerializedName("record_id") private int record_idX;
    @SerializedName("is_approved") private boolean is_approvedX;
    @SerializedName("is_draft") private boolean is_draftX;
    @SerializedName("is_deleted") private boolean is_deletedX;
    @SerializedName("creator_id") private int creator_idX;

    public int getRecord_idX() {
      return record_idX;
    }

    public void setRecord_idX(int record_idX) {
      this.record_idX = record_idX;
    }

    public Object getReplied_on_idX() {
      return replied_on_idX;
    }

    public void setReplied_on_idX(Object replied_on_idX) {
      this.replied_on_idX = replied_on_idX;
    }

    public String getCreate_timestampX() {
      return create_timestampX;
    }

    public void setCreate_timestampX(String create_timestampX) {
      this.create_timestampX = create_timestampX;
    }

    public CreatorBean getCreatorX() {
      return creatorX;
    }

    public void setCreatorX(CreatorBean creatorX) {
      this.creatorX = creatorX;
    }

    public boolean isIs_approvedX() {
      return is_approvedX;
    }

    public void setIs_approvedX(boolean is_approvedX) {
      this.is_approvedX = is_approvedX;
    }

    public int getIdX() {
      return idX;
    }

    public void setIdX(int idX) {
      this.idX = idX;
    }

    public boolean isIs_draftX() {
      return is_draftX;
    }

    public void setIs_draftX(boolean is_draftX) {
      this.is_draftX = is_draftX;
    }

    public boolean isIs_deletedX() {
      return is_deletedX;
    }

    public void setIs_deletedX(boolean is_deletedX) {
      this.is_deletedX = is_deletedX;
    }

    public String getContentX() {
      return contentX;
    }

    public void setContentX(String contentX) {
      this.contentX = contentX;
    }

    public int getCreator_idX() {
      return creator_idX;
    }

    public void setCreator_idX(int creator_idX) {
      this.creator_idX = creator_idX;
    }

    public static class CreatorBean {

      /**
       * Serialized under the key id, so the JSON name stays id although the Java field is idX.
       */
      @SerializedName("id") private int idX;
      private String nickname;
      private String avatar;
      private String username;

      public int getIdX() {
        return idX;
      }

      public void setIdX(int idX) {
        this.idX = idX;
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

      public String getUsername() {
        return username;
      }

      public void setUsername(String username) {
        this.username = username;
      }
    }
  }
}
