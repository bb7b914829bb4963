package photo.video.musicbeatmaker.photovideomaker.mixer.model;

/**
 * One app of the exit screen's list, as the server sends it.
 */
public class AppEntity {
    public String appName;
    public String packageName;
    public String appIcon;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
