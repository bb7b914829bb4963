/*
 * Shows a confirmation dialog for one grid app when its cell is tapped. Each click builds a new
 * Dialog and stores it in the activity's storeDialog, where CancelClickListener and
 * OpenStoreClickListener find it to dismiss it. Both listeners receive this listener, and through
 * it the adapter and position, to reach that dialog and the app item.
 */
package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import photo.video.musicbeatmaker.photovideomaker.mixer.R;

class ShowDialogClickListener implements View.OnClickListener {
    final HomeActivity.AppGridAdapter adapter;
    final int position;
    ShowDialogClickListener(HomeActivity.AppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.storeDialog = new Dialog(adapter.activity);
        adapter.activity.storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable, so back presses and outside taps leave it open; only its
        // two buttons close it.
        adapter.activity.storeDialog.setCancelable(false);
        adapter.activity.storeDialog.setContentView(R.layout.exitcustom_layout);
        // The window background is made transparent so that only the layout's own drawing shows.
        adapter.activity.storeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView dailog_title = adapter.activity.storeDialog.findViewById(R.id.dailog_title);
        TextView dailog_msg = adapter.activity.storeDialog.findViewById(R.id.dailog_msg);
        dailog_title.setText(adapter.items.get(position).appName);
        dailog_msg.setText("Do you want to open " + adapter.items.get(position).appName + " in Google Play Store?");
        FrameLayout layout_cancel = adapter.activity.storeDialog.findViewById(R.id.frmNo);
        FrameLayout layout_Ok = adapter.activity.storeDialog.findViewById(R.id.frmOk);
        layout_cancel.setOnClickListener(new CancelClickListener(this));
        layout_Ok.setOnClickListener(new OpenStoreClickListener(this));
        adapter.activity.storeDialog.show();
    }
}
