package app.video.ads;

import app.model.video.VideoListResponse;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The template list of the video server, relative to RetrofitClient.baseUrl.
 */
public interface VideoListService {
    @GET("videolist")
    Call<VideoListResponse> getVideoList();
}
