/*
 * Runs the home screen, whose header buttons open the video list, the saved videos screen and this
 * app's store page, and sets up an interstitial ad when the screen is created. On each onResume
 * with a network up, a DataLoadTask fetches a promoted app list on a background thread, shuffles
 * it and posts message 0 to handler. On the main thread, handler then calls showAppGrid, which
 * adds a block to linkLayout holding a native ad slot and a grid bound by AppGridAdapter. Tapping
 * a grid cell passes the adapter and position to ShowDialogClickListener, which fills storeDialog.
 * appList and shuffledList are written by the background task and read on the main thread.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Preconditions;

import app.activity.callbacks.HomeAdListener;
import app.activity.callbacks.HomeAdLoaderListener;
import app.activity.callbacks.HomeNativeAdListener;
import app.models.AppItem;

import b.c.b.a.a.c_2;
import b.c.b.a.a.d_2;
import b.c.b.a.a.h_2;
import b.c.b.a.a.k;
import b.c.b.a.a.l;
import b.c.b.a.a.n.j;
import b.c.b.a.f.a.d3;
import b.c.b.a.f.a.d32;
import b.c.b.a.f.a.i9;
import b.c.b.a.f.a.m3;
import b.c.b.a.f.a.w0;
import b.c.b.a.f.a.w22;
import b.c.b.a.f.a.y12;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;
import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import photo.video.musicbeatmaker.photovideomaker.mixer.utils.ExpandableHeightGridView;

public class HomeActivity extends Activity {

    /**
     * Set in onCreate, so it refers to the most recently created home screen, and cleared when
     * that screen is destroyed.
     */
    public static HomeActivity instance = null;
    /**
     * Created in onCreate with the ad unit id from R.string.google_full_id and a HomeAdListener;
     * loadInterstitialAd and the creation button both use it.
     */
    public h_2 interstitialAd;

    public ImageView createButton,creationButton,backButton,optionButton;
    /**
     * Set at each onResume before DataLoadTask starts, because fetchAppList posts to this address.
     */
    public String serverUrl;

    /**
     * Filled by fetchAppList, which appends and never clears; onResume clears it before a reload.
     */
    public ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Random permutation of appList built by DataLoadTask; it is the list given to the grid, so
     * AppGridAdapter and the store dialog read it by position.
     */
    public ArrayList<AppItem> shuffledList = new ArrayList<>();
    /**
     * Container that showAppGrid adds to; it is hidden when offline and emptied before each
     * reload.
     */
    public RelativeLayout linkLayout;
    /**
     * Native ad slot inside the block inflated by showAppGrid, assigned there.
     */
    public FrameLayout adPlaceholder;
    /**
     * Holder of the row last bound by AppGridAdapter.getView; each call overwrites it, so its
     * value is only meaningful within that call.
     */
    public AppViewHolder viewHolder;
    /**
     * appList indexes in the order the shuffle drew them, used to reject an index drawn twice.
     */
    public ArrayList<Integer> shuffledOrder;
    /**
     * Raw body of the last server reply, which fetchAppList parses.
     */
    public String responseBody;
    /**
     * This app's package name, trimmed, used to drop the app's own entry from the fetched list.
     */
    public String packageName;
    /**
     * Set to this activity in onCreate; AppGridAdapter casts it to Activity to get an inflater, so
     * it must stay an Activity.
     */
    public Context appContext;

    /**
     * Static entry point used by DataLoadTask; it delegates to the instance method.
     */
    public static void fetchAppList(HomeActivity activity) {
        activity.fetchAppList();
    }

    /**
     * The call resolves to the static two-argument overload, so activity serves only as the
     * receiver expression.
     */
    public static void populateNativeAdView(HomeActivity activity, j nativeAd, UnifiedNativeAdView adView) {
        activity.populateNativeAdView(nativeAd, adView);
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views. Only what 0 is handled: message 99 from a failed load is ignored, and an
     * empty shuffled list shows no grid.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (shuffledList.size() > 0) {
                    showAppGrid(shuffledList);
                }
            }
        }
    };
    /**
     * Replaced on each grid tap by ShowDialogClickListener; the cancel and open listeners dismiss
     * whichever dialog it holds at that moment.
     */
    public Dialog storeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        instance = HomeActivity.this;
        // The ad unit id and listener are attached before the first load request is made.
        interstitialAd = new h_2(HomeActivity.this);
        interstitialAd.a(getString(R.string.google_full_id));
        interstitialAd.a(new HomeAdListener(HomeActivity.this));
        loadInterstitialAd();

        createButton = (ImageView)findViewById(R.id.ic_create);
        creationButton = (ImageView)findViewById(R.id.ic_creation);
        backButton = (ImageView)findViewById(R.id.ivback);
        // The back icon is hidden and the option icon gets the rate drawable, which matches its
        // click action below.
        backButton.setVisibility(View.GONE);
        optionButton = (ImageView)findViewById(R.id.ivoption);
        optionButton.setImageResource(R.drawable.rate);

        linkLayout = (RelativeLayout)findViewById(R.id.link_layout);
        appContext = HomeActivity.this;
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HomeActivity.this,AllVideoListActivity.class);
                startActivity(i);
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(HomeActivity.this,MySavedVideoActivity.class);
                startActivity(i);
                // The interstitial step runs only when interstitialAd.a() returns true, and it
                // follows the start of the saved videos screen.
                if (interstitialAd.a()) {
                    interstitialAd.a_5.c();
                }
            }
        });
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens this app's own listing through a market: URI; when no installed
                    // activity handles it, the ActivityNotFoundException is caught and a toast is
                    // shown instead.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                }catch(ActivityNotFoundException ex)
                {
                    Toast.makeText(HomeActivity.this,"You don't have Google Play installed",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Registers every asset view with adView, fills each one from the ad and hides those whose
     * asset is null, and only then calls setNativeAd at the end.
     */
    public static void populateNativeAdView(j nativeAd,
                                      UnifiedNativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

        // Optional assets are hidden when they are missing.
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView)adView.getCallToActionView()).setText(nativeAd.c());
        }

        // The icon is read through a cast to d3, so nativeAd must be of that type or a
        // ClassCastException is thrown; GONE, unlike the INVISIBLE used for the other assets,
        // frees the icon's space.
        if (((d3) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((d3) nativeAd).c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }

        // The rating arrives as a number object and is converted with floatValue for the
        // RatingBar.
        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Attach the ad to the populated view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        k vc = nativeAd.h();

        if (vc.a()) {

            // Pass a video lifecycle callback to the video controller.
            vc.a(new k.a_2() {
                @Override
                public void a() {
                    // Video events are not handled.
                }
            });

        }
    }
    /**
     * Builds a fresh request on each call; onCreate makes the first load.
     */
    public void loadInterstitialAd() {
        interstitialAd.a_5.a(new d_2.a_2().a().a);
    }
    /**
     * Returns false when there is no active network. Otherwise the network must be connecting or
     * connected, available, and connected, so a network that is still only connecting yields
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();
    }
    /**
     * Runs fetchAppList and the shuffle off the main thread, then reports through handler, since
     * views can only be changed on the main thread.
     */
    public class DataLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // The network work happens here; fetchAppList appends to appList, which onResume
                // has already cleared.
                fetchAppList(HomeActivity.this);
                if (appList.size() > 0) {
                    Random RNG = new Random();
                    shuffledList = new ArrayList<>(appList.size());

                    shuffledOrder = new ArrayList<>(appList.size());

                    // Draws random indexes until every index of appList has been taken once, so
                    // shuffledList is a permutation. For example, with 3 items the draws 2, 2, 0,
                    // 1 give the order [2, 0, 1]; the repeated 2 does not advance i.
                    for (int i = 0; i < appList.size();){
                        int random = RNG.nextInt(appList.size());

                        //Avoid duplicates being added
                        if(shuffledOrder.contains(random)) {
                            shuffledOrder.contains(random);
                        }
                        else{
                            shuffledOrder.add(random);
                            AppItem item = appList.get(random);
                            shuffledList.add(item);
                            i = i + 1;
                        }
                    }
                }
                // Sent even when appList is empty; the handler then shows nothing.
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                // Any exception during loading or shuffling becomes message 99, which handler does
                // not act on.
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if instance still points here, so a newer home screen created before this
        // one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens ExitActivity instead of the default behaviour, and finish removes this
        // screen.
        Intent intent = new Intent(HomeActivity.this, ExitActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The system property server.home.url overrides the server address, and the built-in
        // default is used otherwise. It is set before the task starts because fetchAppList posts
        // to it.
        serverUrl = System.getProperty("server.home.url", "http://www" + "." + "appcatalog" + "." + "example" + "/" + "PhotoMixerVideoEditorZone" + "/" + "VideoHome" + "/" +"videofront.php");
        if (isNetworkAvailable()) {
            // Old results are dropped before reloading so the appending fetch does not duplicate
            // entries; the clear happens only when both lists are non-empty.
            if (appList.size() != 0 && shuffledList.size() != 0) {
                appList.clear();
                shuffledList.clear();
            }
            linkLayout.setVisibility(View.VISIBLE);
            // Removes the block added by the previous showAppGrid, so each resume shows a single
            // grid.
            linkLayout.removeAllViews();
            DataLoadTask task = new DataLoadTask();
            task.execute();
        } else {
            // When offline, the grid area is hidden and no load starts.
            linkLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Called on the main thread by handler. It adds one inflated block to linkLayout, starts a
     * native ad load for that block and fills the block's grid from the list passed in.
     */
    public final void showAppGrid(ArrayList<AppItem> shuffledList) {
        if (shuffledList.size() >= 0) {
            LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            c_2 adLoader = null;
            View addView = layoutInflater.inflate(R.layout.photo_front_link_layout, null);
            linkLayout.addView(addView);
            adPlaceholder = addView.findViewById(R.id.fl_adplaceholder);
            Preconditions.checkNotNull(this, this.getResources().getString(R.string.app_id));
            String nativeAdUnitId = getString(R.string.google_native_id);
            Preconditions.checkNotNull(this, "context cannot be null");

            // Build the native ad loader: listener, ad options and ad listener.
            d32 builder = w22.j.b_4.a(this, nativeAdUnitId, new i9());
            HomeNativeAdListener nativeAdListener = new HomeNativeAdListener(this);
            try {
                builder.a(new m3(nativeAdListener));
            } catch (RemoteException e) {
                b.c.b.a.b.m.d_2.d("Failed to add google native ad listener", e);
            }

            l.a_2 videoOptionsBuilder = new l.a_2();
            videoOptionsBuilder.a = false;
            l videoOptions = videoOptionsBuilder.a();
            b.c.b.a.a.n.c_2.a_2 optionsBuilder = new b.c.b.a.a.n.c_2.a_2();
            optionsBuilder.e = videoOptions;
            b.c.b.a.a.n.c_2 adOptions = optionsBuilder.a();
            try {
                builder.a(new w0(adOptions));
            } catch (RemoteException e) {
                b.c.b.a.b.m.d_2.d("Failed to specify native ad options", e);
            }

            HomeAdLoaderListener adLoaderListener = new HomeAdLoaderListener(this);
            try {
                builder.a(new y12(adLoaderListener));
            } catch (RemoteException e) {
                b.c.b.a.b.m.d_2.d("Failed to set AdListener.", e);
            }

            try {
                // If building fails, adLoader stays null and no ad request is sent.
                adLoader = new c_2(this, builder.w0());
            } catch (RemoteException e) {
                b.c.b.a.b.m.d_2.c("Failed to build AdLoader.", e);
            }
            if (adLoader != null) {
                adLoader.a(new d_2.a_2().a());
            }

            ExpandableHeightGridView gridView = (ExpandableHeightGridView) addView.findViewById(R.id.bottom_gridview);
            TextView textView = (TextView)addView.findViewById(R.id.ad_txt);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(HomeActivity.this, Activity_Policy.class));
                }
            });
            // The adapter keeps the same list object that was passed in, and rows read it by
            // position.
            AppGridAdapter appGridAdapter = new AppGridAdapter(appContext, R.layout.photo_front_listitem, shuffledList);
            gridView.setAdapter(appGridAdapter);
            gridView.setExpanded(true);
        }
    }
    /**
     * Adapter for the promoted apps grid; items holds the list given to the constructor, and
     * activity is the enclosing HomeActivity that the click listeners reach through.
     */
    public class AppGridAdapter extends ArrayAdapter<AppItem> {
        public int layoutResId;
        public Context context;
        public ArrayList<AppItem> items = new ArrayList<>();
        public final HomeActivity activity = HomeActivity.this;

        public AppGridAdapter(Context context, int layoutResourceId, ArrayList<AppItem> items) {
            super(context, layoutResourceId, items);
            this.layoutResId = layoutResourceId;
            this.context = context;
            this.items = items;
        }

        /**
         * Reuses convertView and its tagged holder when there is one, so only new rows are
         * inflated. context must be an Activity because of the cast.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                // inflate the layout
                LayoutInflater inflater = ((Activity)context ).getLayoutInflater();
                convertView = inflater.inflate(layoutResId, parent, false);

                // well set up the ViewHolder
                viewHolder = new AppViewHolder();
                viewHolder.icon = (ImageView)convertView.findViewById(R.id.bottom_icon);
                viewHolder.name = (TextView)convertView.findViewById(R.id.bottom_name);
                viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.app_lay);

                // store the holder with the view.
                convertView.setTag(viewHolder);
            }else{
                // avoid unnecessary calls to findViewById() on each row
                viewHolder = (AppViewHolder) convertView.getTag();
            }

            // Set data.
            AppItem item = items.get(position);
            // Glide loads the icon from the item's appIcon string into the holder's image view.
            Glide.with(HomeActivity.this).load(item.appIcon).into(viewHolder.icon);
            viewHolder.name.setText(item.appName);

            // A new listener is made on every bind and captures the current position, so a
            // recycled row opens the dialog for the app it now shows.
            viewHolder.layout.setOnClickListener(new ShowDialogClickListener(this,position));

            return convertView;
        }
    }
    /**
     * Caches a row's three views in the row's tag so that each is looked up only once.
     */
    public static class AppViewHolder {
        public ImageView icon;
        public TextView name;
        public LinearLayout layout;
    }
    // Loads the promoted app list from the server, skipping this app itself.
    public final void fetchAppList() {
        // Runs on the DataLoadTask thread. It posts a single form field, packagename, and expects
        // a JSON object whose data array holds objects with AppName, PkgName and AppIcon strings.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(serverUrl);
            try {
                List<NameValuePair> nameValuePair = new ArrayList<>(3);
                nameValuePair.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

            } catch (IOException e) {
                // If the form cannot be encoded, nothing is sent and appList is left unchanged.
                return;
            }
            try {
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                // The body is kept in responseBody for the parsing below.
                responseBody = EntityUtils.toString(httpEntity);
            } catch (Exception e) {
                e.toString();
            }

            try {
                Log.i("Response : ", responseBody);
                JSONObject responseJson = new JSONObject(responseBody);
                JSONArray responseJsonArray = responseJson.getJSONArray("data");
                for (int i = 0; i < responseJsonArray.length(); i++) {
                    JSONObject jsonObject = responseJsonArray.getJSONObject(i);
                    String appName = jsonObject.getString("AppName");
                    String pkgName = jsonObject.getString("PkgName");
                    String appIcon = jsonObject.getString("AppIcon");
                    Context context = getApplicationContext();
                    packageName = context.getPackageName().trim();
                    // Entries for this app's own package are skipped; for example, of three
                    // entries where one PkgName equals this package, two are appended.
                    if ((pkgName.equals(packageName)) == false) {
                        AppItem appListItem = new AppItem();
                        appListItem.appName = appName;
                        appListItem.pkgName = pkgName;
                        appListItem.appIcon = appIcon;
                        appList.add(appListItem);
                    }
                }
            } catch (JSONException e) {
                // A malformed reply ends parsing, and entries already appended stay in appList.
                return;
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
