/*
 * Holds the credential values for an authentication call. All five fields are set once in the
 * constructor and can then only be read through getters.
 */
package com.drarovan.musicbible.common.net.params;

public class AuthParams {

    private String username;

    private String password;

    private String phone_number;

    private String token;

    private String type;

    /**
     * No argument is checked, so any field may be null.
     */
    public AuthParams(String username, String password, String phone_number, String token, String type) {
        this.username = username;
        this.password = password;
        this.phone_number = phone_number;
        this.token = token;
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }
}
