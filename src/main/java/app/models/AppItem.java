package app.models;

/**
 * One app of the home screen's promoted list, as the server sends it.
 */
public class AppItem {
    public String appName;
    public String pkgName;
    public String appIcon;
}
