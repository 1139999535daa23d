/*
 * Holds the access id of an OSS upload credential, read through its getter.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

/**
 * OSS 上传凭证
 */
public class OssM extends BaseM {

    private String accessid;

    public String getAccessid() {
        return accessid;
    }
}
