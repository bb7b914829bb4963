/*
 * Callback that keeps nothing from its activity and ignores every a(int) call.
 */
package app.video.ads;

import photo.video.musicbeatmaker.photovideomaker.mixer.Catagory.AllVideoListActivity;

public class EmptyAdListener extends b.c.b.a.a.b_2 {
    public EmptyAdListener(AllVideoListActivity activity) {
    }
    
    @Override
    public void a(int i) {
    }
}
