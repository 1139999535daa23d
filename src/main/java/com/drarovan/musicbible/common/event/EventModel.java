/*
 * Carries an event as a string flag plus a varargs array of payload objects; the array is stored
 * as passed, and the getters and setters expose both fields directly.
 */
package com.drarovan.musicbible.common.event;

public class EventModel {

    private String mFlag;
    private Object[] mContent;

    public EventModel(String pFlag, Object... pContent) {
        this.mFlag = pFlag;
        this.mContent = pContent;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setFlag(String mFlag) {
        this.mFlag = mFlag;
    }

    public Object[] getContent() {
        return mContent;
    }

    public void setContent(Object[] mContent) {
        this.mContent = mContent;
    }
}
