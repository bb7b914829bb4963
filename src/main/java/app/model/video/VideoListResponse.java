/*
 * Gson wrapper whose video array becomes videos; the field stays null when that key is absent.
 */
package app.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoListResponse {

    @SerializedName("video")
    @Expose
    public List<SongItem> videos = null;

}
