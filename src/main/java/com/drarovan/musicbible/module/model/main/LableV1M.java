/*
 * Describes a label in a second JSON shape whose keys start with a capital letter, each kept as a
 * plain field with a getter and setter and written out by the toJson inherited from BaseM.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

public class LableV1M extends BaseM {

  /**
   * A default Gson, as used by the inherited toJson, writes these exact names, so the keys come
   * out as Id and NameEN with the capital letter, never id or nameEN.
   */
  private int Id;
  private String NameEN;
  private String NameCN;
  private String ImageUrl;
  private String Desc;
  private String AppCoverUrl;
  private String WebCoverUrl;

  public int getId() {
    return Id;
  }

  public void setId(int Id) {
    this.Id = Id;
  }

  public String getNameEN() {
    return NameEN;
  }

  public void setNameEN(String NameEN) {
    this.NameEN = NameEN;
  }

  public String getNameCN() {
    return NameCN;
  }

  public void setNameCN(String NameCN) {
    this.NameCN = NameCN;
  }

  public String getImageUrl() {
    return ImageUrl;
  }

  public void setImageUrl(String ImageUrl) {
    this.ImageUrl = ImageUrl;
  }

  public String getDesc() {
    return Desc;
  }

  public void setDesc(String Desc) {
    this.Desc = Desc;
  }

  public String getAppCoverUrl() {
    return AppCoverUrl;
  }

  public void setAppCoverUrl(String AppCoverUrl) {
    this.AppCoverUrl = AppCoverUrl;
  }

  public String getWebCoverUrl() {
    return WebCoverUrl;
  }

  public void setWebCoverUrl(String WebCoverUrl) {
    this.WebCoverUrl = WebCoverUrl;
  }
}
