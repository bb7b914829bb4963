/*
 * Click handler that makes any click on its view act like the back key of the activity it was
 * built with.
 */
package app.video.ads;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class BackClickListener implements View.OnClickListener {
    public final AllVideoListActivity activity;
    
    public BackClickListener(AllVideoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
