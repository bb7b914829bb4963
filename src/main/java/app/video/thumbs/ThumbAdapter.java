/*
 * Shows each SongItem of a list as a thumbnail in a RecyclerView, loading its songThumb value with
 * Glide and falling back to the theme_thumb drawable. Each bound image gets a ThumbClickListener
 * holding the adapter, the bound position and the holder, so a tap reaches the hosting activity.
 */
package app.video.thumbs;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.video.SongItem;

import com.bumptech.glide.Glide;

import java.util.List;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

public class ThumbAdapter extends RecyclerView.Adapter {
    public List<SongItem> items;
    public Context context;
    
    public ThumbAdapter(Context context, List<SongItem> items) {
        // The adapter holds the caller's list, not a copy.
        this.context = context;
        this.items = items;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectvideo_adapter, parent, false);
        return new ThumbViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        // Concatenating with an empty string turns a null songThumb into the text "null" for the
        // log instead of failing.
        String message = "" + items.get(position).songThumb;
        Log.d("thumb_adapter", message);
  
        if (items.size() > 0) {
            // theme_thumb is shown while the image loads and stays if Glide's load fails.
            Glide.with(context)
                    .load(items.get(position).songThumb)
                    .error(R.drawable.theme_thumb)
                    .placeholder(R.drawable.theme_thumb)
                    .into(thumbViewHolder.thumbImage);
        } else {
            thumbViewHolder.thumbImage.setImageResource(R.drawable.theme_thumb);
        }
        
        // A new listener is set on each bind, so a recycled row reports the position it was last
        // bound to.
        thumbViewHolder.thumbImage.setOnClickListener(
                new ThumbClickListener(this, position, thumbViewHolder)
        );
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    /**
     * Keeps the view with id image from the selectvideo_adapter row so binding need not look it up
     * again.
     */
    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public ImageView thumbImage;
        
        public ThumbViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.thumbImage = (ImageView) this.rootView.findViewById(R.id.image);
        }
    }
}
