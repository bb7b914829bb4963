/*
 * Checks that RoundProgressView, called through the c_2 type, places its filled rectangle from the
 * laid-out size, its padding and progress over max. With width 310 and 50 of 200, the right edge
 * is (310 − padding) × 50 / 200, a quarter of the width inside the padding.
 */
package app.ui.progress;

import static org.junit.Assert.assertEquals;

import b.d.a.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundProgressViewTest {
    @Test
    public void progressSizesTheFilledBarToTheLaidOutWidth() {
        RoundProgressView view = new RoundProgressView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 310, 40);
        // setMax and setProgress are called through the c_2 type rather than on the view class.
        c_2 progress = view;
        progress.setMax(200);
        progress.setProgress(50);
        assertEquals(view.padding, view.progressRect.left, 0.001);
        assertEquals((310 - view.padding) * 50 / 200, view.progressRect.right, 0.001);
        assertEquals(40 - view.padding, view.progressRect.bottom, 0.001);
    }
}
