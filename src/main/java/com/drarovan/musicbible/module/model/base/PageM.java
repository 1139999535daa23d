/*
 * Holds one page of results of any element type with a total count and page position, and writes
 * the whole holder out as JSON through Gson.
 */
package com.drarovan.musicbible.module.model.base;

import com.google.gson.Gson;

import java.util.List;

public class PageM<U> {
  private List<U> mDataList;
  private int mTotal;
  private int page;
  private int pageSize;

  public List<U> getDataList() {
    return mDataList;
  }

  public int getTotal() {
    return mTotal;
  }

  public int getPage() {
    return page;
  }

  public int getPageSize() {
    return pageSize;
  }

  public PageM(List<U> list) {
    this.mDataList = list;
  }

  public PageM(List<U> list, int total) {
    this.mDataList = list;
    this.mTotal = total;
  }

  public PageM(List<U> list, int total, int page, int pageSize) {
    this.mDataList = list;
    this.mTotal = total;
    this.page = page;
    this.pageSize = pageSize;
  }

  /**
   * Default Gson uses the field names as keys, so the output reads mDataList, mTotal, page and
   * pageSize, and a null list is left out.
   */
  public String toJson() {
    return new Gson().toJson(this);
  }
}
