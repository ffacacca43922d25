/*
 * Tests the home screen and the crop screen it leads to. A picture picked from the gallery may be
 * a file, a content URI without file paths, nothing, or unreadable bytes; a valid one is fitted to
 * the screen, turned upright by its EXIF orientation and handed to CropActivity through
 * SharedState. The pick helper grants storage, clicks the gallery button and checks the picker's
 * request code, then delivers the chosen result, so each test sees only the screen that the result
 * opened. Other tests cover the permission requests each button makes, the back button, and the
 * crop screen's buttons.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.blur.BitmapUtils;
import app.blur.ImageOrientation;
import app.blur.SharedState;
import gami.blur.camera.Advertize.AdvertizeMainFragmetActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    /**
     * Both storage permissions are granted together so that the gallery button goes straight to
     * the picker.
     */
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public StratActivity home;

    @Before
    public void openHome() {
        AppLauncher.installAsOnDevice(RuntimeEnvironment.getApplication());
        home = Robolectric.buildActivity(StratActivity.class).setup().get();
    }

    /** Picks the file as the gallery would hand it back, and returns the screen that opens. */
    public Intent pick(File file) {
        return pick(new Intent().setData(Uri.fromFile(file)));
    }

    /** Hands the gallery's result back to the home screen, and returns the screen that opens. */
    public Intent pick(Intent result) {
        // Granting first skips the permission request, so the next started activity is the picker
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.findViewById(R.id.dslr_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(158, picker.requestCode);
        // Clearing removes the picker from the started list, so the value returned below is only
        // what the result opened, or null when it opened nothing.
        shadowOf(home).clearNextStartedActivities();
        // The result arrives as RESULT_OK with the given intent, which may be null, as the
        // empty-pick test uses.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, result);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A gallery's provider that serves a picture's bytes but has no file path column. */
    public static class PathlessPictures extends ContentProvider {
        /**
         * This field is static because Robolectric builds the provider itself; the test sets the
         * file before the provider is created.
         */
        public static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has only the display name column and no data path column, so a picture
            // from here can be read only through openFile.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{picture.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aPickedPictureIsFittedToTheScreenAndCropped() throws Exception {
        File jpeg = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "pick.jpg"), TestSupport.stripes(400, 300));

        assertEquals(CropActivity.class.getName(), pick(jpeg).getComponent().getClassName());
        // 320 x 470 screen, less 50 dp: 400 x 300 is fitted to 320 wide.
        assertEquals(320, SharedState.sharedBitmap.getWidth());
        // 300 x 320 / 400 = 240: the height shrinks in the same ratio as the width.
        assertEquals(240, SharedState.sharedBitmap.getHeight());
    }

    @Test
    public void aSmallPictureGrowsToFitTheScreen() throws Exception {
        File jpeg = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "small.jpg"), TestSupport.stripes(200, 300));

        pick(jpeg);
        // A 200 x 300 picture is limited by its height: it grows until its height equals
        // availableHeight, and its width stays two thirds of that.
        assertEquals(home.availableHeight, SharedState.sharedBitmap.getHeight());
        assertEquals(home.availableHeight * 2 / 3, SharedState.sharedBitmap.getWidth());
        Bitmap wide = BitmapUtils.scaleBitmap(TestSupport.stripes(80, 90), 100, 100);
        // For 80 x 90 into 100 x 100, the height sets the scale at 100 / 90, and 80 x 100 / 90 =
        // 88.9 is cut to 88.
        assertEquals(88, wide.getWidth());
        assertEquals(100, wide.getHeight());
    }

    @Test
    public void aPictureFromAProviderWithoutFilePathsIsCropped() throws Exception {
        PathlessPictures.picture = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "cloud.jpg"), TestSupport.stripes(400, 300));
        // Registers the provider under the authority used by the content URI below, so the
        // resolver sends the query and openFile to it.
        Robolectric.buildContentProvider(PathlessPictures.class).create("pictures.example");

        Intent crop = pick(new Intent().setData(Uri.parse("content://pictures.example/1")));
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(320, SharedState.sharedBitmap.getWidth());
    }

    @Test
    public void aPickThatBringsNoPictureOpensNothing() {
        SharedState.sharedBitmap = TestSupport.stripes(40, 30);

        // A null result intent carries no data, so the home screen opens nothing, shows the import
        // error toast and finishes.
        assertNull(pick((Intent) null));
        assertEquals(home.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPictureTakenSidewaysIsTurnedUpright() throws Exception {
        File jpeg = TestSupport.writeJpeg(new File(Environment.getExternalStorageDirectory(), "turned.jpg"), TestSupport.stripes(400, 300));
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The EXIF tag alone says 90 degrees while the stored pixels are still 400 x 300, so a
        // result taller than it is wide shows the picture was turned.
        assertEquals(90, ImageOrientation.getRotationDegrees(jpeg.getPath()));
        pick(jpeg);
        assertTrue(SharedState.sharedBitmap.getHeight() > SharedState.sharedBitmap.getWidth());
        // A file that does not exist reads as no rotation rather than as an error.
        assertEquals(0, ImageOrientation.getRotationDegrees(new File(jpeg.getParent(), "missing.jpg").getPath()));
    }

    @Test
    public void anUnreadablePictureShowsTheErrorDialogWhoseOkFinishes() throws Exception {
        File junk = new File(Environment.getExternalStorageDirectory(), "junk.jpg");
        Files.write(junk.toPath(), "not a picture".getBytes());

        assertNull(pick(junk));
        // Bytes that decode to no picture leave SharedState empty and show the import error in a
        // dialog.
        assertNull(SharedState.sharedBitmap);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.import_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's handler runs through the main looper, so the looper is idled before
        // the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsAskForMissingPermissionsFirst() {
        home.findViewById(R.id.manualblur).performClick();
        // With no permissions granted, the manual blur button asks for them, and Robolectric
        // records the request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        assertEquals(103, shadowOf(home).getLastRequestedPermission().requestCode);
        // Both results are 0, which is PERMISSION_GRANTED, so the manual blur action resumes and
        // opens the gallery picker.
        home.onRequestPermissionsResult(103, STORAGE, new int[]{0, 0});
        assertEquals(158, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.album_image).performClick();
        // Without their permissions, the album and camera buttons open nothing, and the camera
        // button's request carries its own code, 58.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.blur_camera).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(58, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.blur_camera).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        home.findViewById(R.id.album_image).performClick();
        assertEquals(MainCameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheHouseAdsAndLeaves() {
        home.onBackPressed();
        assertEquals(AdvertizeMainFragmetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void cropSquareOrTurnedThenNextHandsThePictureToTheEditor() {
        SharedState.sharedBitmap = TestSupport.stripes(400, 300);
        // The crop screen reads the picture from SharedState when it starts and writes the cropped
        // one back when next is pressed.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();

        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.nextbtn).performClick();
        assertEquals(DslaEffectActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        Bitmap square = SharedState.sharedBitmap;
        // A square crop uses the shorter side, so 400 x 300 gives 300 x 300.
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        // The square is the middle of the picture: its centre is the white disc.
        assertEquals(0xffffffff, square.getPixel(150, 150));

        // The second pass starts from the original 400 x 300, not from the 300 x 300 square just
        // handed on: a quarter turn with a free crop gives 300 x 400.
        crop.findViewById(R.id.rotate).performClick();
        crop.findViewById(R.id.free_size).performClick();
        crop.findViewById(R.id.nextbtn).performClick();
        assertNotNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(300, SharedState.sharedBitmap.getWidth());
        assertEquals(400, SharedState.sharedBitmap.getHeight());
    }
}
