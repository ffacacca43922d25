package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Pictures that the tests make, and waiting for work that the app hands to other threads.
 */
public class TestSupport {

    /** Vertical stripes of 10 pixels, red and yellow on blue, with a white disc in the middle. */
    public static Bitmap stripes(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(30, 120, 200));
        Paint paint = new Paint();
        for (int x = 0; x < width; x += 20) {
            paint.setColor(x % 40 == 0 ? Color.YELLOW : Color.RED);
            canvas.drawRect(x, 0, x + 10, height, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 5f, paint);
        return picture;
    }

    public static File writeJpeg(File file, Bitmap picture) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Takes every name Image-0.jpg to Image-9999.jpg in the folder but the free one, with one byte each. */
    public static void takeEveryNameBut(File folder, int free) throws IOException {
        folder.mkdirs();
        for (int i = 0; i < 10000; i++) {
            if (i != free) {
                Files.write(new File(folder, "Image-" + i + ".jpg").toPath(), new byte[]{1});
            }
        }
    }

    /** Checks that a save left every earlier picture whole and wrote its own under the free name. */
    public static void assertSavedUnderTheFreeName(File folder, int free) {
        for (int i = 0; i < 10000; i++) {
            if (i != free) {
                assertEquals("Image-" + i, 1, new File(folder, "Image-" + i + ".jpg").length());
            }
        }
        assertNotNull(BitmapFactory.decodeFile(new File(folder, "Image-" + free + ".jpg").getPath()));
    }

    /** Runs the main looper, giving background threads time, until done or ten seconds pass. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
