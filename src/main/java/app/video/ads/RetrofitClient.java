/*
 * Builds one shared Retrofit instance with Gson conversion when the class loads, pointed at the
 * server.video.url system property or a built-in default URL.
 */
package app.video.ads;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    
    public static String baseUrl = System.getProperty("server.video.url", "https://www" + "." + "videohost" + ".example/" + "CommonApp" + "/" + "ParticlesVideoStatusMaker" + "/");
    public static Retrofit retrofit = new Retrofit.Builder().baseUrl(RetrofitClient.baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
}
