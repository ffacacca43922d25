/*
 * Home screen with four image buttons whose clicks go to separate listener classes, plus a native
 * ad and an interstitial. Picking a picture takes two steps. A permission result for request code
 * 103 launches the gallery picker with code 158. onActivityResult then loads the chosen image
 * scaled to the screen, stores it in SharedState.sharedBitmap and opens CropActivity. The
 * screenWidth and availableHeight values set in onCreate bound that bitmap. Pressing back opens
 * AdvertizeMainFragmetActivity and closes this screen.
 */
package gami.blur.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.blur.BitmapUtils;
import app.blur.PickImageOneListener;
import app.blur.OpenCameraListener;
import app.blur.PickImageTwoListener;
import app.blur.OpenCameraPreviewListener;
import app.blur.DialogFinishListener;
import app.blur.StratAdListener;
import app.blur.StratInterstitialListener;
import app.blur.SharedState;

import gami.blur.camera.Advertize.AdvertizeMainFragmetActivity;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StratActivity extends Activity {
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public int availableHeight;
    public ImageView blurCameraButton, dslrGalleryButton, albumImageButton, manualBlurButton;
    public Uri imageUri;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    public int screenWidth;
    public InterstitialAd interstitialAd;
    public FirebaseAnalytics analytics;

    public Uri pendingUri = null;

    /**
     * Returns the PERMISSIONS array itself, so a caller that writes into it changes it for every
     * other user.
     */
    public static String[] getPermissions() {
        return PERMISSIONS;
    }

    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intritial_id));
        AdRequest ad = new AdRequest.Builder().build();
        this.interstitialAd.loadAd(ad);
        this.interstitialAd.setAdListener(new StratInterstitialListener(this));
    }

    /**
     * Returns true below API 23, where permissions are granted at install.
     */
    public final boolean hasPermission(String permission) {
        if (!needsRuntimePermissions()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final void loadNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        // The listener is attached before loadAd, so it is in place for every load callback.
        nativeAd.setAdListener(new StratAdListener(this));
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Logs the Base64 of a SHA-1 digest of each signing certificate for the named package ("SHA"
     * is the SHA-1 alias). Base64.DEFAULT adds a trailing newline. A missing
     * package or algorithm is ignored.
     */
    public void printKeyHash() {
        try {
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = getPackageManager().getPackageInfo("gami.blur.camera",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                // A fresh digest for each signature keeps every logged hash tied to exactly one
                // certificate.
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 158 is the request code used for the picker in onRequestPermissionsResult. A cancelled
        // pick does nothing.
        if (requestCode == 158) {
            if (resultCode == RESULT_OK) {
                try {
                    // imageUri is reset to null when no data comes back, so an earlier pick is
                    // never reused.
                    this.imageUri = data == null ? null : data.getData();
                    if (data != null) {
                        this.imageUri = data.getData();
                        try {
                            // maxSide is the larger of screenWidth and availableHeight. Example:
                            // on a 1080 by 2000 screen where 50 dp comes to 150 px,
                            // availableHeight is 1850, so maxSide is 1850.
                            int maxSide = this.screenWidth;
                            if (maxSide <= this.availableHeight)
                                maxSide = this.availableHeight;
                            SharedState.sharedBitmap = BitmapUtils.loadScaledBitmap(this.imageUri, this, maxSide);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A load failure closes this screen without showing any message.
                            finish();
                            return;
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    // A null result shows a non-cancellable error dialog whose button goes to
                    // DialogFinishListener, and CropActivity is not started.
                    if (SharedState.sharedBitmap == null) {
                        int theme;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                            theme = android.R.style.Theme_DeviceDefault_Dialog;
                        else
                            theme = android.R.style.Theme_Dialog;
                        AlertDialog dialog = new AlertDialog.Builder(this, theme).setTitle(getResources().getString(R.string.title_error)).setMessage(getResources().getString(R.string.import_error)).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new DialogFinishListener(this, this)).create();
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                        dialog.show();
                        return;
                    } else if (SharedState.sharedBitmap.getWidth() > this.screenWidth || SharedState.sharedBitmap.getHeight() > this.availableHeight || SharedState.sharedBitmap.getWidth() < this.screenWidth && SharedState.sharedBitmap.getHeight() < this.availableHeight) {
                        SharedState.sharedBitmap = BitmapUtils.scaleBitmap(SharedState.sharedBitmap, this.screenWidth, this.availableHeight);
                    }
                } catch (Exception e) {

                    // Any other failure shows the import error and leaves the user on this screen.
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                // CropActivity starts after a RESULT_OK pick that loaded a picture, and it reads
                // the result through SharedState.
                startActivity(new Intent(this, CropActivity.class));
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Back goes to AdvertizeMainFragmetActivity rather than the previous activity, and finish
        // takes this screen off the back stack.
        startActivity(new Intent(getApplicationContext(), AdvertizeMainFragmetActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_starter);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Fifty dp is held back from the display height, and the result is the height that loaded
        // pictures are fitted to.
        this.availableHeight = metrics.heightPixels - BitmapUtils.dpToPx(this, 50);
        this.screenWidth = metrics.widthPixels;
        loadInterstitialAd();
        analytics = FirebaseAnalytics.getInstance(this);
        this.nativeAdContainer = findViewById(R.id.native_fbad_container);
        this.manualBlurButton = findViewById(R.id.manualblur);
        this.albumImageButton = findViewById(R.id.album_image);
        this.blurCameraButton = findViewById(R.id.blur_camera);
        this.dslrGalleryButton = findViewById(R.id.dslr_gallery);
        this.dslrGalleryButton.setOnClickListener(new PickImageOneListener(this));
        this.blurCameraButton.setOnClickListener(new OpenCameraListener(this));
        manualBlurButton.setOnClickListener(new PickImageTwoListener(this));
        albumImageButton.setOnClickListener(new OpenCameraPreviewListener(this));
        // Writes the signing key hashes to the debug log on every creation.
        printKeyHash();
        loadNativeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 103 opens the picker without reading grantResults. The chooser's result
        // comes back to onActivityResult under code 158.
        if (requestCode == 103) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), 158);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
