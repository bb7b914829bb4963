/*
 * Shows a finished video, plays it on a loop, and offers to send it to a specific sharing app or
 * through the system share sheet, with an optional delete. onCreate reads the video path and the
 * isDelete flag from the launching Intent, empties the app's folder on external storage, sets up
 * the ad views, wires each button, and calls initVideoView to start playback. Each share handler
 * builds a content or file Uri for the same videoFile and fires an ACTION_SEND Intent. Delete goes
 * through confirmDelete and then deleteVideoAndGoBack. The canDeleteAndShow flag is set once from
 * the Intent and controls both the delete button and what the back action does.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.core.util.Preconditions;

import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;

import com.google.android.gms.ads.AdView;

import app.activity.callbacks.SocialShareAdListener;

import java.io.File;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;

public class SocialShareActivity extends Activity {

    /**
     * Built in onCreate from videoPath, and used by every share handler and by the delete step.
     */
    public File videoFile = null;
    public ImageView btnBack;
    public ImageView btnDelete;
    public ImageView btnFacebook;
    public ImageView btnInstagram;
    public ImageView btnShare;
    public ImageView btnWhatsApp;
    /**
     * Taken from the isDelete extra and false when it is absent. True shows the delete button and
     * makes back just close this screen. False makes back rebuild the task from HomeActivity.
     */
    public boolean canDeleteAndShow;
    /**
     * Set true once the player has prepared or completed a pass, and false after a playback error.
     */
    public boolean isShareVideoPrepared;
    public ImageView ivPreview;
    public h_2 interstitialAd;
    public DisplayMetrics metrics;

    public String videoPath;

    /**
     * Overwritten on each tap by the three app-specific share handlers. The generic share button
     * builds its own local Uri instead.
     */
    public Uri shareUri = null;
    /**
     * Video length in milliseconds from MediaPlayer.getDuration, written on prepare and again on
     * each completion.
     */
    public int shareVideoDuration;
    public VideoView shareVideoView;

    /**
     * There are two exits. With canDeleteAndShow false, it finishes any live HomeActivity,
     * AllVideoListActivity, PreviewVideoActivity and AddSongActivity through their static
     * references, starts a fresh HomeActivity and finishes itself, so the user lands on a single
     * home screen. With canDeleteAndShow true, it returns without finishing when
     * interstitialAd.a() is true, and otherwise just finishes.
     */
    public void onBackPressed() {
        if (!this.canDeleteAndShow) {
            Activity homeActivity = HomeActivity.instance;
            // Each static reference may be null, so every finish call is guarded.
            if (homeActivity != null) {
                homeActivity.finish();
            }
            Activity allVideoListActivity = AllVideoListActivity.allVideoListActivity;
            if (allVideoListActivity != null) {
                allVideoListActivity.finish();
            }
            Activity previewVideoActivity = PreviewVideoActivity.currentActivity;
            if (previewVideoActivity != null) {
                previewVideoActivity.finish();
            }
            Activity addSongActivity = AddSongActivity.instance;
            if (addSongActivity != null) {
                addSongActivity.finish();
            }
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        } else if (interstitialAd.a()) {
            // The interstitial is shown instead of closing the screen
            interstitialAd.a_5.c();
            return;
        }
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sharevideo_activity);
        // Removes every entry listed in the folder named by the app_name string under external
        // storage. listFiles returns null when that folder is missing or unreadable, and the check
        // then skips the loop. File.delete fails quietly on a subfolder that is not empty and
        // leaves it in place.
        File[] listFiles = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name)).listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                file.delete();
            }
        }
        Preconditions.checkNotNull(this, getResources().getString(R.string.app_id));
        ((AdView) findViewById(R.id.google_ad_banner)).a(new d_2.a_2().a());
        // interstitialAd is created here, and onBackPressed reads it later, so it must exist
        // before any back press can arrive.
        this.interstitialAd = new h_2(this);
        this.interstitialAd.a(getString(R.string.google_full_id));
        this.interstitialAd.a(new SocialShareAdListener(this));
        d_2 adRequest = new d_2.a_2().a();
        this.interstitialAd.a_5.a(adRequest.a);
        this.btnBack = (ImageView) findViewById(R.id.back_ll);
        this.btnDelete = (ImageView) findViewById(R.id.imgDelete);
        this.btnShare = (ImageView) findViewById(R.id.imgShare);
        this.btnWhatsApp = (ImageView) findViewById(R.id.imgWhats);
        this.btnFacebook = (ImageView) findViewById(R.id.imgFb);
        this.btnInstagram = (ImageView) findViewById(R.id.imgInsta);
        this.ivPreview = (ImageView) findViewById(R.id.ivBtnPreview_share);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SocialShareActivity.this.onBackPressed();
            }
        });
        this.shareVideoView = (VideoView) findViewById(R.id.videoView_share);
        this.metrics = getResources().getDisplayMetrics();
        // getExtras() is null when the launching Intent has no extras, and a missing videopath
        // gives null, which makes the new File below throw. Callers must pass videopath.
        this.videoPath = getIntent().getExtras().getString("videopath");
        // Defaults to false, which hides the delete controls and gives back its rebuild-home
        // behaviour.
        this.canDeleteAndShow = getIntent().getBooleanExtra("isDelete", false);
        this.videoFile = new File(this.videoPath);
        // Must run after videoPath is set, because initVideoView hands that path to the VideoView.
        this.initVideoView();
        // The two checks are complementary. False hides both the delete icon and its label, and
        // true makes the icon visible; the label then keeps its layout visibility.
        if (!this.canDeleteAndShow) {
            this.btnDelete.setVisibility(View.GONE);
            findViewById(R.id.txtDelete).setVisibility(View.GONE);
        }
        if (this.canDeleteAndShow) {
            this.btnDelete.setVisibility(View.VISIBLE);
        }
        // Toggles play and pause, and swaps the icon to show the action the next tap will take:
        // ic_play while paused, ic_pause while playing.
        this.ivPreview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SocialShareActivity.this.shareVideoView != null) {
                    if (SocialShareActivity.this.shareVideoView.isPlaying()) {
                        SocialShareActivity.this.shareVideoView.pause();
                        SocialShareActivity.this.ivPreview.setImageResource(R.drawable.ic_play);
                        return;
                    }
                    SocialShareActivity.this.shareVideoView.start();
                    SocialShareActivity.this.ivPreview.setImageResource(R.drawable.ic_pause);
                }
            }
        });
        this.btnWhatsApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The Uri is rebuilt on each tap. On Android 6.0 (API 23) and later it is a
                // FileProvider content Uri under the authority packageName + ".provider", which
                // needs a matching provider declaration. Before that it is a plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SocialShareActivity.this.shareUri = FileProvider.getUriForFile(SocialShareActivity.this, SocialShareActivity.this.getPackageName() + ".provider", SocialShareActivity.this.videoFile);
                } else {
                    SocialShareActivity.this.shareUri = Uri.fromFile(SocialShareActivity.this.videoFile);
                }
                // setPackage sends the Intent straight to that one app, skipping the chooser. The
                // text extra carries the app name and a store link.
                if (SocialShareActivity.this.isAppInstalled(SocialShareActivity.this, "com.whatsapp")) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.TEXT", SocialShareActivity.this.getString(R.string.app_name) + " Create By Nimbus Apps Lab :  https://play.google.com/store/apps/details?id=" + SocialShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", SocialShareActivity.this.shareUri);
                    intent.setPackage("com.whatsapp");
                    SocialShareActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(SocialShareActivity.this, "Whatsapp app is not installed", Toast.LENGTH_SHORT).show();
            }
        });
        this.btnFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SocialShareActivity.this.shareUri = FileProvider.getUriForFile(SocialShareActivity.this, SocialShareActivity.this.getPackageName() + ".provider", SocialShareActivity.this.videoFile);
                } else {
                    SocialShareActivity.this.shareUri = Uri.fromFile(SocialShareActivity.this.videoFile);
                }
                // Tries com.facebook.katana first, then com.facebook.lite, and shows the toast
                // only when neither is installed. NEW_TASK starts the target in its own task.
                if (SocialShareActivity.this.isAppInstalled(SocialShareActivity.this, "com.facebook.katana")) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setType("video/mp4");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra("android.intent.extra.STREAM", SocialShareActivity.this.shareUri);
                    SocialShareActivity.this.startActivity(intent);
                } else if (SocialShareActivity.this.isAppInstalled(SocialShareActivity.this, "com.facebook.lite")) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setType("video/mp4");
                    intent2.setPackage("com.facebook.lite");
                    intent2.putExtra("android.intent.extra.STREAM", SocialShareActivity.this.shareUri);
                    SocialShareActivity.this.startActivity(intent2);
                } else {
                    Toast.makeText(SocialShareActivity.this, "Facebook app is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.btnInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Uses the same Uri rule as above, built from the application context. When the
                // target package is not installed, the tap does nothing and shows no message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SocialShareActivity.this.shareUri = FileProvider.getUriForFile(SocialShareActivity.this.getApplicationContext(), SocialShareActivity.this.getPackageName() + ".provider", SocialShareActivity.this.videoFile);
                } else {
                    SocialShareActivity.this.shareUri = Uri.fromFile(SocialShareActivity.this.videoFile);
                }
                if (SocialShareActivity.this.isAppInstalled(SocialShareActivity.this, "com.instagram.android")) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.TEXT", SocialShareActivity.this.getString(R.string.app_name) + " Create By Nimbus Apps Lab :  https://play.google.com/store/apps/details?id=" + SocialShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", SocialShareActivity.this.shareUri);
                    intent.setPackage("com.instagram.android");
                    SocialShareActivity.this.startActivity(intent);
                }
            }
        });
        this.btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pauses playback and resets the icon first, so the video does not keep playing
                // behind the chooser.
                SocialShareActivity.this.shareVideoView.pause();
                SocialShareActivity.this.ivPreview.setImageResource(R.drawable.ic_play);
                Intent intent = new Intent("android.intent.action.SEND");
                // Unlike the app-specific buttons, this handler checks that the file exists before
                // building the Uri, and shows a toast when it does not.
                if (SocialShareActivity.this.videoFile.exists()) {
                    Log.e("Share Video FIle", "Exists");
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(SocialShareActivity.this.getApplicationContext(), SocialShareActivity.this.getApplicationContext().getPackageName() + ".provider", SocialShareActivity.this.videoFile) : Uri.fromFile(SocialShareActivity.this.videoFile);
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.TEXT", SocialShareActivity.this.getString(R.string.app_name) + " Create By Nimbus Apps Lab :  https://play.google.com/store/apps/details?id=" + SocialShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // createChooser lets the user pick any installed app that accepts video/mp4.
                    SocialShareActivity.this.startActivity(Intent.createChooser(intent, "Share video using"));
                    return;
                }
                Toast.makeText(SocialShareActivity.this, "File Does Not Exist!!", Toast.LENGTH_SHORT).show();
            }
        });
        this.btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SocialShareActivity.this.confirmDelete(view);
            }
        });
    }

    /**
     * Pauses playback if it is running, then shows the custom dialog. Only the frmNo or frmOk
     * buttons close it, and frmOk runs deleteVideoAndGoBack before dismissing.
     */
    public void confirmDelete(View view) {
        if (this.shareVideoView.isPlaying()) {
            this.shareVideoView.pause();
            this.ivPreview.setImageResource(R.drawable.ic_play);
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-key presses and touches outside the dialog cannot dismiss it, so the user must
        // choose a button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exitcustom_layout);
        // The window is transparent, so only the custom layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.dailog_title)).setText("Delete Video?");
        ((TextView) dialog.findViewById(R.id.dailog_msg)).setText("Are you sure you want delete this?");
        dialog.findViewById(R.id.frmNo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.frmOk).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SocialShareActivity.this.deleteVideoAndGoBack();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes the file, then notifies the media scanner so gallery listings drop the entry. On
     * KitKat (API 19) and later it scans that single path; before that it sends a media-mounted
     * broadcast for all of external storage. It then returns to MySavedVideoActivity and finishes
     * this screen.
     */
    public void deleteVideoAndGoBack() {
        // The boolean result is ignored, so the scan and navigation run whether or not the delete
        // succeeded.
        this.videoFile.delete();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(this.videoFile));
            sendBroadcast(intent);
        } else {
            sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        Intent intent2 = new Intent(getApplicationContext(), MySavedVideoActivity.class);
        // An existing MySavedVideoActivity is brought forward, and the activities above it are
        // cleared.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
     * the return means it is present. The flags value 0 asks for no extra package details.
     */
    public final boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Playback starts on its own once the video is prepared. The three listeners keep the icon and
     * isShareVideoPrepared in step with the player's state.
     */
    public void initVideoView() {
        this.shareVideoView.setVideoPath(this.videoPath);
        this.shareVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Seeks to the position the view already reports, then starts playback and shows
                // ic_pause because the video is now playing.
                SocialShareActivity.this.shareVideoView.seekTo(SocialShareActivity.this.shareVideoView.getCurrentPosition());
                SocialShareActivity.this.ivPreview.setImageResource(R.drawable.ic_pause);
                SocialShareActivity.this.shareVideoView.start();
                SocialShareActivity.this.shareVideoDuration = mediaPlayer.getDuration();
                SocialShareActivity.this.isShareVideoPrepared = true;
            }
        });
        this.shareVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own and does not go on to call the completion listener.
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                SocialShareActivity.this.isShareVideoPrepared = false;
                Toast.makeText(SocialShareActivity.this.getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Restarts playback when the video ends
        this.shareVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Restarting at the end makes the video play on a loop. The duration and prepared flag
            // are refreshed on each pass.
            public void onCompletion(MediaPlayer mediaPlayer) {
                SocialShareActivity.this.ivPreview.setImageResource(R.drawable.ic_pause);
                SocialShareActivity.this.shareVideoView.start();
                SocialShareActivity.this.shareVideoDuration = mediaPlayer.getDuration();
                SocialShareActivity.this.isShareVideoPrepared = true;
            }
        });
    }
}
