package app.video.ads;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    public final AllVideoListActivity activity;
    
    /**
     * Keeps the activity it was created for.
     */
    public RefreshListener(AllVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A pull reloads the list through the activity, which ends the refreshing state.
        activity.loadVideos();
    }
}
