/*
 * Holds one musical work with its artist as read from JSON. It carries most of TracklistM's work
 * fields, but binds artist to a typed ArtistBean and creator to CreatorBeanX, and keeps the start
 * and finish years untyped. Every method is a plain getter or setter without checks. The nested
 * ArtistBean carries its own CreatorBean and three independent role flags.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.util.List;

public class TuneM extends BaseM {

    private Object audio;
    private String key_signature_en;
    /**
     * Object, so a null year stays null instead of becoming 0; when Gson reads a numeric year it
     * stores a Double, so 1808 comes back as 1808.0 and must be narrowed before showing it as an
     * integer; finish_year behaves the same way.
     */
    private Object start_year;
    private String create_timestamp;
    private String duration;
    private boolean is_draft;
    private int id;
    /**
     * Elements have no declared type, so a JSON number arrives as a Double and an object as a map.
     */
    private List<?> serial_numbers;

    /**
     * Unlike TracklistM's creator, this bean types nickname as String, so payloads that differ in
     * that key bind differently between the two models.
     */
    private CreatorBeanX creator;
    private boolean is_deleted;
    private Object deleted_timestamp;
    private int recommend_level;
    private Object finish_year;
    private String last_modify_timestamp;
    private String intro_en;
    private String intro_cn;
    private String key_signature_cn;
    private String title_cn;

    /**
     * A typed bean, so an artist JSON object fills the fields of ArtistBean instead of a generic
     * map.
     */
    private ArtistBean artist;

    public String getIntro_en() {
        return intro_en;
    }

    public void setIntro_en(String intro_en) {
        this.intro_en = intro_en;
    }

    public Object getAudio() {
        return audio;
    }

    public void setAudio(Object audio) {
        this.audio = audio;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    /**
     * Declared after its accessors; Java field placement has no effect on access, and Gson matches
     * fields by name, not by position.
     */
    private String title_en;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getStart_year() {
        return start_year;
    }

    public void setStart_year(Object start_year) {
        this.start_year = start_year;
    }

    public Object getFinish_year() {
        return finish_year;
    }

    public void setFinish_year(Object finish_year) {
        this.finish_year = finish_year;
    }

    public int getRecommend_level() {
        return recommend_level;
    }

    public void setRecommend_level(int recommend_level) {
        this.recommend_level = recommend_level;
    }

    public String getKey_signature_cn() {
        return key_signature_cn;
    }

    public void setKey_signature_cn(String key_signature_cn) {
        this.key_signature_cn = key_signature_cn;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Same as title_en: it is placed after its accessors and still binds by name to the key
     * "style".
     */
    private String style;

    public String getLast_modify_timestamp() {
        return last_modify_timestamp;
    }

    public void setLast_modify_timestamp(String last_modify_timestamp) {
        this.last_modify_timestamp = last_modify_timestamp;
    }

    /**
     * This is the only accessor for is_deleted here; a missing key leaves it false.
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

    public String getIntro_cn() {
        return intro_cn;
    }

    public void setIntro_cn(String intro_cn) {
        this.intro_cn = intro_cn;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArtistBean getArtist() {
        return artist;
    }

    public void setArtist(ArtistBean artist) {
        this.artist = artist;
    }

    public String getKey_signature_en() {
        return key_signature_en;
    }

    public void setKey_signature_en(String key_signature_en) {
        this.key_signature_en = key_signature_en;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }

    public void setCreate_timestamp(String create_timestamp) {
        this.create_timestamp = create_timestamp;
    }

    public CreatorBeanX getCreator() {
        return creator;
    }

    public void setCreator(CreatorBeanX creator) {
        this.creator = creator;
    }

    public List<?> getSerial_numbers() {
        return serial_numbers;
    }

    public void setSerial_numbers(List<?> serial_numbers) {
        this.serial_numbers = serial_numbers;
    }

    public static class CreatorBeanX {
        private int id;
        private String username;
        /**
         * A JSON string or null binds here; a number or boolean is stored as its text, and an
         * object or array makes deserialization fail.
         */
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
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

    /**
     * No annotations here, so every field binds to the JSON key spelled exactly like the field.
     */
    public static class ArtistBean {

        private String name_cn;
        private int recommend_level;
        private String last_name_en;
        private String last_modify_timestamp;
        private String style;
        private int id;
        private boolean is_deleted;
        /**
         * A single String; nothing in this class splits it into separate types or checks it
         * against the three role flags.
         */
        private String types;
        private String first_name_en;
        private String create_timestamp;
        private String deathday;
        private boolean is_draft;
        private String country;
        /**
         * Birthday and deathday stay as raw strings, with no date parsing.
         */
        private String birthday;
        private Object deleted_timestamp;
        /**
         * Resolves to ArtistBean.CreatorBean declared at the end of this bean, not to
         * TuneM.CreatorBeanX.
         */
        private CreatorBean creator;
        /**
         * is_band, is_composer and is_artist are separate booleans. Nothing here keeps
         * them mutually exclusive.
         */
        private boolean is_band;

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

        /**
         * Declared after its accessors, which is legal; when the key is missing the flag stays
         * false, and the same holds for is_artist.
         */
        private boolean is_composer;
        private boolean is_artist;

        public boolean isIs_band() {
            return is_band;
        }

        public void setIs_band(boolean is_band) {
            this.is_band = is_band;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public boolean isIs_draft() {
            return is_draft;
        }

        public void setIs_draft(boolean is_draft) {
            this.is_draft = is_draft;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public String getFirst_name_en() {
            return first_name_en;
        }

        public void setFirst_name_en(String first_name_en) {
            this.first_name_en = first_name_en;
        }

        public String getLast_modify_timestamp() {
            return last_modify_timestamp;
        }

        public void setLast_modify_timestamp(String last_modify_timestamp) {
            this.last_modify_timestamp = last_modify_timestamp;
        }

        public String getLast_name_en() {
            return last_name_en;
        }

        public void setLast_name_en(String last_name_en) {
            this.last_name_en = last_name_en;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public boolean isIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(boolean is_deleted) {
            this.is_deleted = is_deleted;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getDeathday() {
            return deathday;
        }

        public void setDeathday(String deathday) {
            this.deathday = deathday;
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

        public CreatorBean getCreator() {
            return creator;
        }

        public void setCreator(CreatorBean creator) {
            this.creator = creator;
        }

        /**
         * Has the same shape as CreatorBeanX, but it is a separate type, so values of one cannot
         * be assigned to the other without copying each field.
         */
        public static class CreatorBean {
            private int id;
            private String username;
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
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
}
