/*
 * Robolectric tests of the album grid and the full-screen viewer, with native graphics so the
 * JPEGs really decode. The first test writes three striped JPEGs into the Blur Camera folder and
 * opens MainCameraActivity. It then taps the middle cell and follows the started intent into
 * DisplayImage. There it checks the page count, the decoded sizes, the starting page,
 * BlurState.albumPosition and the back button. The second test checks for an empty grid, first
 * with no folder and then with an empty one.
 */
package gami.blur.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.blur.BlurState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    public static GridView grid(MainCameraActivity album) {
        return album.findViewById(R.id.gridView1_gellery);
    }

    @Test
    public void theAlbumShowsSavedPicturesAndOpensTheTappedOne() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Blur Camera");
        for (int i = 0; i < 3; i++) {
            TestSupport.writeJpeg(new File(folder, "Image-" + i + ".jpg"), TestSupport.stripes(60 + 20 * i, 40));
        }
        // Overwriting Image-2 with a 2000 by 1500 picture gives the viewer a file larger than the
        // screen, which the size check relies on. The file count stays at three.
        TestSupport.writeJpeg(new File(folder, "Image-2.jpg"), TestSupport.stripes(2000, 1500));
        MainCameraActivity album = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        GridView grid = grid(album);
        assertEquals(3, grid.getChildCount());

        // Position 1 is the middle picture, so the viewer must open on page 1, as getCurrentItem
        // checks below.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(DisplayImage.class.getName(), open.getComponent().getClassName());
        assertTrue(album.isFinishing());

        DisplayImage viewer = Robolectric.buildActivity(DisplayImage.class, open).setup().get();
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        // A full-size photo is decoded no larger than the screen.
        DisplayMetrics screen = viewer.getResources().getDisplayMetrics();
        for (ImageView page : viewer.imageViews) {
            Bitmap shown = ((BitmapDrawable) page.getDrawable()).getBitmap();
            assertTrue(Math.max(shown.getWidth(), shown.getHeight()) <= Math.max(screen.widthPixels, screen.heightPixels));
        }
        assertEquals(1, viewer.viewPager.getCurrentItem());
        // A page change must reach BlurState.albumPosition, so moving to page 2 makes it 2.
        viewer.viewPager.setCurrentItem(2);
        assertEquals(2, BlurState.albumPosition);

        viewer.findViewById(R.id.back).performClick();
        // Back starts the album again instead of only returning, and the viewer finishes itself.
        assertEquals(MainCameraActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withNoSavedPicturesTheGridIsEmpty() {
        MainCameraActivity album = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        // With no folder at all, the adapter has no items.
        assertEquals(0, grid(album).getAdapter().getCount());

        // An existing but empty folder is the second case; here the grid has no child views.
        new File(Environment.getExternalStorageDirectory(), "Blur Camera").mkdirs();
        album = Robolectric.buildActivity(MainCameraActivity.class).setup().get();
        assertEquals(0, grid(album).getChildCount());
        album.findViewById(R.id.All_app_back_main).performClick();
        assertTrue(album.isFinishing());
    }
}
