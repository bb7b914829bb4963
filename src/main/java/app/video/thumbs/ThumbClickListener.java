/*
 * Passes a thumbnail tap to the activity's onItemClick with the position fixed at bind time, the
 * adapter's list and the tapped image; the adapter's context must be an AllVideoListActivity or
 * the cast throws.
 */
package app.video.thumbs;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class ThumbClickListener implements View.OnClickListener {
    
    public final ThumbAdapter adapter;
    public final int position;
    public final ThumbAdapter.ThumbViewHolder holder;
    
    public ThumbClickListener(ThumbAdapter adapter, int incomingPos, ThumbAdapter.ThumbViewHolder holder) {
        this.adapter = adapter;
        position = incomingPos;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        ((AllVideoListActivity) adapter.context).onItemClick(position, adapter.items, holder.thumbImage);
    }
}
