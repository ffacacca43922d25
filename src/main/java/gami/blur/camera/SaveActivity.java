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
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero, or null when
     * none has any. The bounds start inverted (smallX = width, largeX = -1), so the first visible
     * pixel sets all four. For example, if a 10x10 bitmap has visible pixels only at (2,3) and
     * (5,7), the crop starts at (2,3) and is 4 wide and 5 high.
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
                // Alpha is the top byte of the ARGB int. The & 0xff drops the sign bits that >> 24
                // copies in from an opaque pixel.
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
        // This only happens when no pixel matched, so the bounds kept their inverted starting
        // values.
        if (largeX < smallX || largeY < smallY)    // Image is 100% transparent
            return null;

        // The bounds are inclusive, hence the +1 on width and height.
        return Bitmap.createBitmap(bitmap, smallX, smallY, largeX - smallX + 1, largeY - smallY + 1);
    }

    /**
     * Adds a row for the file's absolute path as a JPEG. Any failure is swallowed, so the file
     * stays on disk either way.
     */
    public final void insertIntoMediaStore(File file) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception localException) {
        }
    }

    /**
     * Opens this package's store page. If no activity can take the VIEW intent, the exception is
     * swallowed.
     */
    @Override
    public void onRate(int paramInt) {
        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        } catch (Exception localException) {
        }
    }

    @Override
    public void onLowRating(int paramInt) {
        Toast.makeText(getApplicationContext(), "We Will Try to give best results..", Toast.LENGTH_SHORT).show();
    }

    public final void showFeedbackDialog() {
        RatingDialog localb = new RatingDialog(this, "feedback@mail.example");
        localb.setTitle("Thank you For Using Our App.");
        localb.setPositiveButtonText("Rate Us");
        localb.setCancelable(false);
        localb.setThreshold(2);
        // The casts choose the setListener overload, because this class implements both listener
        // types.
        localb.setListener((OnRateListener) this);
        localb.setListener((OnLowRatingListener) this);
        localb.showAfter(0);
    }

    /**
     * The file name takes a random number from 0 to 9999, drawn again while a saved picture
     * already has it, so no earlier picture is replaced.
     */
    public final void saveImage() {
        File localFile = Environment.getExternalStorageDirectory();
        StringBuilder localStringBuilder1 = new StringBuilder();
        localStringBuilder1.append(localFile.toString()).append("/").append(getResources().getString(R.string.saveimagename));
        String str3 = localStringBuilder1.toString();
        File localFile1 = new File(str3);
        localFile1.mkdirs();
        Random localRandom = new Random();
        StringBuilder localStringBuilder2 = new StringBuilder();
        localStringBuilder2.append("Image-").append(localRandom.nextInt(10000)).append(".jpg");
        String str4 = localStringBuilder2.toString();
        File localFile2 = new File(localFile1, str4);
        while (localFile2.exists()) {
            str4 = "Image-" + localRandom.nextInt(10000) + ".jpg";
            localFile2 = new File(localFile1, str4);
        }
        try {
            // This assumes the preview holds a BitmapDrawable. Any other drawable throws
            // ClassCastException, which the outer catch handles before anything is written.
            this.savedBitmap = ((BitmapDrawable) this.previewImage.getDrawable()).getBitmap();
            // A fully transparent preview makes this null. compress then throws, and the outer
            // catch deletes the empty file and skips the scan and the MediaStore insert.
            this.savedBitmap = cropToContent(savedBitmap);

            // The stream is closed before the toast and the scan, whether or not the write works.
            try (FileOutputStream localFileOutputStream = new FileOutputStream(localFile2)) {
                this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
                localFileOutputStream.flush();
            }
            Toast.makeText(getApplicationContext(), str4 + " Saved in Blur CameraBlur Camera", Toast.LENGTH_LONG).show();
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{localFile2.getAbsolutePath()}, null, new ScanCompletedListener(this));
            this.drawingLayout.setDrawingCacheEnabled(false);
            insertIntoMediaStore(localFile2);
            // The scan broadcast is only sent when the file was written
            try {
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                localIntent.setData(Uri.fromFile(localFile2));
                sendBroadcast(localIntent);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A write that failed leaves no empty or partial picture behind.
            localFile2.delete();
        }

        // This runs whether or not the save above succeeded.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory() + "/Blur Camera"));
            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Captures the whole drawingLayout, not just the preview, writes it as a JPEG into a new
     * MediaStore row and shares that row's content URI.
     */
    public final void shareImage() {
        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        this.drawingLayout.setDrawingCacheEnabled(true);
        this.drawingLayout.refreshDrawableState();
        this.drawingLayout.buildDrawingCache();
        // The drawing cache belongs to the view and is released when caching is turned off at the
        // end, so a separate copy is kept.
        this.savedBitmap = Bitmap.createBitmap(this.drawingLayout.getDrawingCache());
        Intent localIntent1 = new Intent(Intent.ACTION_SEND);
        localIntent1.setType("image/*");
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.MediaColumns.TITLE, "title");
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri localUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        try {
            OutputStream localOutputStream = getContentResolver().openOutputStream(localUri);
            this.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localOutputStream);
            localOutputStream.close();
        } catch (Exception localException) {
            System.err.println(localException.toString());
            // Nothing was written, so there is no picture to share.
            this.drawingLayout.setDrawingCacheEnabled(false);
            return;
        }
        localIntent1.putExtra(Intent.EXTRA_STREAM, localUri);
        Intent localIntent2 = Intent.createChooser(localIntent1, "sharebutton Image");
        startActivity(localIntent2);
        this.drawingLayout.setDrawingCacheEnabled(false);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Lets file:// URIs be passed to other apps on Android 7.0 and later
                Method disableMethod = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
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
