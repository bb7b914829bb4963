/*
 * Shows an exit screen with a native ad, a grid of other apps fetched from a server, and dialogs
 * for leaving the app. onCreate builds the layout and the No button. Each onResume requests a
 * native ad and, when online, starts FetchAppsTask. That task posts this app's package name, fills
 * apps from the JSON reply, copies the apps in random order into shuffledApps, and signals handler
 * with message 0. The handler builds the grid on the main thread through AppListAdapter, whose
 * item taps offer to open the chosen app's store page. Pressing back asks whether to quit or
 * return to HomeActivity.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Preconditions;

import b.c.b.a.a.k;
import b.c.b.a.a.l;
import b.c.b.a.b.m.d_2;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;
import app.activity.callbacks.ExitAdListener;
import app.activity.callbacks.ExitNativeAdListener;
import photo.video.musicbeatmaker.photovideomaker.mixer.model.AppEntity;

/**
 * The public list fields are written by FetchAppsTask on a background thread and read on the main
 * thread, and the handler message is the hand-off point between the two.
 */
public class ExitActivity extends Activity {

    /**
     * Looked up only in setupAppGrid, so it stays null until the first grid is built.
     */
    public GridView appGrid;
    public FrameLayout adContainer;
    public ImageView imgNo;
    public Context context;
    /**
     * Written by AppListAdapter.getView for each row it binds, so it holds the holder of the row
     * bound last.
     */
    public ViewHolder holder;
    /**
     * Raw fetch result, filled by fetchRemoteApps and read by the shuffle in FetchAppsTask.
     */
    public ArrayList<AppEntity> apps = new ArrayList();

