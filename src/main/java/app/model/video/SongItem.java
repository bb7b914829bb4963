/*
 * Gson model of one list entry, mapping the JSON keys songname, songthumb and songvideofile onto
 * these string fields.
 */
package app.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongItem {

    @SerializedName("songname")
    @Expose
    public String songName;
    @SerializedName("songthumb")
    @Expose
    public String songThumb;
    @SerializedName("songvideofile")
    @Expose
    public String songVideoFile;

}
