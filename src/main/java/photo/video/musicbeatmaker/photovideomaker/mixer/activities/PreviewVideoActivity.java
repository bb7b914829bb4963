/*
 * Previews a template video and lets the user fill its image slots before rendering a new video
 * from them. onCreate plays the asset's sample mp4, reads the asset's Base64-encoded
 * system_log.json into config and creates one empty-string slot in imagePaths for each entry of
 * its images array. cropImage and onActivityResult then replace slots with the paths of picked
 * images. When every slot is filled, option shows a progress dialog and starts RenderTask, whose
 * background step decrypts the asset's logger file to background_video.mp4 and then, back on the
 * UI thread, calls renderVideo. renderVideo builds an argument list from config and the image
 * paths, hands it to ffmpegRunner with a FfmpegProgressListener, and onRenderFinished either
 * reports failure or opens AddSongActivity with the output path.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.callbacks.FfmpegProgressListener;
import app.activity.callbacks.PreviewHideRunnable;
import app.activity.callbacks.PreviewPauseListener;
import app.activity.callbacks.PreviewPreparedListener;
import app.activity.callbacks.PreviewToggleListener;
import app.adapters.ImageListAdapter;

import b.f.a.a.f_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import d.a.a.h_2;

import crypto.KeyedCipher;
import crypto.ciphers.CipherFactory;
import crypto.ciphers.CryptoConstants;
import crypto.ciphers.KeyGeneratorBase;

import app.video.beat.maker.mixer.utils.ActivityCallback;
import app.video.beat.maker.mixer.utils.StoragePaths;
import app.video.beat.maker.mixer.utils.VideoPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.utils.PathUtils;

/**
 * Fields are public, and the listener and runnable helpers built in onCreate and renderVideo are
 * each given this activity, so these fields act as state shared with them.
 */
