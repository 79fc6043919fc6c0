/*
 * Robolectric tests that launch MainActivity, take its MyKinjiofe1Eng view, and check it by
 * drawing frames onto a shadow canvas and reading back the drawn texts. Each frame() call draws
 * once and may advance the view, so the number of frame() calls in a test sets the expected term
 * count, while touch() moves the view through running, stopped and reset.
 */
package jp.raltarex.wuena.mykinjiofe1eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private MyKinjiofe1Eng view;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view is taken as the first child of the content frame, so the test assumes the
        // activity sets it as the whole content view.
        view = (MyKinjiofe1Eng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // One frame, as the screen would draw it; returns the canvas description, then each text drawn on a line.
    private String frame() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The canvas description comes first, so two frames compare equal only when both the
        // drawing operations and the texts match.
        StringBuilder texts = new StringBuilder(drawn.getDescription());
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.append('\n').append(drawn.getDrawnTextEvent(i).text);
        }
        // The trailing newline lets contains("\n...\n") match the last text as a whole line too.
        return texts.append('\n').toString();
    }

    private void touch() {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    }

    @Test
    public void launchShowsThePanelBelowTheTitleBarAndStoresTheDpi() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("MyKinjiofe1Eng", activity.getSupportActionBar().getTitle());
        View content = activity.findViewById(android.R.id.content);
        assertEquals(content.getWidth(), view.getWidth());
        assertEquals(content.getHeight(), view.getHeight());
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
    }

    @Test
    public void eachFrameAddsOneTermAndDrawsThePictureAt320OverDpi() {
        String idle = frame();
        assertTrue(idle.contains("\nNumber of terms =1\n") && idle.contains("\n＝1.0\n"));
        // The shown sums are partial sums of 1/k!, for example 1 + 1 + 1/2 = 2.5 at three terms;
        // with the default dpi of 160, 320/160 gives the 2.0 scale.
        assertTrue(idle.contains("drawable/euler") && idle.contains("post=[scale 2.0 2.0]"));
        touch();
        String first = frame();
        assertTrue(first.contains("\nNumber of terms =2\n") && first.contains("\n＝2.0\n"));
        assertTrue(frame().contains("\n＝2.5\n"));
        String third = frame();
        assertTrue(third.contains("\nNumber of terms =4\n") && third.contains("\n＝2.6666666666666665\n"));
    }

    @Test
    public void aDpiOfZeroDrawsThePictureUnscaled() {
        MainActivity.ritsu = 0;
        String drawn = frame();
        // With ritsu at zero, no scaling matrix appears in the description.
        assertTrue(drawn.contains("drawable/euler") && !drawn.contains("matrix"));
    }

    @Test
    public void touchesRunStopAndReset() {
        frame();
        assertFalse(view.isDirty());
        touch();
        // The idle frame showed one term, so these 20 frames reach 21 terms and the next frame
        // reaches 22, whose sum prints as 2.7182818284590455.
        for (int i = 0; i < 20; i++) {
            assertTrue(view.isDirty());
            frame();
        }
        assertTrue(frame().contains("\n＝2.7182818284590455\n"));
        touch();
        String stopped = frame();
        assertTrue(stopped.contains("\nNumber of terms =22\n"));
        assertEquals(stopped, frame());
        assertFalse(view.isDirty());
        touch();
        String afterReset = frame();
        assertTrue(afterReset.contains("\nNumber of terms =1\n") && afterReset.contains("\n＝1.0\n"));
        assertEquals(afterReset, frame());
    }
}
