/*
 * Gives each subclass Java serialization and a Gson-based toJson of its own fields.
 */
package com.drarovan.musicbible.module.model.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseM implements Serializable {
  public String toJson() {
    return new Gson().toJson(this);
  }
}
