/*
 * Binds a RecyclerView of round thumbnails, one per path string, where a tap sends the item index
 * to the hosting PreviewVideoActivity through ThumbClickListener. The screen size read in the
 * constructor is used by each new view holder to scale its container and thumbnail, so sizing
 * happens once per holder rather than on every bind. An empty path gets its own Glide request
 * whose error image is the add icon.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> paths;
    public Context context;

    public DisplayMetrics metrics;
    public int screenHeight, screenWidth;

    public ImageListAdapter(Context context, ArrayList<String> paths) {
        super();
        this.context = context;
        this.paths = paths;
        metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but with attachToRoot false gives the view layout params from
        // the RecyclerView while leaving attachment to it.
        View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imagelist_adapter, viewGroup, false);
        return new ImageViewHolder(view1);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        RequestBuilder<Drawable> requestBuilder;
        // Empty entries skip the memory cache and fall back to the ic_add drawable when the load
        // fails; other paths use Glide's default request.
        if (paths.get(i).equals("")) {
            Log.e("path11111 ", "" + paths.get(i));
            requestBuilder = Glide.with(context)
                    .load(paths.get(i))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_add);
        } else {
            Log.e("path ", "" + paths.get(i));
            requestBuilder = Glide.with(context)
                    .load(paths.get(i));
        }

        requestBuilder.into(imageViewHolder.thumbView);

        // A new listener is created on each bind so it carries the index i used for this binding.
        imageViewHolder.itemView.setOnClickListener(new ThumbClickListener(this, i));
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * This is an inner class rather than a static one because its constructor reads the outer
     * adapter's screenWidth and screenHeight.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView thumbView;
        public RelativeLayout imageContainer;

        public ImageViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.img_thumb);
            imageContainer = view.findViewById(R.id.relative_images);
            // sizes are scaled from a 1080x1920 reference screen
            RelativeLayout.LayoutParams imageContaineradapter_dp = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
            // On a 720x1280 screen the container becomes 720*300/1080 = 200 by 1280*300/1920 = 200
            // px, and the thumbnail becomes 106 by 106 px (115200/1080, truncated).
            imageContaineradapter_dp.width = screenWidth * 300 / 1080;
            imageContaineradapter_dp.height = screenHeight * 300 / 1920;
            imageContainer.setLayoutParams(imageContaineradapter_dp);

            RelativeLayout.LayoutParams thumbViewadapter_dp = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
            thumbViewadapter_dp.width = screenWidth * 160 / 1080;
            thumbViewadapter_dp.height = screenHeight * 160 / 1920;
            thumbView.setLayoutParams(thumbViewadapter_dp);
        }
    }
}
