/*
 * User profile model shared by the login response and other user data. It carries identity,
 * contact details, registration origin, linked platforms and three record counters. Only token and
 * phone_number can be changed after creation.
 */
package com.drarovan.musicbible.module.model.main;

import com.drarovan.musicbible.module.model.base.BaseM;

import java.util.List;

/**
 * 用户信息。登录返回的数据带 token 和 status_code，其他接口返回的没有 token
 */
public class UserM extends BaseM {

    private int id;
    private String token;
    private int status_code;
    private String nickname;
    private String avatar;
    private String gender;
    private String email;
    private String phone_number;
    /**
     * 注册方式：phone、weibo、weixin，邮箱注册为空
     */
    private String origin_platform;
    private List<String> bindings;
    /**
     * The counters are ints and default to 0 when nothing sets them.
     */
    private int post_record_count;
    private int favo_record_count;
    private int has_record_count;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /**
     * setToken and setPhone_number are the only setters, so a kept instance can take a new token
     * or phone number without being rebuilt.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getOrigin_platform() {
        return origin_platform;
    }

    /**
     * Returns the list itself, so callers that change it change this object; it is null when never
     * set.
     */
    public List<String> getBindings() {
        return bindings;
    }

    public int getPost_record_count() {
        return post_record_count;
    }

    public int getFavo_record_count() {
        return favo_record_count;
    }

    public int getHas_record_count() {
        return has_record_count;
    }
}
