/*
 * Feeds an AdapterView with saved creations: each row shows a Glide-loaded thumbnail for one path,
 * sized in proportion to the screen, and a tap passes the row index back to the hosting
 * MySavedVideoActivity. The screen size is read once in the constructor and reused for every row.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.MySavedVideoActivity;

public class CreationAdapter extends BaseAdapter {


    public LayoutInflater inflater = null;
    public Context context;
    public DisplayMetrics metrics;
    public int screenHeight, screenWidth;
    public ArrayList<String> paths;


    /**
     * Caches the inflater and the screen size in pixels, and keeps the given list by reference
     * rather than copying it.
     */
    public CreationAdapter(Context context, ArrayList<String> paths) {

        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paths = paths;

        metrics = this.context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the path, so callers that need the path must read
        // paths directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a missing row is inflated and a recycled one is reused as is; the sizing below runs
        // on every call either way.
        if (convertView == null)
            vi = inflater.inflate(R.layout.mycreation_adapter, null);

        RelativeLayout mainLay = vi.findViewById(R.id.mainLay);
        ImageView image = vi.findViewById(R.id.image);
        ImageView imageBack = vi.findViewById(R.id.imageBack);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // sizes are scaled from a 1080x1920 reference screen
        LinearLayout.LayoutParams mainLay_dp = (LinearLayout.LayoutParams) mainLay.getLayoutParams();
        // Multiplying before dividing keeps integer precision: on a 720x1280 screen the row
        // becomes 720*540/1080 = 360 px wide and 1280*868/1920 = 578 px tall (578.67 truncated).
        mainLay_dp.width = screenWidth * 540 / 1080;
        mainLay_dp.height = screenHeight * 868 / 1920;
        mainLay.setLayoutParams(mainLay_dp);

        RelativeLayout.LayoutParams imageBack_dp = (RelativeLayout.LayoutParams) imageBack.getLayoutParams();
        imageBack_dp.width = screenWidth * 508 / 1080;
        imageBack_dp.height = screenHeight * 858 / 1920;
        imageBack.setLayoutParams(imageBack_dp);

        RelativeLayout.LayoutParams image_dp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        image_dp.width = screenWidth * 508 / 1080;
        image_dp.height = screenHeight * 858 / 1920;
        image.setLayoutParams(image_dp);

        Glide.with(context).load(paths.get(position)).placeholder(R.drawable.theme_thumb).into(image);

        // The listener is rebuilt on each call so that it captures this call's position; the cast
        // requires the adapter's context to be a MySavedVideoActivity, or a tap throws
        // ClassCastException.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MySavedVideoActivity) context).shareVideo(position);
            }
        });

        return vi;
    }

}
