/*
 * Bundles the criteria of an advanced search as strings. Values are set through the six-argument
 * constructor or one at a time through setters, and are read back unchanged. Because every field
 * is a String, serialization needs nothing extra from its own fields.
 */
package com.drarovan.musicbible.module.model.search;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.io.Serializable;

public class AdvanceSearchInfo extends BaseM implements Serializable {
    private String needKeyWord;
    private String needStyle;
    /**
     * Ids are held as Strings, not ints, so an unset id is null and no numeric parsing happens
     * here.
     */
    private String needComposerID;
    private String needArtistID;
    private String needLableID;
    private String needYearID;
    private String needMediaType;

    /**
     * Leaves every criterion null; callers fill them in through the setters.
     */
    public AdvanceSearchInfo() {

    }

    /**
     * Assigns the six arguments in order to keyword, style, composer, artist, Lable and year.
     * needMediaType is not a parameter and stays null until setNeedMediaType is called.
     */
    public AdvanceSearchInfo(String needKeyWord, String vStyle, String vComposer, String vArtist, String vLable, String vYear) {
        this.needKeyWord = needKeyWord;
        this.needStyle = vStyle;
        this.needComposerID = vComposer;
        this.needArtistID = vArtist;
        this.needLableID = vLable;
        this.needYearID = vYear;
    }

    public String getNeedKeyWord() {
        return needKeyWord;
    }

    public void setNeedKeyWord(String needKeyWord) {
        this.needKeyWord = needKeyWord;
    }

    public String getNeedStyle() {
        return needStyle;
    }

    public void setNeedStyle(String needStyle) {
        this.needStyle = needStyle;
    }

    public String getNeedComposerID() {
        return needComposerID;
    }

    public void setNeedComposerID(String needComposerID) {
        this.needComposerID = needComposerID;
    }

    public String getNeedArtistID() {
        return needArtistID;
    }

    public void setNeedArtistID(String needArtistID) {
        this.needArtistID = needArtistID;
    }

    public String getNeedLableID() {
        return needLableID;
    }

    public void setNeedLableID(String needLableID) {
        this.needLableID = needLableID;
    }

    public String getNeedYearID() {
        return needYearID;
    }

    public void setNeedYearID(String needYearID) {
        this.needYearID = needYearID;
    }

    public String getNeedMediaType() {
        return needMediaType;
    }

    public void setNeedMediaType(String needMediaType) {
        this.needMediaType = needMediaType;
    }
}
