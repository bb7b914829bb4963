package photo.video.musicbeatmaker.photovideomaker.mixer.activities;

import android.view.View;

/**
 * Closes the store prompt held in the activity's storeDialog without opening anything.
 */
class CancelClickListener implements View.OnClickListener {
    private final ShowDialogClickListener listener;
    CancelClickListener(ShowDialogClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View view) {
        listener.adapter.activity.storeDialog.dismiss();
    }
}
