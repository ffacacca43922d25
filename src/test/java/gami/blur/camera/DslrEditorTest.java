/*
 * Drives the blur editor on a 300 x 200 striped picture that is placed in SharedState before the
 * activity is built. Setup waits until firstLoad clears, since the previews are made off the main
 * thread. The tests then check the five effect previews, the clear circle that touches move, the
 * effect buttons and their labels, the sliders and the hand-off to the save screen.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.blur.SharedState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DslrEditorTest {
    public ActivityController<DslaEffectActivity> controller;
    public DslaEffectActivity editor;

    @Before
    public void openEditorOnACroppedPicture() throws Exception {
        // The editor reads the shared picture while it is created, so this assignment must come
        // before buildActivity.
        SharedState.sharedBitmap = TestSupport.stripes(300, 200);
        controller = Robolectric.buildActivity(DslaEffectActivity.class).setup();
        editor = controller.get();
        TestSupport.waitFor(() -> !editor.firstLoad);
    }

    /** Sum of the green steps between neighbours along each row: the less, the smoother. */
    public static long roughness(Bitmap bitmap) {
        // Example: a row whose greens are 255, 0, 120 (yellow, red, then the blue background)
        // gives 255 + 120 = 375, and a blur that evens out neighbours lowers the sum.
        long sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 1; x < bitmap.getWidth(); x++) {
                sum += Math.abs(Color.green(bitmap.getPixel(x, y)) - Color.green(bitmap.getPixel(x - 1, y)));
            }
        }
        return sum;
    }

    public void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the
        // overlay view, as a finger on it would.
        editor.overlayImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public Bitmap shownOverlay() {
        return ((BitmapDrawable) editor.overlayImageView.getDrawable()).getBitmap();
    }

    public int labelColor(int id) {
        return ((TextView) editor.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void fivePreviewsAreMadeAndTheGaussianOverlayIsSmooth() {
        Bitmap input = editor.inputBitmap;
        assertEquals(DslaEffectActivity.completeImageLayout.getWidth(), input.getWidth());
        for (Bitmap effect : new Bitmap[]{editor.gaussianBitmap, editor.motionBitmap, editor.lineBitmap, editor.boxBitmap, editor.pixelBitmap}) {
            assertEquals(input.getWidth(), effect.getWidth());
            assertEquals(input.getHeight(), effect.getHeight());
            assertFalse(effect.sameAs(input));
        }
        // The Gaussian overlay must be more than ten times smoother than the input, a margin that
        // a weak blur would not meet.
        assertTrue(roughness(editor.scaledOverlayBitmap) * 10 < roughness(input));
        assertTrue(roughness(editor.boxBitmap) < roughness(input));
        assertEquals(Color.BLACK, labelColor(R.id.textgaussian));
    }

    @Test
    public void touchingMovesTheClearCircle() {
        touch(MotionEvent.ACTION_DOWN, 40, 40);
        touch(MotionEvent.ACTION_UP, 40, 40);

        Bitmap overlay = shownOverlay();
        // After the touch, the circle is centred at (40, 40), where the overlay is almost fully
        // transparent, while a pixel near the far corner still matches the plain overlay.
        assertTrue(Color.alpha(overlay.getPixel(40, 40)) < 5);
        int farX = overlay.getWidth() - 5, farY = overlay.getHeight() - 5;
        assertEquals(editor.scaledOverlayBitmap.getPixel(farX, farY), overlay.getPixel(farX, farY));
    }

    @Test
    public void choosingAnEffectShowsItAndHighlightsItsOwnLabel() {
        editor.findViewById(R.id.imag_blur_pixl).performClick();
        Bitmap blocks = editor.scaledOverlayBitmap;
        // Each sample (i, 9 - i) walks the diagonal of a 10 x 10 block, so all samples match the
        // block's corner only if pixelation works in blocks of at least that size starting at 0;
        // the block at x = 10 must differ from the one at x = 0.
        for (int i = 0; i < 10; i++) {
            assertEquals(blocks.getPixel(0, 0), blocks.getPixel(i, 9 - i));
            assertEquals(blocks.getPixel(10, 0), blocks.getPixel(10 + i, 9 - i));
        }
        assertNotEquals(blocks.getPixel(0, 0), blocks.getPixel(10, 0));
        assertEquals(Color.BLACK, labelColor(R.id.textpixel));
        assertEquals(Color.WHITE, labelColor(R.id.textgaussian));

        editor.findViewById(R.id.image_blur_motion).performClick();
        assertEquals(Color.BLACK, labelColor(R.id.textmotion));
        assertEquals(Color.WHITE, labelColor(R.id.textgaussian));
    }

    @Test
    public void motionIsMadeAgainAroundTheTouch() throws Exception {
        editor.findViewById(R.id.image_blur_motion).performClick();
        Bitmap before = editor.motionBitmap;
        touch(MotionEvent.ACTION_DOWN, 50, 60);
        // The motion preview is remade on another thread around the touch, so the test waits for
        // canStartTask to come back.
        TestSupport.waitFor(() -> editor.canStartTask);

        assertNotEquals(before, editor.motionBitmap);
        // The touched point keeps the input's colour, while a point 200 pixels to its right is
        // blurred.
        assertEquals(editor.inputBitmap.getPixel(50, 60), editor.motionBitmap.getPixel(50, 60));
        assertNotEquals(editor.inputBitmap.getPixel(250, 60), editor.motionBitmap.getPixel(250, 60));
    }

    @Test
    public void slidersSetTheCircleAndTheOverlaysTransparency() {
        SeekBar transparency = editor.findViewById(R.id.overlay_blur_image_transparency);
        transparency.setProgress(99);
        assertEquals(100, editor.overlayImageView.getImageAlpha());

        editor.blurSeekBar.setProgress(20);
        assertEquals(20, editor.circleRadius);
    }

    @Test
    public void doneOpensTheSaveScreenWithTheComposite() {
        editor.findViewById(R.id.done_save_image).performClick();

        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The composite handed to the save screen has the size of completeImageLayout, not that of
        // the 300 x 200 input.
        assertEquals(DslaEffectActivity.completeImageLayout.getWidth(), SharedState.sharedBitmap.getWidth());
        assertEquals(DslaEffectActivity.completeImageLayout.getHeight(), SharedState.sharedBitmap.getHeight());

        // Coming back from the save screen with ads turned off.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putBoolean("isAdsDisabled", true).commit();
        // Pausing and resuming stands for the return from the save screen, and with ads turned off
        // the editor must stay open.
        controller.pause().resume();
        assertFalse(editor.isFinishing());
    }
}
