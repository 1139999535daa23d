/*
 * Paging contract: subclasses fetch one page by number and size and deliver a PageM through Volley
 * listeners.
 */
package com.drarovan.musicbible.common.net.page;

import com.android.volley.Response;
import com.drarovan.musicbible.module.model.base.PageM;

public abstract class PageRequest<T> {
    public abstract void load(int pPageNo, int pPageSize, Response.Listener<PageM<T>> pListener, Response.ErrorListener errorListener);
}
