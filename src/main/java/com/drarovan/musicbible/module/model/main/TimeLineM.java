/*
 * Timeline entry that ties a RecordM to the UserM who posted it, with the creation time kept as a
 * string.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

/**
 * 动态：某个用户发布的唱片
 */
public class TimeLineM extends BaseM {

    private RecordM record;
    /**
     * 发布者，只带 id、avatar、nickname
     */
    private UserM creator;
    /**
     * Kept as a String and never parsed here; callers must convert it themselves.
     */
    private String create_timestamp;

    public RecordM getRecord() {
        return record;
    }

    public UserM getCreator() {
        return creator;
    }

    public String getCreate_timestamp() {
        return create_timestamp;
    }
}