public class PreviewVideoActivity extends AppCompatActivity implements ActivityCallback {
    /**
     * Holds the most recently created instance; onDestroy clears it only while it still points at
     * the instance being destroyed, so an older instance cannot clear a newer one.
     */
    public static Activity currentActivity = null;
    public RecyclerView imageRecycler;
    public Dialog dialog;
    public Context context;
    public ImageView optionIcon;
    public VideoView previewVideo;
    public ImageView playPauseButton;
    public ProgressBar loadingProgress;
    public h_2 ffmpegRunner;
    public String outputPath;
    public String assetName;
    public JSONObject config;
    public ProgressBar renderProgress;
    public TextView loadingText;
    /**
     * Sentinel -999 means no slot was chosen through cropImage; any other value is an index into
     * imagePaths.
     */
    public int selectedIndex = -999;
    /**
     * One entry per image slot from config; an empty string marks a slot not yet filled, and
     * option refuses to render while any remain.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Number of entries in config's images array; stays 0 when system_log.json cannot be read or
     * does not parse as JSON.
     */
    public int imageCount = 0;
    public ImageListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videopreview_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        currentActivity = this;
        context = PreviewVideoActivity.this;
        optionIcon = findViewById(R.id.ivoption);
        previewVideo = findViewById(R.id.preview_video);
        imageRecycler = findViewById(R.id.image_recycler);
        playPauseButton = findViewById(R.id.video_playpause);
        loadingProgress = findViewById(R.id.loading_progress);
        loadingProgress.setVisibility(View.GONE);
        ffmpegRunner = h_2.a(context);
        optionIcon.setImageResource(R.drawable.round_done_white_48dp);
        Log.d("Videopath", "" + VideoPaths.videoPath);
        Log.d("Video_json", "" + VideoPaths.videoJson);
        Log.d("Video_thumb", "" + VideoPaths.videoThumb);
        Log.d("Logger", "" + VideoPaths.logger);
        assetName = getIntent().getStringExtra("assets");
        // For an asset named beat1 this plays VideoPaths.baseDir + "/beat1/beat1.mp4".
        String path = VideoPaths.baseDir + "/" + assetName + "/" + assetName + ".mp4";
        previewVideo.setVideoPath(path);
        previewVideo.start();
        assetName = getIntent().getStringExtra("assets");
        // readSystemLog gives null when the file can't be read; config then stays null.
        String systemLog = readSystemLog();
        if (systemLog != null) {
            try {
                config = new JSONObject(systemLog);
                try {
                    // imageCount sets both how many empty slots are created below and the count
                    // that option checks before rendering.
                    imageCount = config.getJSONArray("images").length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.toString();
            }
        }
        ffmpegRunner.a();
        new Handler().postDelayed(new PreviewHideRunnable(this), 2000);
        previewVideo.setOnPreparedListener(new PreviewPreparedListener(this));
        previewVideo.setOnClickListener(new PreviewPauseListener(this));
        playPauseButton.setOnClickListener(new PreviewToggleListener(this));
        // The placeholders must exist before the adapter is built, since positions in this list
        // are the slot indices that cropImage and onActivityResult use.
        for (int i = 0; i < imageCount; i++) {
            imagePaths.add("");
        }
        adapter = new ImageListAdapter(context, imagePaths);
        imageRecycler.setAdapter(adapter);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        previewVideo.start();
        // Rebuilding the adapter here also shows a slot filled by onActivityResult's -999 branch,
        // which does not rebuild it itself; Android calls onActivityResult before onResume when
        // the crop screen returns.
        adapter = new ImageListAdapter(context, imagePaths);
        imageRecycler.setAdapter(adapter);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Opens the crop screen with request code 203 and records which slot the result should
     * replace. selectedIndex is set after startActivityForResult returns, which is still before
     * any result can be delivered.
     */
    public void cropImage(int position) {
        f_2 cropOptions = new f_2();
        cropOptions.e = CropImageView.d_2.ON;
        cropOptions.n = 9;
        cropOptions.o = 16;
        cropOptions.m = true;
        cropOptions.a();
        cropOptions.a();
        Intent intent = new Intent();
        intent.setClass(this.context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        ((Activity) this.context).startActivityForResult(intent, 203);
        selectedIndex = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the request code used in cropImage.
        if (requestCode == 203) {
            // result is null when no data Intent came back.
            CropImageView.b_2 result = data != null ? (b.f.a.a.d_2) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                // -999 is the value selectedIndex has when no slot was picked through cropImage,
                // as after the activity is recreated; the image then fills the first empty slot.
                if (selectedIndex == -999) {
                    Uri uri = result.c;
                    previewVideo.start();
                    // indexOf("") finds the first unfilled slot; with paths [a, "", ""] the picked
                    // image goes to index 1.
                    imagePaths.set(imagePaths.indexOf(""), PathUtils.getPath(PreviewVideoActivity.this, uri));
                } else {
                    Uri uri = result.c;
                    previewVideo.start();
                    String path = PathUtils.getPath(PreviewVideoActivity.this, uri);
                    // Removing and re-adding at the same index replaces the slot in place;
                    // selectedIndex 2 in [a, b, c] gives [a, b, new].
                    imagePaths.remove(selectedIndex);
                    imagePaths.add(selectedIndex, path);
                    adapter = new ImageListAdapter(context, imagePaths);
                    imageRecycler.setAdapter(adapter);
                    imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                }
            } else if (resultCode == 204) {
                Exception error = result.d;
            }
        }
    }

    public void option(View v) {
        // Rendering starts only when the path count equals the number of images the asset's config
        // asks for and no slot is still empty.
        if (adapter.paths.size() == imageCount && !adapter.paths.contains("")) {
            previewVideo.pause();
            dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.creation_dialog);
            dialog.setCancelable(false);
            // setCancelable(false) keeps the dialog up until onRenderFinished dismisses it.
            dialog.show();
            AdView mAdView = dialog.findViewById(R.id.google_ad_banner);
            b.c.b.a.a.d_2 adRequest = new b.c.b.a.a.d_2.a_2().a();
            mAdView.a(adRequest);
            renderProgress = dialog.findViewById(R.id.render_progress);
            loadingText = dialog.findViewById(R.id.loading_text);
            RequestBuilder<GifDrawable> gifRequest = Glide.with(context).asGif();
            gifRequest = gifRequest.load(R.drawable.gif1);
            gifRequest.apply(RequestOptions.signatureOf(ApplicationVersionSignature.obtain(context))).error(R.drawable.gif1)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) dialog.findViewById(R.id.loading));
            // RenderTask runs asynchronously, so the polling below starts before decryption ends.
            // renderProgress and loadingText are assigned first because both the polling and
            // renderVideo read them.
            new RenderTask().execute();
            renderProgress.setMax(100);
            updateRenderProgress();
        } else {
            // With imageCount 5 the toast reads "please select 5 images ".
            String toastMsg = "please select " + imageCount + " images ";
            Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    public void back(View v) {
        onBackPressed();
    }

    // read from system_log.json
    public String readSystemLog() {
        // Returns the Base64-decoded file text whenever the file can be read, whether or not it
        // parses as JSON; the parse here only picks which return path is taken, and onCreate
        // parses it again. Returns null on IOException.
        String data;
        try {
            // No separator is inserted between getAssetsDir() and assetName, so the directory
            // string is expected to end with one.
            InputStream stream = new FileInputStream(StoragePaths.getAssetsDir() + assetName + "/system_log.json");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            String encoded = new String(buffer, "UTF-8");
            String decoded = new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), "UTF-8");
            try {
                new JSONObject(decoded);
                data = decoded;
            } catch (JSONException e) {
                e.toString();
                return decoded;
            }
        } catch (IOException e) {
            e.toString();
            data = null;
        }
        return data;
    }

    /**
     * Runs on RenderTask's background thread. It derives an AES key from a password held in the
     * code, decrypts input into output in 64 KB chunks, then posts renderVideo to the UI thread.
     */
    public void transformFile(File input, File output) {
        try {
            CryptoConstants crypto = CryptoConstants.AES;
            String password = "Np96=;Xr>eSsBb%9";
            char[] passwordChars = password.toCharArray();
            Key secret = ((KeyGeneratorBase) crypto).generateKey(passwordChars);
            KeyedCipher cipher = CipherFactory.DEFAULT.createCipher(secret);
            InputStream in = null;
            OutputStream out = null;
            try {
                in = cipher.openDecryptingStream(new FileInputStream(input));
                out = new FileOutputStream(output);
                byte[] buffer = new byte[65536];
                int read = in.read(buffer);
                while (read != -1) {
                    out.write(buffer, 0, read);
                    read = in.read(buffer);
                }
                out.flush();
            } finally {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            }
        } catch (IOException e) {
            Log.e("ZZZZ", "encrypt: ", e);
            e.toString();
        } catch (GeneralSecurityException e) {
            e.toString();
            Log.e("ZZZZ", "encrypt: ", e);
        }
        // Both catch blocks fall through to here, so renderVideo is posted whether or not
        // decryption succeeded. It runs on the UI thread because it can reach onRenderFinished,
        // which shows toasts and dismisses the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderVideo(renderProgress);
            }
        });
    }

    /**
     * Polls once a second and stops rescheduling once the bar reaches 100, the dialog is closed
     * or the activity is destroyed.
     */
    public void updateRenderProgress() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing() && !isDestroyed() && renderProgress.getProgress() < 100) {
                    // A bar at 42 shows "42 %". Nothing in this class sets the bar's progress; the
                    // bar is handed to FfmpegProgressListener in renderVideo.
                    loadingText.setText(renderProgress.getProgress() + " %");
                    updateRenderProgress();
                }
            }
        }, 1000);
    }

    /**
     * Expands placeholder tokens in config command strings into filter and option names. Each
     * replace runs over the whole string in turn, so "[0][1]{logdash}=0:0" becomes
     * "[0][1]overlay=0:0" and "{system}" becomes "-filter_complex". {system} does not match inside
     * {systembeta} because the closing brace is part of the token.
     */
    public String applyFilterAliases(String command) {
        return command.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    /**
     * Builds the arguments in a fixed order. First comes each images entry's prefix, the user's
     * image path at the same index, then its postfix. Next comes each initial_inputs entry, built
     * the same way with a file from the asset folder. Arrays a, b, c and d follow with aliases
     * expanded, then -preset ultrafast, and the output path goes last.
     */
    public void renderVideo(ProgressBar progressBar) {
        final ArrayList<String> actualCmd = new ArrayList<>();
        // A millisecond timestamp names the file, so each render writes a new one.
        outputPath = StoragePaths.outputDir + File.separator + File.separator + System.currentTimeMillis() + ".mp4";
        File outputFile = new File(outputPath);
        try {
            // images
            JSONArray imageNames = config.getJSONArray("images");
            for (int i = 0; i < imageNames.length(); i++) {
                JSONObject object = imageNames.getJSONObject(i);
                JSONArray imagePrefix = object.getJSONArray("prefix");
                if (imagePrefix.length() > 0) {
                    for (int ii = 0; ii < imagePrefix.length(); ii++)
                        actualCmd.add(imagePrefix.getString(ii));
                }
                // imagePaths.get(i) relies on imagePaths having one entry per images entry, which
                // option checks through imageCount.
                actualCmd.add(imagePaths.get(i));
                JSONArray imagePostfix = object.getJSONArray("postfix");
                if (imagePostfix.length() > 0) {
                    for (int ii = 0; ii < imagePostfix.length(); ii++)
                        actualCmd.add(imagePostfix.getString(ii));
                }
            }

            // initial inputs
            JSONArray initialInputs = config.getJSONArray("initial_inputs");
            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject object = initialInputs.getJSONObject(i);
                JSONArray prefixArray = object.getJSONArray("prefix");
                if (prefixArray.length() > 0) {
                    for (int ii = 0; ii < prefixArray.length(); ii++)
                        actualCmd.add(prefixArray.getString(ii));
                }
                // Input names from config are resolved against the asset folder, with the same
                // no-separator rule as readSystemLog.
                actualCmd.add(StoragePaths.getAssetsDir() + assetName + "/" + object.getString("name"));

                JSONArray postfixArray = object.getJSONArray("postfix");
                if (postfixArray.length() > 0) {
                    for (int ii = 0; ii < postfixArray.length(); ii++)
                        actualCmd.add(postfixArray.getString(ii));
                }
            }

            // a command
            JSONArray a = config.getJSONArray("a");
            if (a.length() > 0) {
                for (int i = 0; i < a.length(); i++)
                    actualCmd.add(applyFilterAliases(a.getString(i)));
            }

            // b command
            JSONArray b = config.getJSONArray("b");
            if (b.length() > 0) {
                for (int i = 0; i < b.length(); i++)
                    actualCmd.add(applyFilterAliases(b.getString(i)));
            }

            // c command
            JSONArray c = config.getJSONArray("c");
            if (c.length() > 0) {
                for (int i = 0; i < c.length(); i++)
                    actualCmd.add(applyFilterAliases(c.getString(i)));
            }

            // d command
            JSONArray d = config.getJSONArray("d");
            if (d.length() > 0) {
                for (int i = 0; i < d.length(); i++)
                    actualCmd.add(applyFilterAliases(d.getString(i)));
            }
            actualCmd.add("-preset");
            actualCmd.add("ultrafast");

            actualCmd.add(outputFile.getAbsolutePath());
            String[] cmdString = new String[actualCmd.size()];
            cmdString = actualCmd.toArray(cmdString);
            FfmpegProgressListener listener = new FfmpegProgressListener(this, progressBar);
            // Completion is not reported here; the listener receives this activity and the
            // progress bar.
            ffmpegRunner.a(cmdString, listener);
        } catch (Throwable e) {
            Log.i("ZZZZ", "createCmd: " + e.getLocalizedMessage());
            onRenderFinished(true);
        }
    }


    /**
     * Ends every render. On error it shows a toast; otherwise it opens AddSongActivity with
     * outputPath under the "path" extra. In both cases it dismisses the dialog if it is showing,
     * which also stops updateRenderProgress on its next tick.
     */
    public void onRenderFinished(boolean error) {
        if (error) {
            String toastMsg = "Failed create video try again!";
            Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(PreviewVideoActivity.this, AddSongActivity.class);
            intent.putExtra("path", outputPath);
            startActivity(intent);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows loadingProgress while the asset's logger file is decrypted off the UI thread.
     */
    public class RenderTask extends AsyncTask<Void, String, Void> {
        @Override
        public void onPreExecute() {
            loadingProgress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            // The decrypted output overwrites any existing background_video.mp4 in the asset
            // folder.
            File inputFile = new File(StoragePaths.getAssetsDir() + assetName + "/logger");
            File outputFile = new File(StoragePaths.getAssetsDir() + assetName + "/background_video.mp4");
            transformFile(inputFile, outputFile);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Hides the spinner once decryption returns. transformFile has already posted
            // renderVideo by then, so the render carries on past this point.
            loadingProgress.setVisibility(View.GONE);
            super.onPostExecute(result);
        }
    }
}
