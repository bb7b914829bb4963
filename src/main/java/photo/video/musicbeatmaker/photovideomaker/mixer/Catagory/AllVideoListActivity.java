/*
 * Shows the template list in a two-column grid. onCreate loads an interstitial and a native ad,
 * then starts loadVideos, whose Retrofit callback hands the list to showVideos on the UI thread. A
 * tap goes through onItemClick to TemplateDownloadTask, which downloads and unpacks the template's
 * archive in the background, fills the VideoPaths fields, then opens PreviewVideoActivity with the
 * template's folder name and shows the interstitial when it is loaded. The VideoPaths fields are
 * static state the later screens read.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.Catagory;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.video.SongItem;
import app.model.video.VideoListResponse;
import app.video.ads.AdLoadListener;
import app.video.ads.BackClickListener;
import app.video.ads.EmptyAdListener;
import app.video.ads.NativeAdLoadedListener;
import app.video.ads.RefreshListener;
import app.video.ads.RetrofitClient;
import app.video.ads.VideoListService;
import app.video.beat.maker.mixer.utils.VideoPaths;
import app.video.thumbs.ThumbAdapter;

import b.c.b.a.a.c_2;
import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;
import b.c.b.a.a.n.j;
import b.c.b.a.f.a.d32;
import b.c.b.a.f.a.i9;
import b.c.b.a.f.a.m3;
import b.c.b.a.f.a.w22;
import b.c.b.a.f.a.y12;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.HomeActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The template list. It is fetched from the video server on create and on each pull to refresh;
 * a tapped template is downloaded, unpacked and opened in the preview.
 */
public class AllVideoListActivity extends Activity {
    /**
     * Set in onCreate, so SocialShareActivity can close the list when the flow ends.
     */
    public static AllVideoListActivity allVideoListActivity = null;
    public h_2 interstitialAd;
    public FrameLayout adContainer;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView videoRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_activity);
        allVideoListActivity = this;
        // The unit id and listener are set before the first load request in loadAd.
        interstitialAd = new h_2(this);
        interstitialAd.a(getString(R.string.google_full_id));
        interstitialAd.a(new AdLoadListener(this));
        loadAd();
        findViewById(R.id.ivback).setOnClickListener(new BackClickListener(this));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        videoRecycler = findViewById(R.id.video_recycler);
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // An empty adapter lets the grid lay out before the list arrives.
        videoRecycler.setAdapter(new ThumbAdapter(this, new ArrayList<SongItem>()));
        try {
            d32 builder = w22.j.b_4.a(this, getString(R.string.google_native_id), new i9());
            builder.a(new m3(new NativeAdLoadedListener(this)));
            builder.a(new y12(new EmptyAdListener(this)));
            new c_2(this, builder.w0()).a(new d_2.a_2().a());
        } catch (RemoteException e) {
            b.c.b.a.b.m.d_2.c("Failed to build AdLoader.", e);
        }
        // Called last, because loadVideos needs swipeRefresh already assigned.
        loadVideos();
    }

    public void loadAd() {
        interstitialAd.a_5.a(new d_2.a_2().a().a);
    }

    /**
     * The same views as the home screen's native ad, filled the same way.
     */
    public void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {
        HomeActivity.populateNativeAdView(nativeAd, adView);
    }

    /**
     * Fetches the list in the background. Retrofit answers on its own thread, so the result is
     * handed to the UI thread.
     */
    public void loadVideos() {
        // The spinner stays until showVideos runs for either outcome.
        swipeRefresh.setRefreshing(true);
        RetrofitClient.retrofit.create(VideoListService.class).getVideoList().enqueue(new Callback<VideoListResponse>() {
            @Override
            public void onResponse(Call<VideoListResponse> call, final Response<VideoListResponse> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retrofit gives a null body for a non-2xx reply, so showVideos takes its
                        // error path.
                        showVideos(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<VideoListResponse> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure is handled the same as an empty reply.
                        showVideos(null);
                    }
                });
            }
        });
    }

    /**
     * Ends the refreshing state; a missing list keeps the old one and tells the user.
     */
    public void showVideos(VideoListResponse response) {
        swipeRefresh.setRefreshing(false);
        // Returning here keeps the current adapter, so an earlier list stays on screen.
        if (response == null || response.videos == null) {
            Toast.makeText(this, "Could not load videos, pull to try again", Toast.LENGTH_LONG).show();
            return;
        }
        videoRecycler.setAdapter(new ThumbAdapter(this, response.videos));
    }

    public void onItemClick(int position, List<SongItem> items, ImageView image) {
        SongItem item = items.get(position);
        // The thumbnail is recorded before the download starts, so it is set even if the download
        // fails.
        VideoPaths.videoThumb = item.songThumb;
        new TemplateDownloadTask().execute(item.songVideoFile);
    }

    /**
     * Unpacks the archive under VideoPaths.baseDir; its entries sit in a folder named after the
     * archive, so "sunrise.zip" gives the template "sunrise".
     */
    public static String downloadTemplate(String url) throws IOException {
        // The name lies between the last '/' and the last '.', so a URL ending in "/t/sunrise.zip"
        // gives "sunrise".
        String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200 raises an IOException, which TemplateDownloadTask turns
            // into the failure toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ZipInputStream zip = new ZipInputStream(connection.getInputStream());
            byte[] buffer = new byte[65536];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File file = new File(VideoPaths.baseDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, since an archive may list files without
                // their directory entries.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    // Reading the zip stream returns -1 at the end of the current entry, not of
                    // the archive.
                    for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // The file is closed even when a write fails.
                    out.close();
                }
            }
            zip.close();
        } finally {
            // The connection is released whether unpacking succeeds or throws.
            connection.disconnect();
        }
        // These paths assume the archive holds a folder named after itself with name.mp4,
        // system_log.json and logger inside; they are set only after the whole archive is
        // unpacked.
        String dir = VideoPaths.baseDir + "/" + name + "/";
        VideoPaths.videoPath = dir + name + ".mp4";
        VideoPaths.videoJson = dir + "system_log.json";
        VideoPaths.logger = dir + "logger";
        return name;
    }

    /**
     * Downloads off the UI thread, then opens the preview with the template's folder name, or
     * tells the user when the download failed.
     */
    public class TemplateDownloadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... urls) {
            try {
                return downloadTemplate(urls[0]);
            } catch (IOException e) {
                // A null result tells onPostExecute that the download failed.
                return null;
            }
        }

        @Override
        public void onPostExecute(String name) {
            if (name == null) {
                Toast.makeText(AllVideoListActivity.this, "Download failed, try again", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(AllVideoListActivity.this, PreviewVideoActivity.class);
            intent.putExtra("assets", name);
            // The preview is started before the interstitial shows, so closing the ad reveals the
            // preview.
            startActivity(intent);
            if (interstitialAd.a()) {
                interstitialAd.a_5.c();
            }
        }
    }
}
