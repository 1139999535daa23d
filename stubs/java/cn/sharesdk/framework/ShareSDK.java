// Stands in for cn.sharesdk.framework.ShareSDK (ShareSDK, not served by any registry).
// Plain stand-in: hands out one Platform per name. No account exists unless a test's own call to
// setTestAccount gives one to a platform; its showUser then returns that account.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, PlatformDb> testAccounts = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests: the account that authorising the named platform (e.g. Wechat.NAME) will return.
     * Further fields (e.g. "unionid", "token", "gender") can be put on the returned PlatformDb.
     */
    public static synchronized PlatformDb setTestAccount(String platformName, String userId,
                                                         String userName, String userIcon) {
        PlatformDb account = new PlatformDb()
                .put("userID", userId)
                .put("nickname", userName)
                .put("icon", userIcon);
        testAccounts.put(platformName, account);
        return account;
    }

    /** For tests: drops every test account and every authorisation the platforms hold. */
    public static synchronized void clearTestAccounts() {
        testAccounts.clear();
        platforms.clear();
    }

    static synchronized PlatformDb getTestAccount(String platformName) {
        return testAccounts.get(platformName);
    }
}
