/*
 * Tests the save screen, which receives a composite through SharedState. Saving writes the visible
 * part as a JPEG into the app's folder and registers it with MediaStore. A rating prompt then
 * leads to the store page for high stars or to a feedback mail for low ones, and sharing opens a
 * chooser. openOn builds a transparent 200 x 150 picture with an opaque red block of the given
 * size, so the size of what is written shows how it was trimmed.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RatingBar;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.blur.SharedState;
import app.blur.rating.RatingDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {

    /** Opens the save screen on a 200 x 150 composite whose visible part is width x height. */
    public static SaveActivity openOn(int width, int height) {
        // ARGB_8888 bitmaps start fully transparent, so only the red block is visible.
        Bitmap composite = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 30; y < 30 + height; y++) {
            for (int x = 20; x < 20 + width; x++) {
                composite.setPixel(x, y, Color.RED);
            }
        }
        SharedState.sharedBitmap = composite;
        return Robolectric.buildActivity(SaveActivity.class).setup().get();
    }

    public static File[] saved(SaveActivity screen) {
        File[] files = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.saveimagename)).listFiles();
        // listFiles returns null when the folder has not been made yet.
        return files == null ? new File[0] : files;
    }

    public static List<ShadowContentResolver.InsertStatement> inserts(SaveActivity screen) {
        return shadowOf(screen.getContentResolver()).getInsertStatements();
    }

    /** Answers the rating prompt with stars, and returns the screen that opens. */
    public static Intent rate(SaveActivity screen, int stars) {
        RatingDialog prompt = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.ratingBar.setRating(stars);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's listener runs through the main looper, so the screen it opens shows up only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void saveAsksForARatingAndWritesTheVisiblePartToTheGallery() {
        SaveActivity screen = openOn(100, 60);
        screen.findViewById(R.id.save_image_btn).performClick();

        File[] files = saved(screen);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(files[0].getPath());
        // Only the 100 x 60 red block is written, not the 200 x 150 composite around it.
        assertEquals(100, written.getWidth());
        assertEquals(60, written.getHeight());
        assertEquals(files[0].getName() + " Saved in Blur CameraBlur Camera", ShadowToast.getTextOfLatestToast());
        // The data column of the MediaStore row holds the saved file's absolute path.
        assertEquals(files[0].getAbsolutePath(), inserts(screen).get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));

        // A RatingBar wider than its wrap_content width draws more stars than numStars.
        shadowOf(Looper.getMainLooper()).idle();
        RatingBar stars = ((RatingDialog) ShadowDialog.getLatestDialog()).ratingBar;
        int shownWidth = stars.getWidth();
        // UNSPECIFIED is also the value 0, so both specs ask for the bar's natural size, and the
        // shown width must equal it.
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(stars.getMeasuredWidth(), shownWidth);
        assertEquals(5, stars.getNumStars());

        // Four stars open a view intent for the app's store page.
        Intent store = rate(screen, 4);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=gami.blur.camera"), store.getData());
    }

    @Test
    public void aSaveNeverReplacesAnEarlierPicture() throws Exception {
        SaveActivity screen = openOn(100, 60);
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.saveimagename));
        // With 9999 of the 10000 names taken, only Image-42.jpg is free, so the save must land
        // there and leave each one-byte file as it was.
        TestSupport.takeEveryNameBut(folder, 42);
        screen.findViewById(R.id.save_image_btn).performClick();

        TestSupport.assertSavedUnderTheFreeName(folder, 42);
    }

    @Test
    public void aLowRatingOffersAMailInsteadOfTheStore() {
        SaveActivity screen = openOn(100, 60);
        screen.findViewById(R.id.save_image_btn).performClick();

        // One star starts a single activity whose EXTRA_INTENT holds a SENDTO mail, and nothing
        // else is started after it.
        Intent mail = rate(screen, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("We Will Try to give best results..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareOpensAChooserForTheWrittenPicture() {
        SaveActivity screen = openOn(100, 60);
        screen.findViewById(R.id.sharebutton).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream extra must hold the written picture's URI, and the insert with a JPEG type
        // shows the picture was registered for sharing.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/jpeg", inserts(screen).get(0).getContentValues().getAsString("mime_type"));
    }

    @Test
    public void aFullyTransparentPictureIsNotSaved() {
        // A 0 x 0 block leaves every pixel transparent, so nothing is written, inserted or
        // announced.
        SaveActivity screen = openOn(0, 0);
        screen.findViewById(R.id.save_image_btn).performClick();

        assertEquals(0, saved(screen).length);
        assertTrue(inserts(screen).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
