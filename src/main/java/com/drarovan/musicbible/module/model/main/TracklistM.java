/*
 * Holds one musical work's record as read from JSON: bilingual titles, intros and key signatures,
 * a year span, a duration, draft and deleted flags, timestamps and a creator, plus untyped audio,
 * artist and list values. With Gson's default field naming, each snake_case field binds to the
 * JSON key of the same name. The nested beans use @SerializedName where a Java field name differs
 * from its key. Every method is a plain getter or setter with no parsing or validation, so callers
 * must handle nulls and zero defaults themselves.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TracklistM extends BaseM {

    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: null, a String, a Double for a
     * number, or a List or map for an array or object; check the runtime type before casting.
     */
    private Object audio;
    private Object deleted_timestamp;
    private CreatorBean creator;
    private String key_signature_en;
    /**
     * Deserialization puts a generic map here, not an ArtistBean, when the key holds an object;
     * only setArtist can store a typed bean.
     */
    private Object artist;
    /**
     * A missing or null key leaves the int default 0, so 0 cannot be told apart from an absent
     * year; finish_year behaves the same way.
     */
    private int start_year;
    private String key_signature_cn;
    private String intro_en;
    /**
     * Timestamps stay as the raw strings from the payload; nothing in this class parses, orders or
     * compares them.
     */
    private String create_timestamp;
    private boolean is_deleted;
    private boolean is_draft;
    private String duration;
    private int recommend_level;
    private String title_cn;
    private String title_en;
    private int finish_year;
    private String last_modify_timestamp;
    private String intro_cn;
    private int id;
    private int creator_id;
    /**
     * The wildcard element type makes Gson build untyped elements: a number such as 3 comes back
     * as the Double 3.0 and an object as a map; movements behaves the same way.
     */
    private List<?> serial_numbers;
    private List<?> movements;

    public Object getAudio() {
        return audio;
    }

    public void setAudio(Object audio) {
        this.audio = audio;
    }

    public Object getDeleted_timestamp() {
        return deleted_timestamp;
    }

    public void setDeleted_timestamp(Object deleted_timestamp) {
        this.deleted_timestamp = deleted_timestamp;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public String getKey_signature_en() {
        return key_signature_en;
    }

    public void setKey_signature_en(String key_signature_en) {
        this.key_signature_en = key_signature_en;
    }

    public Object getArtist() {
        return artist;
    }

    public void setArtist(Object artist) {
        this.artist = artist;
    }

    public int getStart_year() {
        return start_year;
    }

    public void setStart_year(int start_year) {
        this.start_year = start_year;
    }

    public String getKey_signature_cn() {
        return key_signature_cn;
    }

    public void setKey_signature_cn(String key_signature_cn) {
        this.key_signature_cn = key_signature_cn;
    }

    public String getIntro_en() {
        return intro_en;
    }

    public void setIntro_en(String intro_en) {
        this.intro_en = intro_en;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    /**
     * is_deleted() and isIs_deleted() return the same field, as do is_draft() and isIs_draft(), so
     * either accessor shows what setIs_deleted or setIs_draft last stored.
     */
    public boolean is_deleted() {
        return is_deleted;
    }

    public boolean is_draft() {
        return is_draft;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public int getRecommend_level() {
        return recommend_level;
    }

    public void setRecommend_level(int recommend_level) {
        this.recommend_level = recommend_level;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public int getFinish_year() {
        return finish_year;
    }

    public void setFinish_year(int finish_year) {
        this.finish_year = finish_year;
    }

    public String getLast_modify_timestamp() {
        return last_modify_timestamp;
    }

    public void setLast_modify_timestamp(String last_modify_timestamp) {
        this.last_modify_timestamp = last_modify_timestamp;
    }

    public String getIntro_cn() {
        return intro_cn;
    }

    public void setIntro_cn(String intro_cn) {
        this.intro_cn = intro_cn;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<?> getSerial_numbers() {
        return serial_numbers;
    }

    public void setSerial_numbers(List<?> serial_numbers) {
        this.serial_numbers = serial_numbers;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public List<?> getMovements() {
        return movements;
    }

    public void setMovements(List<?> movements) {
        this.movements = movements;
    }

    /**
     * Gson fills idX from the JSON key "id" because of the annotation, so renaming the Java field
     * keeps the binding, while changing the annotation value breaks it.
     */
    public static class CreatorBeanX {

        @SerializedName("id")
        private int idX;
        private String username;
        private Object nickname;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns the value read from key "id"; if that key is missing, the result is 0.
         */
        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Field names equal their JSON keys; nickname is Object, so a null, a string or any other JSON
     * shape binds without a type error.
     */
    public static class CreatorBean {

        private String username;
        private int id;
        private Object nickname;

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

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * The annotation values repeat the field names, which pins each annotated field to its key
     * even if the Java name changes; the unannotated fields below bind by their own names.
     */
    public static class ArtistBean {

        @SerializedName("create_timestamp")
        private String create_timestamp;
        @SerializedName("creator")
        private CreatorBean creator;
        @SerializedName("deleted_timestamp")
        private Object deleted_timestamp;
        @SerializedName("id")
        private int id;
        @SerializedName("is_deleted")
        private boolean is_deleted;
        @SerializedName("is_draft")
        private boolean is_draft;
        @SerializedName("last_modify_timestamp")
        private String last_modify_timestamp;
        @SerializedName("recommend_level")
        private int recommend_level;
        @SerializedName("style")
        private String style;
        /**
         * Birthday and deathday are kept as unparsed strings, so any date format the payload uses
         * passes through unchanged.
         */
        private String birthday;
        private String country;
        private String deathday;
        private String first_name_en;
        private String last_name_en;
        private String name_cn;
        private String name_en;
        private int creator_id;
        private String types;
        /**
         * Elements bind as Integer: a JSON number with a fraction, such as 2.5, or one beyond int
         * range makes deserialization of the whole object fail; images and info_sections follow
         * the same rule.
         */
        private List<Integer> images;
        private List<Integer> info_sections;
        private List<Integer> taxonomies;

        /**
         * The X suffix appears only in accessor names; each pair reads and writes the plain field,
         * whose JSON key comes from its annotation.
         */
        public String getCreate_timestampX() {
            return create_timestamp;
        }

        public void setCreate_timestampX(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getName_en() {
            return name_en;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public String getStyleX() {
            return style;
        }

        public void setStyleX(String style) {
            this.style = style;
        }

        public String getLast_modify_timestampX() {
            return last_modify_timestamp;
        }

        public void setLast_modify_timestampX(String last_modify_timestamp) {
            this.last_modify_timestamp = last_modify_timestamp;
        }

        public String getLast_name_en() {
            return last_name_en;
        }

        public void setLast_name_en(String last_name_en) {
            this.last_name_en = last_name_en;
        }

        public String getDeathday() {
            return deathday;
        }

        public void setDeathday(String deathday) {
            this.deathday = deathday;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public CreatorBean getCreatorX() {
            return creator;
        }

        public void setCreatorX(CreatorBean creator) {
            this.creator = creator;
        }

        public boolean isIs_deletedX() {
            return is_deleted;
        }

        public void setIs_deletedX(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public Object getDeleted_timestampX() {
            return deleted_timestamp;
        }

        public void setDeleted_timestampX(Object deleted_timestamp) {
            this.deleted_timestamp = deleted_timestamp;
        }

        public int getIdX() {
            return id;
        }

        public void setIdX(int id) {
            this.id = id;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public boolean isIs_draftX() {
            return is_draft;
        }

        public void setIs_draftX(boolean is_draft) {
            this.is_draft = is_draft;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getFirst_name_en() {
            return first_name_en;
        }

        public void setFirst_name_en(String first_name_en) {
            this.first_name_en = first_name_en;
        }

        public int getRecommend_levelX() {
            return recommend_level;
        }

        public void setRecommend_levelX(int recommend_level) {
            this.recommend_level = recommend_level;
        }

        public int getCreator_id() {
            return creator_id;
        }

        public void setCreator_id(int creator_id) {
            this.creator_id = creator_id;
        }

        public List<Integer> getTaxonomies() {
            return taxonomies;
        }

        public void setTaxonomies(List<Integer> taxonomies) {
            this.taxonomies = taxonomies;
        }

        public List<Integer> getImages() {
            return images;
        }

        public void setImages(List<Integer> images) {
            this.images = images;
        }

        public List<Integer> getInfo_sections() {
            return info_sections;
        }

        public void setInfo_sections(List<Integer> info_sections) {
            this.info_sections = info_sections;
        }

        /**
         * Shadows TracklistM.CreatorBean within ArtistBean; the two classes have the same fields
         * but are distinct types and cannot be assigned to each other.
         */
        public static class CreatorBean {

            @SerializedName("id")
            private int id;
            private String username;
            private Object nickname;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Returns the value bound from key "id", or 0 when the key is absent.
             */
            public int getIdX() {
                return id;
            }

            public void setIdX(int id) {
                this.id = id;
            }

            public Object getNickname() {
                return nickname;
            }

            public void setNickname(Object nickname) {
                this.nickname = nickname;
            }
        }
    }
}
