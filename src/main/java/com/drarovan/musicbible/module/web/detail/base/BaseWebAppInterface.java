/*
 * Base for JavaScript bridge objects, holding a Context for subclasses.
 */
package com.drarovan.musicbible.module.web.detail.base;

import android.content.Context;

public class BaseWebAppInterface {

    protected Context mContext;
   public BaseWebAppInterface(Context mContext) {
        this.mContext = mContext;
    }
}
