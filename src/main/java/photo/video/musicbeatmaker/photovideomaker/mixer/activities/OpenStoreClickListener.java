/*
 * Opens the store listing for the app chosen in the grid and closes the prompt. It reads the
 * package name from the adapter's items at the position held by the ShowDialogClickListener and
 * tries a market: URI first. If no activity handles that URI, the ActivityNotFoundException leads
 * to the web store page for the same package. The dialog is dismissed on both paths.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenStoreClickListener implements View.OnClickListener {
    private final ShowDialogClickListener listener;
    OpenStoreClickListener(ShowDialogClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        try {
            listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + listener.adapter.items.get(listener.position).pkgName)));
            listener.adapter.activity.storeDialog.dismiss();
        } catch (ActivityNotFoundException anfe) {
            listener.adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + listener.adapter.items.get(listener.position).pkgName)));
            listener.adapter.activity.storeDialog.dismiss();
            listener.adapter.activity.storeDialog.dismiss();
        }
    }
}
