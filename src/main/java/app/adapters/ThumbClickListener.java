/*
 * Click handler that remembers one adapter index and, on a tap, calls cropImage with it on the
 * adapter's context, which must be a PreviewVideoActivity for the cast to succeed.
 */
package app.adapters;

import android.view.View;

import photo.video.musicbeatmaker.photovideomaker.mixer.activities.PreviewVideoActivity;

public class ThumbClickListener implements View.OnClickListener {

    public final ImageListAdapter adapter;
    public final int position;

    public ThumbClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
       ((PreviewVideoActivity) adapter.context).cropImage(position);
    }
}
