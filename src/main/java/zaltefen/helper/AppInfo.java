/*
 * An immutable record of one app's title, description, icon and package name. Each value is stored
 * as the constructor gets it and read back by its getter; no argument is checked, so nulls pass
 * through.
 */
package zaltefen.helper;

/**
 * An app that ListAppView and AppItemAdapter show.
 */
public class AppInfo {
    private final String mTitle;
    private final String mDescription;
    private final String mIcon;
    private final String mPackageName;

    public AppInfo(String title, String description, String icon, String packageName) {
        mTitle = title;
        mDescription = description;
        mIcon = icon;
        mPackageName = packageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
