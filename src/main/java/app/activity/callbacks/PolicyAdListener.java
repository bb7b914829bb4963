/*
 * Finishes Activity_Policy when the no-argument a() callback from b_2 fires, so the screen closes
 * only after that call; a(int) does nothing.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.Activity_Policy;

public class PolicyAdListener extends b_2 {
    public final Activity_Policy activity;

    public PolicyAdListener(Activity_Policy activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code) {

    }

    @Override
    public void a() {
        activity.finish();
    }
}
