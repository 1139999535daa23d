/*
 * Carries one record's catalogue data: ids, paired _cn and _en titles and intros, publication
 * details, a nested creator and a list of images. Every field is read and written through plain
 * accessors with no checks. The class and both nested beans implement Serializable, so a whole
 * RecordM can go through Java serialization together with its creator and images. Any field value
 * whose class is not serializable would make that fail with NotSerializableException.
 */
package com.drarovan.musicbible.module.model.main.recommend;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping fields here or in the nested beans changes that value, and bytes written with the
 * old shape can no longer be read back.
 */
public class RecordM extends BaseM implements Serializable {

    private int id;
    private String cover_url;
    private int origin_id;
    /**
     * The _cn and _en variants of intro and title are separate fields with no fallback between
     * them, so getIntro_cn returns null when only intro_en is set.
     */
    private String intro_cn;
    private String intro_en;
    private String serial_number;
    /**
     * These id fields each hold one String; nothing here splits or parses them into single ids, so
     * any separator format is left to the code that reads them.
     */
    private String composer_ids;
    private boolean is_deleted;
    private String published_region;
    private CreatorBean creator;
    private boolean is_draft;
    /**
     * An int, so an unset year reads as 0, and callers cannot tell "unset" from an explicit 0.
     */
    private int published_year;
    private String artist_ids;
    private String conductor_ids;
    private String band_ids;
    private int publisher_id;
    private int creator_id;
    private int recommend_level;
    private String title_en;
    private String title_cn;
    private String create_timestamp;
    private String medium_type;
    private String last_modify_timestamp;
    /**
     * List itself is not Serializable, so serialization succeeds only if the stored list is, for
     * example an ArrayList. getImages returns this same list, so edits made by callers change this
     * record.
     */
    private List<ImagesBean> images;

    /**
     * Returns the same field as isIs_deleted; the two getters differ only in name and always
     * agree.
     */
    public boolean is_deleted() {
        return is_deleted;
    }

    /**
     * Same value as isIs_draft, exposed under a second name.
     */
    public boolean is_draft() {
        return is_draft;
    }

    public String getIntro_cn() {
        return intro_cn;
    }

    public void setIntro_cn(String intro_cn) {
        this.intro_cn = intro_cn;
    }

    public String getLast_modify_timestamp() {
        return last_modify_timestamp;
    }

    public void setLast_modify_timestamp(String last_modify_timestamp) {
        this.last_modify_timestamp = last_modify_timestamp;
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

    public String getMedium_type() {
        return medium_type;
    }

    public void setMedium_type(String medium_type) {
        this.medium_type = medium_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(int origin_id) {
        this.origin_id = origin_id;
    }

    public String getIntro_en() {
        return intro_en;
    }

    public void setIntro_en(String intro_en) {
        this.intro_en = intro_en;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getComposer_ids() {
        return composer_ids;
    }

    public void setComposer_ids(String composer_ids) {
        this.composer_ids = composer_ids;
    }

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getPublished_region() {
        return published_region;
    }

    public void setPublished_region(String published_region) {
        this.published_region = published_region;
    }

    public CreatorBean getCreator() {
        return creator;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public boolean isIs_draft() {
        return is_draft;
    }

    public void setIs_draft(boolean is_draft) {
        this.is_draft = is_draft;
    }

    public int getPublished_year() {
        return published_year;
    }

    public void setPublished_year(int published_year) {
        this.published_year = published_year;
    }

    public String getArtist_ids() {
        return artist_ids;
    }

    public void setArtist_ids(String artist_ids) {
        this.artist_ids = artist_ids;
    }

    public String getConductor_ids() {
        return conductor_ids;
    }

    public void setConductor_ids(String conductor_ids) {
        this.conductor_ids = conductor_ids;
    }

    public String getBand_ids() {
        return band_ids;
    }

    public void setBand_ids(String band_ids) {
        this.band_ids = band_ids;
    }

    public int getPublisher_id() {
        return publisher_id;
    }

    public void setPublisher_id(int publisher_id) {
        this.publisher_id = publisher_id;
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

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Matches BillboardM.CreatorBean field for field but is a separate class. It must be
     * Serializable because serializing a RecordM reaches it through the creator field. nickname is
     * typed Object, so its runtime type is whatever the setter received.
     */
    public static class CreatorBean implements Serializable{

        private int id;
        private Object nickname;
        private String username;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Serializable for the same reason as CreatorBean, since its instances are elements of the
     * images list.
     */
    public static class ImagesBean implements Serializable{

        private int id;
        /**
         * A bare int with no constants defined here, so its meaning comes from whoever sets it.
         */
        private int type;
        private int recommend_level;
        private String url;
        private String create_timestamp;
        /**
         * Only stored; nothing in this class sorts images by it, so the list keeps the order it
         * was given in.
         */
        private int order;
        private boolean is_recommend;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getRecommend_level() {
            return recommend_level;
        }

        public void setRecommend_level(int recommend_level) {
            this.recommend_level = recommend_level;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreate_timestamp() {
            return create_timestamp;
        }

        public void setCreate_timestamp(String create_timestamp) {
            this.create_timestamp = create_timestamp;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public boolean isIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(boolean is_recommend) {
            this.is_recommend = is_recommend;
        }
    }

}
