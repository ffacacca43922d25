/*
 * Shows SharedState.sharedBitmap full screen with a banner ad and lets the user save or share it.
 * Saving takes the bitmap back out of the preview ImageView and trims its transparent border with
 * cropToContent. It then writes a JPEG under external storage and registers it with the media
 * scanner and MediaStore. Sharing instead draws the whole frame layout through its drawing cache,
 * writes that into a new MediaStore row and passes the content URI to a chooser. Both paths store
 * their bitmap in savedBitmap, and shareImage recycles whatever is there before replacing it.
 */
package gami.blur.camera;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.blur.SaveBackClickListener;
import app.blur.SaveButtonListener;
import app.blur.SaveDoneListener;
import app.blur.ScanCompletedListener;
import app.blur.rating.OnLowRatingListener;
import app.blur.rating.OnRateListener;
import app.blur.rating.RatingDialog;
import app.blur.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Random;

public class SaveActivity extends AppCompatActivity
        implements OnRateListener, OnLowRatingListener {
    public AdView adView;
    public Bitmap savedBitmap;

    public FrameLayout drawingLayout;
    public ImageView previewImage;
    public ImageView saveButton;
    public ImageView shareButton, backButton;
    public TextView titleView;

    /**
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero. It finds the
     * bounds by reading each pixel with getPixel, so the cost grows with width times height. The
     * bounds start inverted, with the minimum at the size and the maximum at -1, so the first
     * visible pixel sets all four. Example: a 4x4 bitmap with visible pixels only at (1,1) and
     * (2,3) gives a result starting at x 1, y 1 that is 2 wide and 3 tall. A fully opaque bitmap
     * comes back at full size.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        int rowNum = bitmap.getHeight();
        int columnNum = bitmap.getWidth();
        int smallX = columnNum;
        int largeX = -1;
        int smallY = rowNum;
        int largeY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha sits in bits 24 to 31 of the ARGB int, and the mask drops the sign bits
                // that the arithmetic shift copies in.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {   // pixel is not 100% transparent
                    if (x < smallX)
                        smallX = x;
                    if (x > largeX)
                        largeX = x;
                    if (y < smallY)
                        smallY = y;
                    if (y > largeY)
                        largeY = y;
                }
            }
        }
        if (largeX < smallX || largeY < smallY)    // Image is 100% transparent
            return null;

        return Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Adds a MediaStore row that points at the file's absolute path through the DATA column, typed
     * as JPEG. Any failure is swallowed, so the caller cannot tell whether the row exists.
     */
    public final void insertIntoMediaStore(File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRate(int rating) {
        try {
            // Opens the store listing for this app's own package id. If no activity can handle the
            // intent, the exception is dropped and nothing happens.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowRating(int rating) {
        Toast.makeText(getApplicationContext(), "We Will Try to give best results..", Toast.LENGTH_SHORT).show();
    }

    public final void showFeedbackDialog() {
        RatingDialog dialog = new RatingDialog(this, "feedback@mail.example");
        dialog.setTitle("Thank you For Using Our App.");
        dialog.setPositiveButtonText("Rate Us");
        dialog.setCancelable(false);
        dialog.setThreshold(2);
        // The casts choose between the two setListener overloads, since this activity implements
        // both listener interfaces.
        dialog.setListener((OnRateListener) this);
        dialog.setListener((OnLowRatingListener) this);
        dialog.showAfter(0);
    }

    /**
     * The file name takes a random number from 0 to 9999, drawn again while a saved picture
     * already has it, so no earlier picture is replaced.
     */
    public final void saveImage() {
        // The folder name comes from the saveimagename string resource. If the folder already
        // exists, mkdirs just returns false, and that result is not checked.
        File saveFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.saveimagename));
        saveFolder.mkdirs();
        Random random = new Random();
        String fileName = "Image-" + random.nextInt(10000) + ".jpg";
        File imageFile = new File(saveFolder, fileName);
        while (imageFile.exists()) {
            fileName = "Image-" + random.nextInt(10000) + ".jpg";
            imageFile = new File(saveFolder, fileName);
        }
        try {
            // The cast expects the preview to hold a BitmapDrawable. Any other drawable throws
            // ClassCastException, which goes to the outer catch before the file has been created.
            this.savedBitmap = ((BitmapDrawable) this.previewImage.getDrawable()).getBitmap();
            // A fully transparent preview makes this null. compress then throws, and the outer
            // catch deletes the empty file and skips the scan and the MediaStore insert.
            this.savedBitmap = cropToContent(savedBitmap);

            // The stream is closed before the toast and the scan, whether or not the write works.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }
            Toast.makeText(getApplicationContext(), fileName + " Saved in Blur CameraBlur Camera", Toast.LENGTH_LONG).show();
            // The null MIME type array lets the scanner work the type out from the file. Its
            // completion goes to a ScanCompletedListener that holds this activity.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, new ScanCompletedListener(this));
            this.drawingLayout.setDrawingCacheEnabled(false);
            insertIntoMediaStore(imageFile);
            // The scan broadcast is only sent when the file was written
            try {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(imageFile));
                sendBroadcast(intent);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A write that failed leaves no empty or partial picture behind.
            imageFile.delete();
        }

        try {
            // Runs after both a successful and a failed save. It sends a mounted-media broadcast
            // for the fixed Blur Camera folder under external storage, and drops any exception
            // from sending it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory() + "/Blur Camera"));
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Captures the frame layout as it is drawn, including anything layered inside it. saveImage,
     * by contrast, uses the preview's bitmap alone.
     */
    public final void shareImage() {
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        this.drawingLayout.setDrawingCacheEnabled(true);
        this.drawingLayout.refreshDrawableState();
        this.drawingLayout.buildDrawingCache();
        // Copies the cache bitmap, because the cache is released when caching is turned off below
        // and the copy must outlive it.
        this.savedBitmap = Bitmap.createBitmap(this.drawingLayout.getDrawingCache());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "title");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // Every share inserts a fresh row titled "title", so repeated shares leave one MediaStore
        // entry each.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            // Nothing was written, so there is no picture to share.
            this.drawingLayout.setDrawingCacheEnabled(false);
            return;
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "sharebutton Image"));
        this.drawingLayout.setDrawingCacheEnabled(false);
    }

    /**
     * SharedState.sharedBitmap must already be set when this activity starts, otherwise the
     * preview is left empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Lets file:// URIs be passed to other apps on Android 7.0 and later
                Method disableMethod = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                // The method is static, so invoke takes null as its receiver. If the lookup or the
                // call fails, the stack trace is printed and setup goes on.
                disableMethod.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.previewImage = findViewById(R.id.iv_img);
        this.drawingLayout = findViewById(R.id.framlayout);
        this.titleView = findViewById(R.id.tvTop);
        this.shareButton = findViewById(R.id.sharebutton);
        backButton = findViewById(R.id.backbutton);
        backButton.setOnClickListener(new SaveBackClickListener(this));
        this.saveButton = findViewById(R.id.save_image_btn);
        this.previewImage.setImageBitmap(SharedState.sharedBitmap);
        this.shareButton.setOnClickListener(new SaveButtonListener(this));
        this.saveButton.setOnClickListener(new SaveDoneListener(this));
    }
}
