/*
 * System notification about review results. type gives the kind, readed marks whether it was read
 * and is the only mutable field, and ContentBean describes the reviewed object and its verdict.
 */
package com.drarovan.musicbible.module.model.messagecenter;

import com.drarovan.musicbible.module.model.base.BaseM;
import com.drarovan.musicbible.module.model.main.recommend.RecordM;

import java.io.Serializable;

/**
 * 系统消息。type 1：参与编辑的内容的审核结果，2：发布的唱片的审核结果
 */
public class SystemMessage extends BaseM {

    private int id;
    private int type;
    private String timestamp;
    private boolean readed;
    private ContentBean content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * The only setter, so the read flag can be changed on a kept instance.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Serializable, so the message that holds it can be serialised whole.
     */
    public static class ContentBean implements Serializable {
        /**
         * record、artist、tune
         */
        private String object_type;
        private int object_id;
        private String object_title;
        /**
         * 1 通过，3 不通过
         */
        private int judgment;
        /**
         * A separate boolean next to judgment; the two are read independently, and nothing here
         * keeps them in step.
         */
        private boolean passed;
        private RecordM record;

        public String getObject_type() {
            return object_type;
        }

        public int getObject_id() {
            return object_id;
        }

        public String getObject_title() {
            return object_title;
        }

        public int getJudgment() {
            return judgment;
        }

        public boolean isPassed() {
            return passed;
        }

        public RecordM getRecord() {
            return record;
        }
    }
}
