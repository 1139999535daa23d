/*
 * Local user data that holds the search keyword history.
 */
package com.drarovan.musicbible.module.model.sharepreferences;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.util.List;

/**
 * 与用户相关的本地数据（搜索历史），由 UserPrefs 以 JSON 保存
 */
public class UserSharePre extends BaseM {

    private List<String> keyWordList;

    public List<String> getKeyWordList() {
        return keyWordList;
    }

    /**
     * Returns this so calls can chain, e.g. new UserSharePre().setKeyWordList(list).
     */
    public UserSharePre setKeyWordList(List<String> keyWordList) {
        this.keyWordList = keyWordList;
        return this;
    }
}
