/*
 * Lets the user trim a song. onCreate indexes the file with MediaProcessor.process on the UI
 * thread, using a callback that never cancels, then gives both seek bars the range 0 to the
 * duration in milliseconds, start at 0 and end at the full length. One listener mirrors each bar's
 * value into its time label. Save makes a unique file path, shows a progress dialog that cannot be
 * cancelled and starts SongCutThread with both bar values and the duration. A read failure goes to
 * showError, whose OK closes the screen.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.activity.callbacks.SongCutThread;
import app.activity.callbacks.SongCutterLoadListener;
import app.media.AudioFileInfo;
import app.media.processing.MediaProcessor;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

/**
 * Trims the song picked in AddSongActivity (extra "selectedSongPath"). The user sets start and
 * end; Save writes that span into the app's tempSongFolder through SongCutThread, which hands the
 * file back as "trimSong".
 */
public class SongCutterActivity extends Activity {
    /**
     * Created with the activity on the UI thread, so it is bound to that thread's looper.
     */
    public Handler handler = new Handler();
    public MediaProcessor songCutter;
    public ProgressDialog progressDialog;
    public SeekBar startSeek, endSeek;
    public TextView startText, endText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.songcutter_activity);
        MobileAds.initialize(this, new SongCutterLoadListener(this));
        String songPath = getIntent().getStringExtra("selectedSongPath");
        startSeek = findViewById(R.id.start_seek);
        endSeek = findViewById(R.id.end_seek);
        startText = findViewById(R.id.start_time);
        endText = findViewById(R.id.end_time);
        ((TextView) findViewById(R.id.song_title)).setText(new AudioFileInfo(this, songPath).title);
        try {
            // The callback always returns true, so process never returns null here; it fails only
            // by throwing.
            songCutter = MediaProcessor.process(songPath, new MediaProcessor.ProgressCallback() {
                public boolean onProgress(double progress) {
                    return true;
                }
            });
        } catch (Exception e) {
            showError(this, "ReadError", getText(R.string.read_error), e);
            // Returning leaves the bars and Save unset; the error dialog then closes the screen.
            return;
        }
        int durationMs = songCutter.getDurationMs();
        ((TextView) findViewById(R.id.song_length)).setText(AddSongActivity.formatTime(durationMs));
        // One listener serves both bars and picks the label by the bar that changed.
        SeekBar.OnSeekBarChangeListener timeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                (seekBar == startSeek ? startText : endText).setText(AddSongActivity.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startSeek.setOnSeekBarChangeListener(timeListener);
        endSeek.setOnSeekBarChangeListener(timeListener);
        // The maximums are set before the progress, since a SeekBar clamps progress to its current
        // maximum, which starts at 100.
        startSeek.setMax(durationMs);
        endSeek.setMax(durationMs);
        startSeek.setProgress(0);
        // Moving the end bar calls the listener, so the end label shows the full length at once.
        endSeek.setProgress(durationMs);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSong();
            }
        });
    }

    public void saveSong() {
        // The folder sits in external storage under the app's name; mkdirs does nothing when it
        // already exists.
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/tempSongFolder");
        folder.mkdirs();
        // The current time in the name keeps each trim from overwriting an earlier one.
        String path = new File(folder, "Song_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        // Indeterminate and not cancellable, so the user waits for SongCutThread.
        progressDialog = ProgressDialog.show(this, null, "Saving song...", true, false);
        // Both positions are passed in milliseconds, straight from the bars.
        new SongCutThread(this, path, startSeek.getProgress(), endSeek.getProgress(), songCutter.getDurationMs()).start();
    }

    /**
     * Tells the user why no song comes back; OK closes the screen without a result.
     */
    public static void showError(final Activity activity, CharSequence title, CharSequence message, Exception error) {
        // When an exception is given, its message is appended to the message on a new line.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(error == null ? message : message + "\n" + error.getMessage())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
