/*
 * Two artist categories, each holding a numeric code, a Chinese label and an English label;
 * getters expose the code and the English label.
 */
package com.drarovan.musicbible.common.role;

public enum ArtistType {
    COMPOSE(0, "作曲家", "composer"),
    ARTIST(1, "艺术家", "artist");

    private int type;
    private String name_cn;
    private String name_en;

    ArtistType(int type, String name_cn, String name_en) {
        this.type = type;
        this.name_cn = name_cn;
        this.name_en = name_en;
    }

    public String getName_en() {
        return name_en;
    }

    public int getType() {
        return type;
    }
}