    /**
     * Replaced rather than cleared, so an adapter still holding the previous list is not changed
     * under it.
     */
    public ArrayList<AppEntity> shuffledApps = new ArrayList<>();
    /**
     * Indices already drawn during one shuffle; rebuilt on every run of FetchAppsTask.
     */
    public ArrayList<Integer> shownIndices;
    /**
     * Created together with the activity on the main thread, so handleMessage runs there; the
     * background task posts here instead of touching views itself.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0, sent when the fetch finishes, is handled; message 99 from a failed
            // task falls through with no effect, and an empty shuffled list builds no grid.
            if (msg.what == 0) {
                if (shuffledApps.size() > 0)
                    setupAppGrid(shuffledApps);
            }
        }
    };

    /**
     * Runs on the calling thread and is called from FetchAppsTask.doInBackground. It posts this
     * app's package name as the "packagename" form field and appends one entry per element of the
     * response's "data" array to activity.apps. It never clears the list. An empty serverUrl
     * makes it do nothing.
     */
    public static void fetchRemoteApps(ExitActivity activity) {
        // No request is made until onResume has set serverUrl to a non-empty value.
        if (!activity.serverUrl.equals("")) {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // Permits all operations, network included, on whichever thread calls this method.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            HttpPost httpPost = new HttpPost(activity.serverUrl);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", activity.context.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                /*Content Json For Listing App*/
                try {
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    // If the request throws, responeJson keeps its previous value and the parsing
                    // below runs on that value.
                    activity.responeJson = EntityUtils.toString(httpEntity);
                } catch (Exception e) {
                    e.toString();
                }
                /*Json Parsing For Listing App*/
                try {
                    JSONObject jsonRootObject = new JSONObject(activity.responeJson);
                    // A reply without a "data" array throws here, so nothing is added for that
                    // reply.
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A missing key throws JSONException and ends the loop; entries added
                        // earlier stay. Example: data = [{A ok}, {B without AppIcon}, {C ok}] adds
                        // only A.
                        String Appname = jsonObject.getString("AppName");
                        String Pkgname = jsonObject.getString("PkgName");
                        String AppIcon = jsonObject.getString("AppIcon");
                        // Entries for this app's own package are skipped. Example: with own
                        // package p, data [{PkgName:p}, {PkgName:q}] adds only q.
                        activity.packageName = activity.getApplicationContext().getPackageName().trim();
                        if (!Pkgname.equals(activity.packageName)) {
                            AppEntity entity = new AppEntity();
                            entity.setAppName(Appname);
                            entity.setPackageName(Pkgname);
                            entity.setAppIcon(AppIcon);
                            activity.apps.add(entity);
                        }
                    }
                } catch (JSONException e) {
                    e.toString();
                }
            } catch (IOException e) {
                e.toString();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Preconditions.checkNotNull(this, getResources().getString(R.string.app_id));

        // Native ad loader with its listeners; video starts unmuted
        String nativeAdUnitId = getString(R.string.google_native_id);
        Preconditions.checkNotNull(this, "context cannot be null");
        // Builds the loader from the native ad unit id; each registration below logs a
        // RemoteException and carries on, so one failure does not stop the others.
        d32 adLoaderBuilder = w22.j.b_4.a(this, nativeAdUnitId, new i9());
        ExitNativeAdListener nativeAdListener = new ExitNativeAdListener(this);
        try {
            adLoaderBuilder.a(new m3(nativeAdListener));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }

        l.a_2 videoOptionsBuilder = new l.a_2();
        videoOptionsBuilder.a = false;
        l videoOptions = videoOptionsBuilder.a();

        // The video options only reach the loader by being wrapped into these ad options, which
        // are then registered.
        b.c.b.a.a.n.c_2.a_2 adOptionsBuilder = new b.c.b.a.a.n.c_2.a_2();
        adOptionsBuilder.e = videoOptions;
        b.c.b.a.a.n.c_2 adOptions = adOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new w0(adOptions));
        } catch (RemoteException e) {
            d_2.d("Failed to specify native ad options", e);
        }

        ExitAdListener adListener = new ExitAdListener(this);
        try {
            adLoaderBuilder.a(new y12(adListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }

        // Stays null if building fails, and then no ad load is issued.
        b.c.b.a.a.c_2 adLoader;
        try {
            adLoader = new b.c.b.a.a.c_2(this, adLoaderBuilder.w0());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        if (adLoader != null) {
            adLoader.a(new b.c.b.a.a.d_2.a_2().a());
        }

        // Read from the system property server.exit.url with a built-in default; it is set on
        // every resume before the task that reads it starts.
        serverUrl = System.getProperty("server.exit.url", "https://www" + "." + "appsdirectory" + "." + "example/"
                + "PhotoMixerVideoEditorZone" + "/" + "VideoExit" + "/" + "videoexit.php");


        // When offline, only the alert is shown and the ad container hidden; no fetch runs, so any
        // grid already shown stays as it was.
        if (!isOnline()) {
            showAlertDialog("Please Connect Internet !!!!");
            adContainer.setVisibility(View.GONE);
        } else {
            // fetchRemoteApps appends to apps, so both lists are emptied before a re-fetch on each
            // resume, only when both are non-empty. The shown grid keeps reading the old shuffled
            // list, so a new one replaces it instead of clearing it.
            if (apps.size() != 0) {
                if (shuffledApps.size() != 0) {
                    apps.clear();
                    shuffledApps = new ArrayList<>();
                }

            }
            // Made visible again in case an earlier offline resume hid it.
            adContainer.setVisibility(View.VISIBLE);

            // A new task instance is created for each resume because an AsyncTask instance can be
            // executed only once.
            ExitActivity.FetchAppsTask task = new FetchAppsTask();
            task.execute();

        }

    }

    /**
     * Registers each asset subview of adView, sets it from the matching value of nativeAd or hides
     * it when that value is null, and only then hands the ad to adView.
     */
    public final void populateNativeAdView(b.c.b.a.a.n.j nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        // Subviews are registered before filling so that the getters below return them.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());

        // Missing text fields use INVISIBLE, so they keep their layout space.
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
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.c());
        }

        // The icon is read from field c of the ad after a cast to d3, so nativeAd must be of that
        // type; a missing icon uses GONE and frees its space.
        if (((d3) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((d3) nativeAd).c.b_4);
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

        // The rating value is passed to the RatingBar as a float.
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

        // Called after every subview has been registered and filled.
        adView.setNativeAd(nativeAd);

        k vc = nativeAd.h();

        // The empty callback is registered only when vc.a() returns true.
        if (vc.a()) {
            vc.a(new k.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }

    // Static helper that fills the given ad view for the given activity
    public static void populateNativeAdView(ExitActivity activity, b.c.b.a.a.n.j nativeAd, UnifiedNativeAdView adView) {
        activity.populateNativeAdView(nativeAd, adView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_exit_playstore);
        // Kept so that fetchRemoteApps can read the package name from it on the background thread.
        context = this;
        adContainer = findViewById(R.id.fl_adplaceholder);

        imgNo = (ImageView) findViewById(R.id.btnNo);
        // Goes to HomeActivity and finishes, so the exit screen does not stay in the back stack.
        imgNo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExitActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                finish();

            }
        });

    }

    /**
     * Null until the first onResume assigns it.
     */
    public String serverUrl;

    /**
     * Shows a one-button alert; setCancelable(false) means only OK closes it, not the back key or
     * a tap outside.
     */
    public void showAlertDialog(String message) {
        final Dialog dialog = new Dialog(ExitActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exitcustom_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView dialog_title = (TextView) dialog
                .findViewById(R.id.dailog_title);
        dialog_title.setText("Alert !");
        TextView dailog_msg = (TextView) dialog.findViewById(R.id.dailog_msg);
        dailog_msg.setText(message);
        FrameLayout frmNo = (FrameLayout) dialog.findViewById(R.id.frmNo);
        // The shared dialog layout has two buttons; the No frame is hidden so that only OK
        // remains.
        frmNo.setVisibility(View.GONE);
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The parameter apps shadows the field, so the adapter and the click handler both read the
     * list passed in (the shuffled one), and each call sets a new adapter in place of the previous
     * one.
     */
    public final void setupAppGrid(final ArrayList<AppEntity> apps) {
        if (apps.size() >= 0) {
            appGrid = (GridView) findViewById(R.id.gvAppList);
            AppListAdapter adapter = new ExitActivity.AppListAdapter(this,
                    R.layout.photo_exit_playstore_item, apps);
            appGrid.setAdapter(adapter);
            appGrid.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adaptorView,
                                        View mainview, final int pos, long id) {
                    final Dialog dialog = new Dialog(ExitActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.exitcustom_layout);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));

                    TextView dialog_title = (TextView) dialog
                            .findViewById(R.id.dailog_title);
                    // pos indexes the same list the adapter shows, so the dialog names the row
                    // that was tapped.
                    dialog_title.setText(apps.get(pos).appName);
                    TextView dailog_msg = (TextView) dialog
                            .findViewById(R.id.dailog_msg);
                    dailog_msg.setText("Do you want to open "
                            + apps.get(pos).appName + " in Google Play Store?");
                    FrameLayout frmNo = (FrameLayout) dialog
                            .findViewById(R.id.frmNo);
                    frmNo.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    FrameLayout frmOk = (FrameLayout) dialog
                            .findViewById(R.id.frmOk);
                    frmOk.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Tries the market: URI first; if no activity can handle it, falls
                            // back to the web store page with the same encoded package name.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + Uri.encode(apps.get(pos).packageName))));

                                dialog.dismiss();

                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id="
                                                + Uri.encode(apps.get(pos).packageName))));
                                dialog.dismiss();
                                dialog.dismiss();

                            }

                        }
                    });
                    dialog.show();

                }
            });

        }
    }

    /**
     * Reset to this app's trimmed package name for every parsed entry before the comparison.
     */
    public String packageName;
    /**
     * Body of the last reply that arrived, kept between fetches.
     */
    public String responeJson;

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a two-choice dialog that cannot be cancelled.
        final Dialog dialog = new Dialog(ExitActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exitcustom_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        TextView dialog_title = (TextView) dialog
                .findViewById(R.id.dailog_title);
        dialog_title.setText("Quit Application?");
        TextView dailog_msg = (TextView) dialog.findViewById(R.id.dailog_msg);
        dailog_msg.setText("Do you want to exit application?");
        FrameLayout frmNo = (FrameLayout) dialog.findViewById(R.id.frmNo);
        // No leaves the app running and returns to HomeActivity, finishing this screen.
        frmNo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExitActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                finish();
                dialog.dismiss();

            }
        });
        FrameLayout frmOk = (FrameLayout) dialog.findViewById(R.id.frmOk);
        frmOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Yes moves the task to the back and then kills this app's own process.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                finish();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    public boolean isOnline() {

        // Returns true only if there is an active network and it reports connected-or-connecting,
        // available and connected; with no active network it returns false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Caches the two child views of a grid row, so a recycled row does not look them up again.
     */
    public static class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

    /**
     * Does the fetch and shuffle off the main thread; results reach the UI through handler, and
     * the overridden pre and post hooks only call super.
     */
    public class FetchAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                ExitActivity.fetchRemoteApps(ExitActivity.this);
                if (apps.size() > 0) {
                    // Take every fetched app exactly once, in random order
                    Random rand = new Random();
                    int length = apps.size();
                    shuffledApps = new ArrayList<>(length);
                    shownIndices = new ArrayList<>(length);
                    for (int i = 0; i < length; ) {
                        int index = rand.nextInt(length);
                        // A repeated index is drawn again without advancing i, so the loop ends
                        // only after length distinct indices.
                        if (shownIndices.contains(index)) {
                            if (shownIndices.contains(index)) {
                                continue;
                            }
                            continue;
                        } else {
                            shownIndices.add(index);
                            AppEntity entity = apps.get(index);
                            shuffledApps.add(entity);
                            ++i;
                        }
                    }
                }
                // Message 0 is sent whether or not any app was fetched; handleMessage checks the
                // size.
                handler.sendMessage(handler.obtainMessage(0));
            } catch (Exception e) {
                // Any exception from the fetch or the shuffle is reported as message 99.
                handler.sendMessage(handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Binds each AppEntity to a row of layoutRes; its context must be an Activity because getView
     * casts it to inflate rows.
     */
    public class AppListAdapter extends ArrayAdapter<AppEntity> {

        public Context context;
        public ArrayList<AppEntity> apps = new ArrayList<>();

        /**
         * The list given here is the same one handed to ArrayAdapter.
         */
        public AppListAdapter(Context context, int layoutRes, ArrayList<AppEntity> apps) {
            super(context, layoutRes, apps);
            this.layoutRes = layoutRes;
            this.context = context;
            this.apps = apps;
        }

        public int layoutRes;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflates only when there is no recycled row; a recycled row gets its holder back
                // from the tag set here.
                view = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
                holder = new ViewHolder();
                holder.iconView = (ImageView) view.findViewById(R.id.imglogo);
                holder.nameView = (TextView) view.findViewById(R.id.txtname);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AppEntity app = this.apps.get(position);
            // Glide loads the icon from the entity's appIcon string into the row's image view,
            // tied to this activity's lifecycle.
            Glide.with(ExitActivity.this).load(app.appIcon).into(holder.iconView);
            holder.nameView.setText(app.appName);
            return view;
        }
    }
}
