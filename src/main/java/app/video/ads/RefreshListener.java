package app.video.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class RefreshListener implements SwipeRefreshLayout.h_2 {
    
    public final AllVideoListActivity activity;
    
    /**
     * Keeps the activity it was created for. No methods are declared here.
     */
    public RefreshListener(AllVideoListActivity activity) {
        this.activity = activity;
    }
}
