/*
 * Subclasses b_2 with only an empty a(int) override; the ExitActivity passed in is not kept.
 */
package app.activity.callbacks;

import b.c.b.a.a.b_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.ExitActivity;

public class ExitAdListener extends b_2 {
    public ExitAdListener(ExitActivity exitActivity) {
    }

    @Override
    public void a(int code) {

    }
}
