/*
 * Lets the user keep a video as it is or replace its sound with a trimmed song, then opens
 * SocialShareActivity on the result. Keeping copies the input straight to outputPath. Replacing
 * runs the audio picker, then SongCutterActivity, then ExtractVideoTask, which writes a silent
 * copy to tempVideoPath, then MergeAudioTask, which muxes that copy with the song into outputPath.
 * Each command step starts from the previous command's success callback. While the screen is not
 * in front, isPaused and resumeStep hold that callback until onResume. Both successful endings
 * delete the app's temp folders and the input video, while a looping VideoView plays the input
 * with a seek bar.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Preconditions;

import b.c.b.a.a.d_2;
import b.e.a.a.a_2;
import b.e.a.a.b_2;

import com.google.android.gms.ads.AdView;

import d.a.a.c_2;
import d.a.a.h_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import app.activity.callbacks.AddSongAdListener;
import photo.video.musicbeatmaker.photovideomaker.mixer.utils.PathUtils;

/**
 * The static fields instance, tempVideoPath, outputPath and durationSeconds are shared by every
 * instance, and each onCreate overwrites them, so a newer instance changes the paths that an older
 * one's tasks read.
 */
public class AddSongActivity extends AppCompatActivity {
    public static AddSongActivity instance;
    public b.c.b.a.a.h_2 interstitialAd;
    public DisplayMetrics displayMetrics;
    public ImageView backButton, doneButton, previewButton, playPauseButton;
    public SeekBar seekBar;
    public TextView timeLeftText, timeRightText;
    public VideoView videoView;
    /**
     * Player duration in milliseconds, set in onPrepared and onCompletion; it is also the seek
     * bar's max, so bar progress and video position use the same unit.
     */
    public int durationMs = 0;
    /**
     * Set to true once the player is prepared and back to false by the error listener.
     */
    public boolean isPrepared;
    /**
     * Wait dialog built in ExtractVideoTask.onPreExecute; it stays null until then, which is why
     * onVideoFailed checks it before dismissing.
     */
    public b.e.a.a.a_2 progressDialog;
    //variable for ffmepg
    public h_2 ffmpeg;
    /**
     * Created during field initialisation on the main thread, so progressUpdater runs on the UI
     * thread and may touch views.
     */
    public Handler handler = new Handler();
    public boolean isPaused = false;
    // The ffmpeg callback, and its output, that arrived while paused; onResume runs it.
    public c_2 resumeStep;
    public String resumeOutput;
    /**
     * songPath holds the trimmed song returned by SongCutterActivity; videoPath is the input video
     * from the launching intent's "path" extra.
     */
    public String songPath = "", videoPath;
    public File videoFile, appDir, tempWithoutVideoDir;
    /**
     * tempVideoPath is the silent copy made by ExtractVideoTask and outputPath is the finished
     * file given to the share screen; onCreate gives both a millisecond timestamp.
     */
    public static String tempVideoPath, outputPath;
    /**
     * Input length in whole seconds, truncated: 65,400 ms gives 65.
     */
    public static int durationSeconds;
    /**
     * Refreshes the seek bar and elapsed time every 50 ms and reposts itself only while the video
     * plays, so a pause or the end of playback stops the loop even without removeCallbacks.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    int currentPosition = videoView.getCurrentPosition();
                    seekBar.setProgress(currentPosition);

                    try {
                        timeLeftText.setText("" + AddSongActivity.formatTime(currentPosition));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    handler.postDelayed(this, 50L);
                }
            }
        }
    };

    /**
     * super.onBackPressed is not called; finish() closes the screen after
     * AppUtils.handleBackPressed runs.
     */
    public void onBackPressed() {
        AppUtils.handleBackPressed();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectsong_activity);
        instance = this;
        Preconditions.checkNotNull(this, getResources().getString(R.string.app_id));
        ((AdView) findViewById(R.id.google_ad_banner)).a(new d_2.a_2().a());
        interstitialAd = new b.c.b.a.a.h_2(AddSongActivity.this);
        interstitialAd.a(getString(R.string.google_banner_id));
        interstitialAd.a(new AddSongAdListener(this));
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a_5.a(adRequest.a);
        backButton = (ImageView) findViewById(R.id.back_ll);
        doneButton = (ImageView) findViewById(R.id.done);
        previewButton = (ImageView) findViewById(R.id.ivBtnPreview);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });
        videoView = (VideoView) findViewById(R.id.videoView);
        seekBar = (SeekBar) findViewById(R.id.seekVideo);
        timeLeftText = (TextView) findViewById(R.id.tvSeekLeft);
        timeRightText = (TextView) findViewById(R.id.tvSeekRight);
        playPauseButton = (ImageView) findViewById(R.id.play_pause1);
        displayMetrics = getResources().getDisplayMetrics();
        videoPath = null;
        // The path extra is required, because new File(null) throws a NullPointerException and
        // onCreate would fail.
        videoPath = getIntent().getStringExtra("path");
        videoFile = new File(videoPath);
        // The object kept in h_2.c is built only once, from the first instance that reaches this
        // line, and later screens reuse it; instance must already be set, which is why it is
        // assigned above.
        if (h_2.c == null) {
            h_2.c = new h_2(new h_2.a(instance));
        }
        ffmpeg = h_2.c;
        ffmpeg.a();
        // Needs videoPath set, because it reads the file's metadata right away.
        setupVideoPlayer();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progressUpdater's setProgress calls also reach this listener, with fromUser
                // false; ignoring them stops the updater from seeking the video back onto itself.
                if (fromUser) {
                    videoView.seekTo(progress);

                    try {
                        timeLeftText.setText("" + AddSongActivity.formatTime(progress));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The preview and play/pause buttons share the same toggle and both update both icons, so
        // either one shows the real state.
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (videoView == null) {
                    return;
                }
                if (!videoView.isPlaying()) {
                    videoView.start();
                    previewButton.setImageResource(R.drawable.ic_pause);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    // Starting posts the updater again because it stops reposting once playback
                    // stops; pausing removes it.
                    handler.postDelayed(progressUpdater, 50L);
                } else {
                    videoView.pause();
                    previewButton.setImageResource(R.drawable.ic_play);
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    handler.removeCallbacks(progressUpdater);
                }

            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (videoView == null) {
                    return;
                }
                if (!videoView.isPlaying()) {
                    videoView.start();
                    previewButton.setImageResource(R.drawable.ic_pause);
                    playPauseButton.setImageResource(R.drawable.ic_pause);
                    handler.postDelayed(progressUpdater, 50L);
                } else {
                    videoView.pause();
                    previewButton.setImageResource(R.drawable.ic_play);
                    playPauseButton.setImageResource(R.drawable.ic_play);
                    handler.removeCallbacks(progressUpdater);
                }

            }
        });
        // Asks whether to change the music: the h callback leads to the audio picker and the i
        // callback keeps the current video.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a_2.a_3 builder = new a_2.a_3(AddSongActivity.this);
                builder.a = "Add Music";
                builder.b_4 = "Do you want to change music your video?";
                builder.d = "NO";
                builder.e = "#28a917";
                builder.c = "YES";
                builder.f = "#ef1418";
                builder.k = R.drawable.gif1;
                builder.j = true;
                builder.h = new b_2() {
                    @Override
                    public void a() {
                        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        // Request code 6666 routes the picked audio to onActivityResult, which
                        // then opens the cutter.
                        startActivityForResult(Intent.createChooser(intent, "Select Audio"), 6666);
                    }
                };
                builder.i = new b_2() {
                    @Override
                    public void a() {
                        // keep the current video: copy it unchanged to the output path
                        File sourceFile = new File(videoPath);
                        File destFile = new File(outputPath);
                        // If the source is missing, the copy is skipped, but the share screen
                        // still receives destFile's path. The data is copied in 1 KB chunks. A
                        // failed copy is removed, and the original stays with this screen.
                        if (sourceFile.exists()) {
                            try (InputStream in = new FileInputStream(sourceFile);
                                 OutputStream out = new FileOutputStream(destFile)) {
                                byte[] buf = new byte[1024];
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                                Log.v("File Copy", "Copy file successful.");
                            } catch (Exception e) {
                                destFile.delete();
                                onVideoFailed();
                                return;
                            }
                        }
                        // Temp folders are removed before the share screen opens; on a folder that
                        // does not exist, deleteRecursively only makes a delete call that fails
                        // quietly.
                        deleteRecursively(
                                new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/temp"));
                        deleteRecursively(new File(
                                Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/tempvideo"));
                        deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                                + "/tempwithoutvideo"));
                        deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                                + "/tempSongFolder"));
                        deleteRecursively(new File(
                                Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/.Temp_Frame"));
                        deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                                + "/.Temp_Previewvideo"));
                        // Deleting the input here relies on destFile holding the copy; when the
                        // source was missing there is nothing to delete.
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                        Intent intent = new Intent(AddSongActivity.this, SocialShareActivity.class);
                        intent.putExtra("videopath", destFile.getAbsolutePath());
                        intent.putExtra("isDelete", false);
                        // NEW_TASK with CLEAR_TOP starts the share screen and, if it is already in
                        // the task, closes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        if (interstitialAd.a()) {
                            interstitialAd.a_5.c();
                        }
                    }
                };
                builder.a();
            }
        });
        // Builds both output paths when the screen starts. mkdir creates one level only, so appDir
        // is made before its subfolders.
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        String appname = getResources().getString(R.string.app_name);
        appDir = new File(path + "/" + appname);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The leading slash does not make the child absolute; File(parent, child) still resolves
        // it under appDir.
        tempWithoutVideoDir = new File(appDir, "/tempwithoutvideo");
        if (!tempWithoutVideoDir.exists()) {
            tempWithoutVideoDir.mkdir();
        }
        AddSongActivity.tempVideoPath = tempWithoutVideoDir.getAbsolutePath() + "/Video_" + System.currentTimeMillis() + ".mp4";
        // appDir is rebuilt to the same path, and tempWithoutVideoDir is then reused for the
        // R.string.my_video folder, so after onCreate the field no longer points at
        // tempwithoutvideo.
        appDir = new File(path + "/" + appname);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        tempWithoutVideoDir = new File(appDir, getResources().getString(R.string.my_video));
        if (!tempWithoutVideoDir.exists()) {
            tempWithoutVideoDir.mkdir();
        }
        // A second currentTimeMillis call, so the two file names can differ by a few milliseconds;
        // they sit in different folders and need not match.
        AddSongActivity.outputPath = tempWithoutVideoDir.getAbsolutePath() + "/Video_" + System.currentTimeMillis() + ".mp4";
    }

    @SuppressLint("NewApi")
    public static String formatTime(long millis) throws ParseException {
        return String.format("%02d:%02d", new Object[]{TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))});
    }

    /**
     * Deletes children before the directory itself, because File.delete fails on a non-empty
     * directory; a plain file or a missing path goes straight to delete, and its false result is
     * ignored.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                this.deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Submits the extraction command. Only the callback's a(String) and b(String) do work: a
     * reports failure through onVideoFailed and b starts MergeAudioTask, so merging never begins
     * before the silent copy exists. An exception while submitting is reported as a failure too.
     */
    public void executeCommand(String[] command) {
        try {
            ffmpeg.a(command, new c_2() {
                @Override
                public void a(String s) {
                    Log.e(" FFMPEG Failed :", s);
                    onVideoFailed();
                }

                @Override
                public void b(String s) {
                    // This callback starts the merge step. If the activity is paused when it
                    // arrives, onResume runs it again.
                    if (!isPaused) {
                        new MergeAudioTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // The callback stores itself; onResume later calls its b with the saved
                        // output, and because isPaused is false by then it takes the first branch.
                        resumeStep = this;
                        resumeOutput = s;
                    }
                }

                @Override
                public void c(String s) {

                }

                @Override
                public void a() {

                }

                @Override
                public void j() {
                    Log.e(" FFMPEG onStart :", "data");
                }
            });
        } catch (Exception e) {
            onVideoFailed();
        }
    }

    /**
     * Submits the merge command, whose success callback ends the flow; a failure goes to
     * onVideoFailed and leaves the temp files and the input in place.
     */
    public void executeCommandAndShare(String[] command) {
        try {
            ffmpeg.a(command, new c_2() {
                @Override
                public void a(String s) {
                    Log.e(" FFMPEG Failed :", s);
                    onVideoFailed();
                }

                @Override
                public void b(String s) {
                    // When onResume reruns this callback, the dismiss and the deletions happen a
                    // second time; the folders are already gone, so the deletes just return false.
                    progressDialog.dismiss();
                    // These deletes must run only after the merge. tempVideoPath sits inside
                    // tempwithoutvideo, and videoFile is the merge's original input. Cleanup still
                    // runs when paused; opening the share screen waits for onResume, which runs
                    // this callback again.
                    deleteRecursively(new File(
                            Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/temp"));
                    deleteRecursively(new File(
                            Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/tempvideo"));
                    deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                            + "/tempwithoutvideo"));
                    deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                            + "/tempSongFolder"));
                    deleteRecursively(
                            new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/.Temp_Frame"));
                    deleteRecursively(new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)
                            + "/.Temp_Previewvideo"));
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    if (!isPaused) {
                        Intent intent = new Intent(AddSongActivity.this, SocialShareActivity.class);
                        // outputPath is the same file that MergeAudioTask named as the command's
                        // last argument.
                        intent.putExtra("videopath", outputPath);
                        intent.putExtra("isDelete", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AddSongActivity.this.startActivity(intent);
                        if (interstitialAd.a()) {
                            interstitialAd.a_5.c();
                        }
                    } else {
                        resumeStep = this;
                        resumeOutput = s;
                    }
                }

                @Override
                public void c(String s) {
                    Log.e(" FFMPEG onProgress :", s);
                }

                @Override
                public void a() {

                }

                @Override
                public void j() {
                    Log.e(" FFMPEG onStart :", "data");
                }
            });
        } catch (Exception e) {
            onVideoFailed();
        }
    }

    /**
     * Closes the wait dialog and tells the user that the video was not made. Any thread may call
     * it.
     */
    public void onVideoFailed() {
        // The toast shows even when no wait dialog was ever built, as when the copy fails in the
        // keep-video branch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(AddSongActivity.this, "Failed create video try again!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 6666, the picked Uri goes through PathUtils.getPath and on to SongCutterActivity
        // under 7777. A cancelled pick or an exception here ends the flow without starting
        // anything.
        if (requestCode == 6666) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    Uri selectedSong = data.getData();
                    Intent in = new Intent(getApplicationContext(), SongCutterActivity.class);
                    in.putExtra("selectedSongPath", PathUtils.getPath(AddSongActivity.this, selectedSong));
                    startActivityForResult(in, 7777);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == 7777 && resultCode == RESULT_OK) {
            // songPath is cleared first, so a result without a usable trimSong extra starts
            // nothing; only a non-empty path launches ExtractVideoTask.
            songPath = null;
            if (data != null) {
                songPath = data.getStringExtra("trimSong");
                if (songPath != null && !songPath.equals("")) {
                    new ExtractVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }

    }

    @Override
    public void onPause() {
        // The ffmpeg callbacks read this flag to decide whether to start the next step or open the
        // share screen now, or to leave that to onResume.
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPaused is cleared before the saved step runs, so the step takes its run-now branch
        // instead of saving itself again.
        isPaused = false;
        // A step whose callback arrived while paused runs now.
        if (resumeStep != null) {
            c_2 step = resumeStep;
            // Cleared before the call, so a saved step runs once even if onResume fires again.
            resumeStep = null;
            step.b(resumeOutput);
        }
    }

    /**
     * Reads the video length twice: from metadata for the static durationSeconds, and from the
     * player in onPrepared for the seek bar. videoPath must name a file whose metadata has a
     * duration, or setDataSource or parseLong throws out of onCreate.
     */
    public void setupVideoPlayer() {
        videoView.setVideoPath(this.videoPath);
        MediaMetadataRetriever metaRet = new MediaMetadataRetriever();
        metaRet.setDataSource(this.videoPath);
        long videoDurationMs = Long.parseLong(metaRet.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            metaRet.release();
        } catch (IOException e) {
            // do nothing
        }
        durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(videoDurationMs);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Playback starts automatically once prepared, so both icons switch to pause.
                videoView.seekTo(videoView.getCurrentPosition());
                previewButton.setImageResource(R.drawable.ic_pause);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                videoView.start();
                seekBar.setProgress(0);
                timeLeftText.setText("00:00");
                durationMs = mp.getDuration();
                seekBar.setMax(durationMs);

                try {
                    timeRightText.setText("" + AddSongActivity.formatTime(durationMs));
                } catch (Exception e) {
                    // do nothing
                }

                isPrepared = true;
                // Starts the loop that progressUpdater keeps alive while the video plays.
                handler.postDelayed(progressUpdater, 50L);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPrepared = false;
                Toast.makeText(AddSongActivity.this.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();

                try {
                    handler.removeCallbacks(progressUpdater);
                } catch (Exception e) {
                    // do nothing
                }

                // Returning true marks the error as handled, so Android does not also call the
                // completion listener, which would restart playback.
                return true;
            }
        });
        // Loops the video: completion restarts it from the beginning, resets the bar and time, and
        // reposts the updater that stopped when playback ended.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                previewButton.setImageResource(R.drawable.ic_pause);
                playPauseButton.setImageResource(R.drawable.ic_pause);
                videoView.start();
                seekBar.setProgress(0);
                timeLeftText.setText("00:00");
                durationMs = mp.getDuration();
                seekBar.setMax(durationMs);

                try {
                    timeRightText.setText("" + AddSongActivity.formatTime(durationMs));
                } catch (Exception e) {
                    // do nothing
                }

                isPrepared = true;
                handler.postDelayed(progressUpdater, 50L);
            }
        });
    }

    /**
     * onPreExecute runs on the main thread and builds the wait dialog that later steps dismiss.
     * doInBackground only submits the command and returns, and the work continues in
     * executeCommand's callbacks, so onPostExecute has nothing to do.
     */
    public class ExtractVideoTask extends AsyncTask {
        public void onPreExecute() {
            a_2.a_3 builder = new a_2.a_3(AddSongActivity.this);
            builder.a = "Create Video";
            builder.b_4 = "Please Wait\nWhile Video has been created.";
            builder.k = R.drawable.gif1;
            builder.j = false;
            progressDialog = builder.a();
        }

        public Object doInBackground(Object[] params) {
            getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            // In ffmpeg options, -y overwrites the target, -vcodec copy keeps the video stream
            // without re-encoding and -an drops the audio; the silent result goes to
            // tempVideoPath.
            String[] command = new String[]{"-y", "-i", videoPath, "-vcodec", "copy", "-an", tempVideoPath};
            if (command.length != 0) {
                executeCommand(command);
            } else {
                Toast.makeText(getApplicationContext(), "Command Emty", Toast.LENGTH_LONG).show();
            }
            return null;
        }

        public void onPostExecute(Object o) {
        }
    }

    /**
     * Started from the extraction callback. Like ExtractVideoTask, it only submits a command and
     * leaves the outcome to executeCommandAndShare's callbacks.
     */
    public class MergeAudioTask extends AsyncTask {
        public void onPreExecute() {
        }

        public Object doInBackground(Object[] params) {
            getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            // -map 0:v:0 takes the first video stream of the silent copy and -map 1:a:0 the first
            // audio stream of the song. Video is copied and audio is encoded to AAC. -shortest
            // stops at the shorter input, so a 30 s video with a 45 s song gives about 30 s.
            String[] command = new String[]{"-i", tempVideoPath, "-i", songPath, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputPath};
            if (command.length != 0) {
                executeCommandAndShare(command);
            } else {
                Toast.makeText(getApplicationContext(), "Command Emty", Toast.LENGTH_LONG).show();
            }
            return null;
        }

        public void onPostExecute(Object o) {
        }
    }
}
