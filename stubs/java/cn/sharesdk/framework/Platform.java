// Stands in for cn.sharesdk.framework.Platform (ShareSDK, not served by any registry).
// Plain stand-in: no social network is reached. showUser reports cancellation, unless a test has
// set this platform's account with ShareSDK.setTestAccount: then the platform holds that account in
// its PlatformDb and reports it as complete. Sharing always reports cancellation.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** True while the platform holds an authorised account. */
    public boolean isValid() {
        return db.isValid();
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here; in ShareSDK, true turns off client SSO so authorisation goes
     * through the web page.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        PlatformDb testAccount = ShareSDK.getTestAccount(name);
        if (testAccount == null) {
            if (listener != null) listener.onCancel(this, ACTION_USER_INFOR);
            return;
        }
        db.copyFrom(testAccount);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, db.toMap());
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onCancel(this, ACTION_SHARE);
    }

    /** What to share: accepted and dropped, nothing is sent anywhere. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
