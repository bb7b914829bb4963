/*
 * Shows the videos saved in the app's folder on external storage as a grid, with a banner ad at
 * the top. loadVideos fills the static videoPaths list, which the CreationAdapter receives at
 * creation. That list is refilled in place on every onResume before the adapter is notified.
 * shareVideo hands one path from the list to SocialShareActivity.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Preconditions;

import b.c.b.a.a.d_2;

import com.google.android.gms.ads.AdView;

import app.adapters.CreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

public class MySavedVideoActivity extends Activity {

    public File[] videoFiles = null;
    /**
     * Static, so every instance of this screen shares it; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the current contents.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public GridView gridView;
    public ImageView backButton,optionButton;
    public TextView titleView;
    public Typeface typeface;
    public CreationAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation_activity);
        Preconditions.checkNotNull(this,getResources().getString(R.string.app_id));
        AdView adView = (AdView) findViewById(R.id.google_ad_banner);
        adView.a(new d_2.a_2().a());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getResources().getString(R.string.app_name);

        gridView = (GridView)findViewById(R.id.gridview);
        backButton = (ImageView)findViewById(R.id.ivback);
        optionButton = (ImageView)findViewById(R.id.ivoption);
        optionButton.setVisibility(View.GONE);
        titleView = (TextView)findViewById(R.id.title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The list is loaded before the adapter is built, so the first layout already has the
        // videos.
        videoPaths.clear();
        loadVideos();
        adapter = new CreationAdapter(MySavedVideoActivity.this,videoPaths);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        try {
            titleView.setTypeface(typeface);
        } catch (Exception e) {
            e.toString();
        }
    }
    // Collects saved videos, deleting leftover temp files, newest name first.
    public void loadVideos() {
        videoPaths.clear();
        // The folder is external storage, then app_name, then my_video, taken from string
        // resources; when that path is not a directory the list stays empty.
        File file = new File(Environment.getExternalStorageDirectory().toString(),getResources().getString(R.string.app_name)+"/"+getResources().getString(R.string.my_video));
        if (file.isDirectory()) {
            videoFiles = file.listFiles();
            for (int i = 0; i < videoFiles.length; i++) {
                // Any file whose name contains temp is deleted rather than listed.
                if (videoFiles[i].getName().contains("temp")) {
                    videoFiles[i].delete();
                }
                else{
                    videoPaths.add(videoFiles[i].getAbsolutePath());
                }
            }
        }
        // Sorted in reverse case-insensitive order; for example, a.mp4, C.mp4, b.mp4 become C.mp4,
        // b.mp4, a.mp4.
        Collections.sort(videoPaths, new Comparator<String>() {
            @Override
            public int compare(String x1, String x2) {
                return x2.compareToIgnoreCase(x1);
            }
        });
    }

    /**
     * position must be a valid index into videoPaths; the path is passed as videopath, with
     * isDelete set to true.
     */
    public void shareVideo(int position)
    {

        Intent intent = new Intent(getApplicationContext(), SocialShareActivity.class);
        intent.putExtra("videopath", videoPaths.get(position));
        intent.putExtra("isDelete",true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that videos added or removed while the screen was away are shown.
        loadVideos();
        adapter.notifyDataSetChanged();
    }
}
