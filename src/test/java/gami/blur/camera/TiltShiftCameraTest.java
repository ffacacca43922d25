/*
 * Tests the tilt-shift camera screen. Its sliders set CameraView's blur values and the overlay
 * markers. A picked picture replaces the live feed and can be sized, turned and closed, and
 * captures are saved into the Blur Camera folder. A video gets a new surface for each GL context.
 * Other tests open the camera through a shadow whose open throws, press back, and run every shader
 * pair through glslangValidator.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.blur.BlurState;
import app.camera.ShaderSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiltShiftCameraTest {
    public MainActivity camera;

    @Before
    public void openCamera() {
        AppLauncher.installAsOnDevice(RuntimeEnvironment.getApplication());
        camera = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public void pickPicture(int width, int height) throws Exception {
        File jpeg = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "still.jpg"), TestSupport.stripes(width, height));
        camera.findViewById(R.id.open_gellery).performClick();
        // The gallery button asks for ACTION_GET_CONTENT, and the result hands back a file: URI to
        // the written JPEG.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    public static boolean marked(Bitmap overlay, int row) {
        // A row counts as marked when the overlay's middle pixel in that row has any alpha.
        return Color.alpha(overlay.getPixel(overlay.getWidth() / 2, row)) > 0;
    }

    @Test
    public void slidersSetTheBlurAndMoveTheMarkers() {
        ((SeekBar) camera.findViewById(R.id.seekYbar_image)).setProgress(750);
        ((SeekBar) camera.findViewById(R.id.seekRbar_image)).setProgress(400);
        ((SeekBar) camera.findViewById(R.id.seekSbar_image)).setProgress(200);
        ((SeekBar) camera.findViewById(R.id.seekCbar_image)).setProgress(250);
        CameraView view = camera.cameraView;
        assertEquals(0.5f, view.tiltX, 1e-6);
        assertEquals(0.1f, view.blurRadius, 1e-6);
        assertEquals(0.2f, view.tiltZ, 1e-6);
        assertEquals(0.5f, view.intensity, 1e-6);

        // The frame fills 320 x 400 pixels, as onDrawFrame would leave it.
        view.viewportWidth = 320;
        view.viewportHeight = 400;
        Bitmap overlay = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // The flag is static and shared, so it is switched off only for this draw and put back at
        // once, leaving other tests unaffected.
        boolean circles = BlurState.limitSizeEnabled;
        BlurState.limitSizeEnabled = false;
        camera.overlayView.draw(new Canvas(overlay));
        BlurState.limitSizeEnabled = circles;
        // Centre 0.5, band edges 0.3 and 0.7, full blur 0.05 / 0.1 further out: -0.2 (and 1.2, off the frame).
        for (int row : new int[]{300, 260, 340, 160}) {
            assertTrue("row " + row, marked(overlay, row));
        }
        // Rows 200 and 380 lie between markers and must stay clear.
        assertTrue(!marked(overlay, 200) && !marked(overlay, 380));

        camera.findViewById(R.id.allmenuButton).performClick();
        camera.rangeButton.performClick();
        circles = BlurState.limitSizeEnabled;
        camera.rangeButton.performClick();
        // A press of the range button flips limitSizeEnabled, and after the press the two flags
        // differ.
        assertNotEquals(circles, BlurState.limitSizeEnabled);
        assertNotEquals(BlurState.limitSizeEnabled, BlurState.fullSizeEnabled);
    }

    @Test
    public void aPickedPictureReplacesTheCameraLimitedTo1280() throws Exception {
        pickPicture(2000, 1500);
        CameraView view = camera.cameraView;
        // The picked 2000 x 1500 picture is kept whole as originalBitmap, while scaledBitmap is
        // capped at 1280 wide: 1500 x 1280 / 2000 = 960.
        assertEquals(2000, view.originalBitmap.getWidth());
        assertEquals(1280, view.scaledBitmap.getWidth());
        assertEquals(960, view.scaledBitmap.getHeight());
        // With a picture loaded, the save button takes the place of the capture button.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.save_btn).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.cap_photo).getVisibility());

        camera.findViewById(R.id.image_size).performClick();
        // The size button alternates, first to full size and then back to the limit, naming the
        // resulting size in a toast.
        assertEquals("Full size\n2000x1500", ShadowToast.getTextOfLatestToast());
        camera.findViewById(R.id.image_size).performClick();
        assertEquals("Limit size\n1280x960", ShadowToast.getTextOfLatestToast());

        camera.findViewById(R.id.rotate_screen).performClick();
        // Rotating turns the scaled picture a quarter, so its width becomes the former height,
        // 960.
        assertEquals(960, view.scaledBitmap.getWidth());
        camera.findViewById(R.id.close_tab).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cap_photo).getVisibility());
    }

    @Test
    public void captureSavesTheNextRenderedFrameIntoBlurCamera() {
        camera.findViewById(R.id.cap_photo).performClick();
        // The flash view appears at once, and the file is written once a rendered frame comes back
        // through frameCallback.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.flashView).getVisibility());
        // What onDrawFrame does with the frame it has read back.
        camera.cameraView.frameCallback.onBitmapReady(TestSupport.stripes(300, 200));
        // Idles the looper so that any work the callback posted to the main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = new File(Environment.getExternalStorageDirectory(), "Blur Camera").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(200, saved.getWidth());
        // The 300 x 200 frame is saved as 200 x 300, turned a quarter.
        assertEquals(300, saved.getHeight());
        assertTrue(BlurState.savedPath.startsWith("Tilt-Shift-"));
        assertEquals(BlurState.savedPath, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCaptureNeverReplacesAnEarlierPicture() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Blur Camera");
        // Only Image-7.jpg is free among the 10000 names, so the capture must be saved there
        // without touching the others.
        TestSupport.takeEveryNameBut(folder, 7);
        camera.findViewById(R.id.cap_photo).performClick();
        camera.cameraView.frameCallback.onBitmapReady(TestSupport.stripes(300, 200));

        TestSupport.assertSavedUnderTheFreeName(folder, 7);
    }

    @Test
    public void theCameraPreviewsThoughItReportsNoWhiteBalanceSettings() {
        // Robolectric's camera reports no white balance modes, and the preview must still start
        // without an error dialog.
        assertNull(camera.cameraView.camera.getParameters().getSupportedWhiteBalance());
        assertTrue(shadowOf(camera.cameraView.camera).isPreviewing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aVideoGetsASurfaceOnTheTextureOfEachNewGlContext() {
        Uri clip = Uri.parse("file:///clip.mp4");
        // ShadowMediaPlayer accepts only data sources registered with media info; this one lasts
        // 1000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(camera, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CameraView view = camera.cameraView;
        // onSurfaceCreated with null GL arguments stands for the first context being made.
        view.onSurfaceCreated(null, null);
        view.playVideo(clip);
        view.onDrawFrame(null);
        Surface first = view.surface;

        // A pause and resume make the GL context anew.
        view.onSurfaceCreated(null, null);
        view.onDrawFrame(null);
        // The second context must bring a new Surface, so that the video is not left drawing into
        // the texture of the lost one.
        assertNotSame(first, view.surface);
    }

    /** A camera that another app holds: opening it fails as Android's does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatFailsToOpenOffersRetry() {
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(error).getMessage().toString().startsWith("Failed to connect"));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Retry tries to open the camera again, which fails again and shows a second, new dialog.
        assertNotEquals(error, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backOpensTheHomeScreen() {
        camera.onBackPressed();
        assertEquals(StratActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void everyShaderProgramCompilesAndLinks() throws Exception {
        // Each pair is a vertex shader followed by a fragment shader, both read from the raw
        // resources.
        int[][] programs = {{R.raw.flip, R.raw.conv}, {R.raw.btex, R.raw.blur}, {R.raw.quad, R.raw.fina},
                {R.raw.flip, R.raw.copy}, {R.raw.quad, R.raw.copy}, {R.raw.line_vert, R.raw.line_frag},
                {R.raw.prefilter_vert, R.raw.prefilter_frag}};
        Path dir = Files.createTempDirectory("shaders");
        for (int[] program : programs) {
            // The .vert and .frag extensions tell glslangValidator each file's stage, and the same
            // two files are overwritten for every pair.
            Path vertex = Files.writeString(dir.resolve("a.vert"), ShaderSource.read(camera, program[0]));
            Path fragment = Files.writeString(dir.resolve("a.frag"), ShaderSource.read(camera, program[1]));
            // -l links the two stages into one program, so mismatches between them fail too; the
            // tool must be on the path.
            Process check = new ProcessBuilder("glslangValidator", "-l", vertex.toString(), fragment.toString())
                    .redirectErrorStream(true).start();
            String output = new String(check.getInputStream().readAllBytes());
            // A non-zero exit fails the test, with the tool's combined output as the message.
            assertEquals(output, 0, check.waitFor());
        }
        assertNotNull(camera.cameraView);
    }
}
