/*
 * Finishes SocialShareActivity when the no-argument a() callback from b_2 arrives; a(int) and d()
 * are empty, so those callbacks leave the screen open.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.SocialShareActivity;

public class SocialShareAdListener extends b_2 {
    public final SocialShareActivity activity;

    public SocialShareAdListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code) {

    }

    @Override
    public void d() {

    }

    @Override
    public void a() {
        activity.finish();
    }
}
