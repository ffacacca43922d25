/*
 * Lets the user lay one of five image effects over a photo while keeping a soft-edged clear circle
 * around a chosen point, then snapshots the composed view for saving. onCreate takes the photo
 * from SharedState, hides the ring drawer and posts EffectInitializer. A BlurTask builds the
 * selected effect on a worker thread, and on its first run builds the other four previews too. Its
 * onPostExecute scales the result to currentBitmap's size and cuts the circle with
 * applyCircleBlur. Effect buttons record the choice as yes/no preference strings, which onTouch
 * and BlurTask read back, and swap in a prebuilt bitmap through setImage. Touches and the radius
 * seek bar move or resize the circle, and the save button hands the rendered layout to
 * SaveActivity through SharedState.
 */
package gami.blur.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.blur.EffectInitializer;
import app.blur.FilterApplier;
import app.blur.InterstitialListener2;
import app.blur.RadialBlurFilter;
import app.blur.SharedState;
import app.blur.StackBlur;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;

/**
 * onClick and onProgressChanged tell their sources apart by view id, so each new button or seek
 * bar needs its own case there.
 */
public class DslaEffectActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener {

    /**
     * Preview-size photo that every overlay is rescaled to, so overlay pixels and touch
     * coordinates line up with it; scaleBitmap and the save button overwrite it.
     */
    public static Bitmap currentBitmap;
    /**
     * Display size in pixels, filled by readScreenSize; applyCircleBlur derives the softness of
     * the circle's edge from the width.
     */
    public static float screenWidth;
    public static float screenHeight;
    public static RelativeLayout completeImageLayout;
    public static Boolean isBusy = false;
    public static Boolean isReady = false;
    public static Bitmap initialBitmap;
    public static Bitmap resultBitmap;
    public AdView adView;
    public ImageView backImageView, overlayImageView, originalImageView,
            gaussianImageView, motionImageView, lineImageView, boxImageView, pixelImageView, saveImageView;
    public RelativeLayout footerLayout;
    public Drawer_CircleImage_View drawerView;
    public SharedPreferences defaultPreferences, preferences;
    public SharedPreferences.Editor prefsEditor;
    public SeekBar blurSeekBar, transparencySeekBar;
    public TextView tapOfLayerText;
    public Bitmap inputBitmap, gaussianBitmap, motionBitmap, lineBitmap, boxBitmap, pixelBitmap;
    public String sourceTag;
    public Boolean finishOnResume = false, touched = false;
    /**
     * Overwritten by computeScaleRatio and again by applyCircleBlur, which sets it to a tenth of
     * the screen width before using it as the mask radius.
     */
    public float blurRadius = 30;
    /**
     * Set to baseAlpha + 1, which is 2, in onCreate before computeScaleRatio divides the shorter
     * side by it.
     */
    public int divisor = 4;
    /**
     * Centre of the clear circle in overlay pixel coordinates; 0 on either axis makes the motion
     * branch of BlurTask use the image centre instead.
     */
    public float touchX = 0, touchY = 0;
    /**
     * True until the first BlurTask result arrives; that run sets up the radius seek bar, the
     * thumbnails and the footer.
     */
    public boolean firstLoad = true;
    /**
     * Cleared after the first BlurTask builds all five effect bitmaps; later runs rebuild only the
     * selected one.
     */
    public boolean needsRender = true;
    public int previewHeight = 0;
    public int previewWidth = 0;
    /**
     * Offset added to the transparency progress, so overlay alpha spans 1 to 255 for progress 0 to
     * 254.
     */
    public int baseAlpha = 1;
    public int overlayAlpha = 0;
    /**
     * Radius of the clear spot in overlay pixels, kept in step with the radius seek bar.
     */
    public int circleRadius = 250;
    /**
     * Lets onTouch start only one BlurTask at a time; onPostExecute sets it back to true.
     */
    public boolean canStartTask = true;
    /**
     * Buttons and labels are paired by index, which highlightCropButton relies on when it
     * recolours the label of each button.
     */
    public View[] cropButtons = new View[5];
    public TextView[] cropLabels = new TextView[5];
    public InterstitialAd interstitialAd;
    public Bitmap overlayBitmap;
    /**
     * Current effect bitmap resized to currentBitmap's width and height, so the circle drawn at
     * touch coordinates lines up with the photo.
     */
    public Bitmap scaledOverlayBitmap;

