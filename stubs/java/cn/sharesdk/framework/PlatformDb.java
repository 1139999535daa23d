// Stands in for cn.sharesdk.framework.PlatformDb (ShareSDK, not served by any registry).
// Plain stand-in: the account a platform holds after authorising, as string fields ("userID",
// "nickname", "icon", "token", "gender" and any other, e.g. "unionid").
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> fields = new HashMap<>();

    public String get(String key) {
        return fields.get(key);
    }

    /** Sets one field (tests use it on the account given to ShareSDK.setTestAccount). */
    public PlatformDb put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserGender() {
        return get("gender");
    }

    boolean isValid() {
        return fields.get("userID") != null;
    }

    void removeAccount() {
        fields.clear();
    }

    void copyFrom(PlatformDb other) {
        fields.clear();
        fields.putAll(other.fields);
    }

    HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(fields);
    }
}
