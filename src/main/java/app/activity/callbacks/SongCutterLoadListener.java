/*
 * Implements c_2 with an empty a(b_2) method; the SongCutterActivity passed to the constructor is
 * neither stored nor used.
 */
package app.activity.callbacks;

import b.c.b.a.a.q.b_2;
import b.c.b.a.a.q.c_2;
import photo.video.musicbeatmaker.photovideomaker.mixer.activities.SongCutterActivity;

public class SongCutterLoadListener implements c_2 {
    public SongCutterLoadListener(SongCutterActivity activity) {
    }

    @Override
    public void a(b_2 status) {

    }
}