    /**
     * Paints a filled circle with a blurred edge into a transparent bitmap of the overlay's size.
     * It then draws the overlay with SRC_OUT, so the overlay survives only where the circle left
     * no coverage, which gives a see-through spot whose edge fades out. Example: on a 1080 px wide
     * screen the edge blur radius is 108. The composed bitmap goes straight to overlayImageView,
     * and the return value is the unmasked scaled overlay. scaledOverlayBitmap must be set before
     * this is called.
     */
    public final Bitmap applyCircleBlur(int newRadius, float posX, float posY) {
        circleRadius = newRadius;

        blurRadius = screenWidth / 10;
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledOverlayBitmap.getWidth(),
                scaledOverlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);

        Paint paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path path = new Path();
        path.addCircle(posX, posY, circleRadius, Path.Direction.CW);

        canvas.drawPath(path, paint);

        // Draw the overlay only outside the soft-edged circle, leaving a clear spot
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Clearing the mask filter keeps the overlay itself sharp, so only the circle's edge is
        // feathered.
        paint.setMaskFilter(null);

        canvas.drawBitmap(scaledOverlayBitmap, 0, 0, paint);

        overlayImageView.setImageBitmap(blurredBitmap);

        return scaledOverlayBitmap;
    }

    /**
     * Fits the bitmap into targetWidth by targetHeight while keeping its aspect ratio. It draws
     * the bitmap through a scale matrix with bitmap filtering, then stores the result in
     * currentBitmap as well as returning it. Example: 2000x1000 into 1080x1920 gives 1080x540, and
     * 1000x2000 gives 960x1920.
     */
    public final Bitmap scaleBitmap(Bitmap inputBitmap, int targetWidth, int targetHeight) {
        float newHeight = 0;
        float newWidth = 0;
        float ratioTemp1 = inputBitmap.getWidth() / (float) inputBitmap.getHeight();
        float ratioTemp2 = inputBitmap.getHeight() / (float) inputBitmap.getWidth();

        // Landscape images take the full target width, and their height is not checked against
        // targetHeight.
        if (inputBitmap.getWidth() > inputBitmap.getHeight()) {
            newWidth = targetWidth;
            newHeight = newWidth * ratioTemp2;

            Log.e("ratio1  " + ratioTemp1, "ratio2 " + ratioTemp2);
        } else if (inputBitmap.getHeight() > inputBitmap.getWidth()) {
            newHeight = targetHeight;
            newWidth = newHeight * ratioTemp1;

            // Too wide for the target: fit to the target width instead
            if (newWidth > targetWidth) {
                // Example: 1500x1600 into 1080x1920 first comes out 1800 wide, so it becomes
                // 1080x1152.
                newHeight = targetWidth * ratioTemp2;
                newWidth = targetWidth;
            }
            Log.e("ratio1  " + ratioTemp1, "ratio2 " + ratioTemp2);
        } else if (inputBitmap.getHeight() == inputBitmap.getWidth()) {
            newWidth = targetWidth;
            newHeight = newWidth * ratioTemp2;

            Log.e("ratio1  " + ratioTemp1, "ratio2 " + ratioTemp2);
        }

        // Sizes truncate to whole pixels, and createBitmap throws if either one ends up 0.
        Bitmap newScaledBitmap = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);

        float scalexTemp = newWidth / inputBitmap.getWidth();
        float scaleyTemp = newHeight / inputBitmap.getHeight();

        Matrix matrixTemp = new Matrix();

        // Scaling about the origin maps the source's full extent onto the new bitmap, so drawing
        // at 0,0 fills it exactly.
        matrixTemp.setScale(scalexTemp, scaleyTemp, 0, 0);

        Canvas canvasTemp = new Canvas(newScaledBitmap);

        canvasTemp.setMatrix(matrixTemp);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        canvasTemp.drawBitmap(inputBitmap, 0, 0, paint);

        currentBitmap = newScaledBitmap;
        return currentBitmap;
    }

    /**
     * Gives the button with the given id the selected background and a black label, and resets the
     * other four to the unselected look; an id that matches no button leaves all five unselected.
     */
    public void highlightCropButton(int cropButtonID) {
        for (int i = 0; i < cropButtons.length; i++) {
            if (cropButtons[i].getId() == cropButtonID) {
                cropButtons[i].setBackgroundResource(R.drawable.new_crop_btn);
                cropLabels[i].setTextColor(getResources().getColor(R.color.black));
            } else {
                cropButtons[i].setBackgroundResource(R.drawable.crop_buttons);
                cropLabels[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Shows a prebuilt effect bitmap as the overlay. The bitmap is resized to currentBitmap's
     * dimensions without filtering and cut with the clear circle at the current touch point, and
     * the ring drawer is shown at that spot. resultBitmap keeps the unscaled effect. A null bitmap
     * only shows an error toast.
     */
    public final void setImage(Bitmap inputBitmap) {
        if (inputBitmap != null) {

            scaledOverlayBitmap = inputBitmap;
            overlayBitmap = inputBitmap;

            resultBitmap = inputBitmap;
            // Matching currentBitmap's size keeps overlay pixels aligned with the photo
            // underneath, so one touch coordinate serves both.
            scaledOverlayBitmap = Bitmap.createScaledBitmap(inputBitmap, currentBitmap.getWidth(), currentBitmap.getHeight(), false);

            overlayImageView.setImageBitmap(scaledOverlayBitmap);
            applyCircleBlur(circleRadius, touchX, touchY);

            drawerView.setVisibility(View.VISIBLE);
            drawerView.setValuesOnCanvas(circleRadius, touchX, touchY, true);
        } else {
            Toast.makeText(this, getResources().getString(R.string.image_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts loading the interstitial at creation so it may be ready by the time the user saves;
     * the listener is given this activity.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intritial_id));

        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialListener2(
                this
        ));
    }

    /**
     * Runs the GPUImage box blur over inputBitmap, which must be set first, and returns the
     * filtered result; FilterApplier is passed 100 before rendering. BlurTask calls this off the
     * UI thread.
     */
    public final Bitmap applyBoxBlurFilter() {
        GPUImage filterProcessor = new GPUImage(this);
        GPUImageBoxBlurFilter filter = new GPUImageBoxBlurFilter();
        filterProcessor.setFilter(filter);
        new FilterApplier(filter).adjust(100);
        filterProcessor.requestRender();
        return filterProcessor.getBitmapWithFilterApplied(inputBitmap);

    }

    /**
     * Same pipeline as applyBoxBlurFilter but with the crosshatch filter; its result fills
     * lineBitmap, which is the effect the "glass" key selects.
     */
    public final Bitmap applyCrosshatchFilter() {
        GPUImage filterProcessor = new GPUImage(this);
        GPUImageCrosshatchFilter filter = new GPUImageCrosshatchFilter();
        filterProcessor.setFilter(filter);
        new FilterApplier(filter).adjust(100);
        filterProcessor.requestRender();
        return filterProcessor.getBitmapWithFilterApplied(inputBitmap);
    }

    /**
     * Must run before any call to applyCircleBlur, which reads screenWidth.
     */
    public void readScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
    }

    @SuppressLint("LongLogTag")
    public final float computeScaleRatio() {
        if (currentBitmap != null) {
            previewWidth = currentBitmap.getWidth();
            previewHeight = currentBitmap.getHeight();

            if (previewWidth > previewHeight) {
                blurRadius = previewHeight / divisor;
            } else if (previewHeight > previewWidth || previewHeight == previewWidth) {
                blurRadius = previewWidth / divisor;
            }
        } else {
            blurRadius = previewHeight / divisor;
            Log.e("complete else  <200 , w=" + previewWidth, "h=" + previewHeight);
        }
        return blurRadius;
    }

    /**
     * Same pipeline as applyBoxBlurFilter but with the pixelation filter, and FilterApplier is
     * passed 10 instead of 100.
     */
    public final Bitmap applyPixelFilter() {
        GPUImage filterProcessor = new GPUImage(this);
        GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
        filterProcessor.setFilter(filter);
        new FilterApplier(filter).adjust(10);
        filterProcessor.requestRender();
        return filterProcessor.getBitmapWithFilterApplied(inputBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            case R.id.image_blur_motion:
                highlightCropButton(R.id.image_blur_motion);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "yes");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                // commit writes synchronously, so the choice is stored before the next touch reads
                // it.
                prefsEditor.commit();
                setImage(motionBitmap);
                break;
            case R.id.imag_blur_pixl:
                highlightCropButton(R.id.imag_blur_pixl);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "yes");
                prefsEditor.commit();
                setImage(pixelBitmap);
                break;

            case R.id.imag_blur_box:
                highlightCropButton(R.id.imag_blur_box);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "yes");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setImage(boxBitmap);
                break;

            case R.id.imag_blur_Gaussian:
                highlightCropButton(R.id.imag_blur_Gaussian);
                prefsEditor.putString("simple", "yes");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "no");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setImage(gaussianBitmap);
                break;

            case R.id.imag_blur_line:
                highlightCropButton(R.id.imag_blur_line);
                prefsEditor.putString("simple", "no");
                prefsEditor.putString("line", "no");
                prefsEditor.putString("glass", "yes");
                prefsEditor.putString("box", "no");
                prefsEditor.putString("pixl", "no");
                prefsEditor.commit();
                setImage(lineBitmap);
                break;
            case R.id.done_save_image:
                // The drawing cache captures the layout as displayed, the photo plus the masked
                // overlay, so the saved image matches the screen; caching is turned off again
                // right after the bitmap is made.
                completeImageLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(completeImageLayout
                        .getDrawingCache());
                completeImageLayout.setDrawingCacheEnabled(false);
                // The snapshot is published through SharedState before SaveActivity starts, and
                // currentBitmap becomes the snapshot as well.
                SharedState.sharedBitmap = bitmap;
                currentBitmap = bitmap;
                Intent intent = new Intent(getApplicationContext(), SaveActivity.class);
                startActivity(intent);
                // The ad is shown only if it finished loading, and any exception it throws is
                // ignored so saving still goes ahead.
                try {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dslreffect);
        loadInterstitialAd();

        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        tapOfLayerText = findViewById(R.id.tap_of_layer);
        backImageView = findViewById(R.id.back_image);
        backImageView.setOnClickListener(this);
        drawerView = findViewById(R.id.drawView);

        // The ring drawer stays hidden until there is a circle to mark.
        drawerView.setVisibility(View.GONE);
        originalImageView = findViewById(R.id.imageView);
        completeImageLayout = findViewById(R.id.complete_image);
        overlayImageView = findViewById(R.id.overlay_image);
        blurSeekBar = findViewById(R.id.seekbar);
        footerLayout = findViewById(R.id.footer);
        gaussianImageView = findViewById(R.id.imageGaussian);
        motionImageView = findViewById(R.id.imagemation);
        lineImageView = findViewById(R.id.imageline);
        boxImageView = findViewById(R.id.imagebox);
        pixelImageView = findViewById(R.id.imagepixel);
        cropButtons[0] = findViewById(R.id.image_blur_motion);
        cropButtons[1] = findViewById(R.id.imag_blur_Gaussian);
        cropButtons[2] = findViewById(R.id.imag_blur_line);
        cropButtons[3] = findViewById(R.id.imag_blur_box);
        cropButtons[4] = findViewById(R.id.imag_blur_pixl);
        cropLabels[0] = findViewById(R.id.textmotion);
        cropLabels[1] = findViewById(R.id.textgaussian);
        cropLabels[2] = findViewById(R.id.textline);
        cropLabels[3] = findViewById(R.id.textbox);
        cropLabels[4] = findViewById(R.id.textpixel);

        cropButtons[0].setOnClickListener(this);
        cropButtons[1].setOnClickListener(this);
        cropButtons[2].setOnClickListener(this);
        cropButtons[3].setOnClickListener(this);
        cropButtons[4].setOnClickListener(this);
        readScreenSize();
        transparencySeekBar = findViewById(R.id.overlay_blur_image_transparency);
        // Progress 0 to 254 plus baseAlpha gives alpha 1 to 255; the starting value of 170 matches
        // the initial alpha of 171 set below.
        transparencySeekBar.setMax(254);
        transparencySeekBar.setProgress(170);
        currentBitmap = SharedState.sharedBitmap;
        initialBitmap = currentBitmap;
        // divisor becomes 2, so blurRadius starts at half the photo's shorter side.
        divisor = baseAlpha + 1;
        blurRadius = computeScaleRatio();
        transparencySeekBar.setOnSeekBarChangeListener(this);
        saveImageView = findViewById(R.id.done_save_image);
        saveImageView.setOnClickListener(this);
        overlayImageView.setAlpha(171);
        completeImageLayout.post(new EffectInitializer(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar:
                circleRadius = progress;
                drawerView.setVisibility(View.VISIBLE);
                drawerView.setValuesOnCanvas(circleRadius, touchX, touchY, false);
                applyCircleBlur(circleRadius, touchX, touchY);
                break;
            case R.id.overlay_blur_image_transparency:
                overlayAlpha = baseAlpha + progress;
                overlayImageView.setAlpha(overlayAlpha);
                Log.e("overlay_transparency", "" + circleRadius);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            finish();
            finishOnResume = false;
        }

        // This screen's layout holds no banner, so adView may be unset.
        if (defaultPreferences.getBoolean("isAdsDisabled", false) && adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        drawerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        // A missing key reads as a placeholder that never equals "yes", so with nothing stored the
        // final branch runs.
        String simpleString = preferences.getString("simple", "No name defined");
        String lineString = preferences.getString("line", "No name defined");
        String glassString = preferences.getString("glass", "No name defined");
        String boxString = preferences.getString("box", "No name defined");
        if (simpleString.equals("yes")) {
            applyCircleBlur(circleRadius, touchX, touchY);
        } else if (lineString.equals("yes")) {
            // The motion blur depends on the touch point, so it is recomputed in the background
            if (canStartTask) {
                new BlurTask().execute("");
                canStartTask = false;
            }
        } else if (glassString.equals("yes")) {
            applyCircleBlur(circleRadius, touchX, touchY);
        } else if (boxString.equals("yes")) {
            applyCircleBlur(circleRadius, touchX, touchY);
        } else {
            applyCircleBlur(circleRadius, touchX, touchY);
        }
        touched = true;

        if (touched && (event.getAction() == MotionEvent.ACTION_UP)) {
            drawerView.setVisibility(View.VISIBLE);
            drawerView.setValuesOnCanvas(circleRadius, touchX, touchY, true);
        }

        return true;
    }

    /**
     * Builds effect bitmaps from inputBitmap on a worker thread and installs the result on the UI
     * thread. The execute argument becomes sourceTag, and only "1" makes the finished task show
     * the ring.
     */
    public class BlurTask extends AsyncTask<String, Void, Bitmap> {

        public ProgressDialog progressDialog;
        public Bitmap result;

        @Override
        public Bitmap doInBackground(String... params) {
            sourceTag = params[0];

            String simpleString = preferences.getString("simple", "No name defined");
            String lineString = preferences.getString("line", "No name defined");
            String glassString = preferences.getString("glass", "No name defined");
            String boxString = preferences.getString("box", "No name defined");
            // The selected effect is built first; on the first run the other previews are built too
            if (simpleString.equals("yes")) {
                gaussianBitmap = StackBlur.blurBitmap(inputBitmap, 1.0f, 60);
                result = gaussianBitmap;
                if (needsRender) {
                    motionBitmap = RadialBlurFilter.apply(inputBitmap, touchX,
                            touchY, 0.02f);
                    lineBitmap = applyCrosshatchFilter();
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelFilter();
                    needsRender = false;
                }
            } else if (lineString.equals("yes")) {
                // When either coordinate is 0, the radial blur is centred on the middle of the
                // image instead of the touch point.
                motionBitmap = (touchX == 0 || touchY == 0) ? RadialBlurFilter
                        .apply(inputBitmap, inputBitmap.getWidth() / 2,
                                inputBitmap.getHeight() / 2, 0.02f) : RadialBlurFilter.apply(
                        inputBitmap, touchX, touchY, 0.02f);
                result = motionBitmap;
                if (needsRender) {
                    gaussianBitmap = StackBlur.blurBitmap(inputBitmap, 1.0f, 60);
                    lineBitmap = applyCrosshatchFilter();
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelFilter();
                    needsRender = false;
                }
            } else if (glassString.equals("yes")) {
                lineBitmap = applyCrosshatchFilter();
                result = lineBitmap;
                if (needsRender) {
                    gaussianBitmap = StackBlur.blurBitmap(inputBitmap, 1.0f, 60);
                    motionBitmap = RadialBlurFilter.apply(inputBitmap, touchX,
                            touchY, 0.02f);
                    boxBitmap = applyBoxBlurFilter();
                    pixelBitmap = applyPixelFilter();
                    needsRender = false;
                }
            } else if (boxString.equals("yes")) {
                boxBitmap = applyBoxBlurFilter();
                result = boxBitmap;
                if (needsRender) {
                    gaussianBitmap = StackBlur.blurBitmap(inputBitmap, 1.0f, 60);
                    motionBitmap = RadialBlurFilter.apply(inputBitmap, touchX,
                            touchY, 0.02f);
                    lineBitmap = applyCrosshatchFilter();
                    pixelBitmap = applyPixelFilter();
                    needsRender = false;
                }
            } else {
                pixelBitmap = applyPixelFilter();
                result = pixelBitmap;

                if (needsRender) {
                    gaussianBitmap = StackBlur.blurBitmap(inputBitmap, 1.0f, 60);
                    motionBitmap = RadialBlurFilter.apply(inputBitmap, touchX,
                            touchY, 0.02f);
                    lineBitmap = applyCrosshatchFilter();
                    boxBitmap = applyBoxBlurFilter();
                    needsRender = false;
                }
            }
            // The effect fields are written here off the UI thread, and onPostExecute and the
            // button handlers read them on the UI thread.
            return result;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            progressDialog.dismiss();
            scaledOverlayBitmap = result;
            overlayBitmap = result;

            DslaEffectActivity.resultBitmap = result;
            scaledOverlayBitmap = Bitmap.createScaledBitmap(result, currentBitmap.getWidth(), currentBitmap.getHeight(), false);

            overlayImageView.setImageBitmap(scaledOverlayBitmap);

            if (firstLoad) {
                // The photo, the thumbnails and the footer are filled in here together, once every
                // preview exists.
                originalImageView.setImageBitmap(currentBitmap);
                // Half the overlay height. Example: 1440 gives a seek bar max of 720 and a starting
                // radius of 360, centered on the image.
                float radiusSize = scaledOverlayBitmap.getHeight() / 2;
                blurSeekBar.setMax((int) radiusSize);
                circleRadius = (int) (radiusSize / 2);
                blurSeekBar.setProgress(circleRadius);
                // Attaching the listener after setProgress keeps that initial setProgress from
                // calling onProgressChanged.
                blurSeekBar.setOnSeekBarChangeListener(DslaEffectActivity.this);

                // The circle starts at the overlay's centre, in overlay pixel coordinates.
                touchX = scaledOverlayBitmap.getWidth() / 2;
                touchY = scaledOverlayBitmap.getHeight() / 2;

                applyCircleBlur(circleRadius, touchX, touchY);
                gaussianImageView.setImageBitmap(gaussianBitmap);
                motionImageView.setImageBitmap(motionBitmap);
                lineImageView.setImageBitmap(lineBitmap);
                boxImageView.setImageBitmap(boxBitmap);
                pixelImageView.setImageBitmap(pixelBitmap);
                footerLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            } else {
                applyCircleBlur(circleRadius, touchX, touchY);
            }
            // Runs started by a touch pass an empty tag, so they do not show the ring here.
            if (sourceTag.equals("1")) {
                drawerView.setVisibility(View.VISIBLE);
                drawerView.setValuesOnCanvas(circleRadius, touchX, touchY, true);
            }
            canStartTask = true;
        }

        @Override
        public void onPreExecute() {

            progressDialog = new ProgressDialog(DslaEffectActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.plzwait));
            Log.e("22", "22");
            progressDialog.show();
        }
    }
}
