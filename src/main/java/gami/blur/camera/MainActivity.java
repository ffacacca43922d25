/*
 * Runs the main editing screen, where a CameraView shows either the live camera or a picked bitmap
 * with a tilt-shift blur. The four seek bars, the buttons and the touch handlers are listener
 * objects that receive this activity. updateFromSeekBars turns the bar positions into CameraView
 * parameters and updates the overlay and the capture/save buttons. Picked media comes back through
 * onActivityResult with request code 7. saveImage writes BlurState.cachedBitmap as a JPEG and
 * registers it for the gallery. The camera is opened in onResume only while no bitmap is loaded,
 * and it is closed in onPause.
 */
package gami.blur.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.blur.BlurState;
import app.blur.MediaScanListener;
import app.camera.ActionClickListener;
import app.camera.ButtonsClickListener;
import app.camera.CameraTouchListener;
import app.camera.CaptureClickListener;
import app.camera.DoubleTapListener;
import app.camera.FadeOutListener;
import app.camera.PickMediaListener;
import app.camera.ProgressChangeListener;
import app.camera.ResetClickListener;
import app.camera.SizeToggleListener;
import app.camera.TiltScrollListener;
import app.camera.TouchDispatcher;
import app.camera.ZoomScaleListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends Activity {
	public CameraView cameraView;
	public SeekBar seekBarR, seekBarY, seekBarS, seekBarC;
	public ImageOverlyView overlayView;
	public ImageView switchCameraButton, saveButton, capPhotoButton, rotateButton,
			rangeButton, imageSizeButton;

	/**
	 * This is the default folder for saves. onActivityResult resets saveDir and savedName to this
	 * folder and null, then points them at the picked file's folder and base name when that folder
	 * is writable.
	 */
	public File blurDir = new File(Environment.getExternalStorageDirectory()
			.toString() + "/Blur Camera");
	public File saveDir = blurDir;
	public String savedName = null;

	/**
	 * When true, a result with code 7 is first tried as a video through playVideo before it is
	 * decoded as an image.
	 */
	public boolean pickingImage = false;
	/**
	 * Holds the overlay fade that is running, so that a new touch can cancel it; it is null when
	 * there is none.
	 */
	public AlphaAnimation fadeAnimation;

	public final String logTag = "TiltShiftCam";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.blurcam_activity_main);

		cameraView = findViewById(R.id.image_cameraView);

		overlayView = findViewById(R.id.overlay_View_image);

		seekBarY = findViewById(R.id.seekYbar_image);

		seekBarR = findViewById(R.id.seekRbar_image);
		seekBarS = findViewById(R.id.seekSbar_image);
		seekBarC = findViewById(R.id.seekCbar_image);

		rotateButton = findViewById(R.id.action_rotate_cam_image2);
		switchCameraButton = findViewById(R.id.action_switch_camera2_image);
		rangeButton = findViewById(R.id.action_switch_range2_image);
		saveButton = findViewById(R.id.save_image_btn);
		capPhotoButton = findViewById(R.id.cap_photo);
		imageSizeButton = findViewById(R.id.image_size);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // The overlay halves both to get its circle centre.
	    BlurState.screenWidth= dm.widthPixels;
        BlurState.screenHeight= dm.heightPixels;
		

		// These are the starting positions. Through updateFromSeekBars they give tiltX = 2·0.45 −
		// 1 = −0.1, blurRadius = 0.5 / 4 = 0.125, tiltZ = 0.1 and intensity = 1.0.
		seekBarY.setProgress(3 * 150);
		seekBarR.setProgress(500);
		seekBarS.setProgress(100);
		seekBarC.setProgress(500);

		SeekBar[] bars = { seekBarR, seekBarY, seekBarS, seekBarC };
		for (SeekBar b : bars)
			b.setOnSeekBarChangeListener(new ProgressChangeListener(this));

		// Trigger update of views to their initial states
		updateFromSeekBars();

		// Each bar gets its own one-element flag that its touch listener and its double-tap
		// listener share. The double-tap listener captures the bar's progress at this point, which
		// is the default set above, so this loop has to run after the setProgress calls.
		for (SeekBar b : new SeekBar[] { seekBarR, seekBarY, seekBarS, seekBarC }) {
			final boolean[] flag = new boolean[] { false };
			View.OnTouchListener touch = new CameraTouchListener(this, flag,
					new GestureDetector(new DoubleTapListener(this, b,
							b.getProgress(), flag)));
			b.setOnTouchListener(touch);
		}

		// The shutter sound is loaded once, before any capture, and one capture listener serves
		// both the capture button and the save button.
		final MediaActionSound shutter = new MediaActionSound();
		shutter.load(MediaActionSound.SHUTTER_CLICK);

		CaptureClickListener click = new CaptureClickListener(this, shutter,
				findViewById(R.id.flashView), getApplicationContext());
		findViewById(R.id.cap_photo).setOnClickListener(click);
		findViewById(R.id.save_btn).setOnClickListener(click);

		findViewById(R.id.open_gellery).setOnClickListener(	new PickMediaListener(this));

		findViewById(R.id.close_tab).setOnClickListener(
				new ResetClickListener(this));

		findViewById(R.id.rotate_screen).setOnClickListener(
				new ActionClickListener(this, getApplicationContext()));

		cameraView.setOnTouchListener(new TouchDispatcher(this,
				new ScaleGestureDetector(this, new ZoomScaleListener(this)),
				new GestureDetector(this, new TiltScrollListener(this))));

		findViewById(R.id.image_size).setOnClickListener(
				new SizeToggleListener(this));

		// The overlay starts hidden; handleTouch makes it visible when a touch goes down.
		overlayView.setVisibility(View.INVISIBLE);

		findViewById(R.id.allmenuButton).setOnClickListener(
				new ButtonsClickListener(this));
		switchCameraButton.setOnClickListener(new ButtonsClickListener(this));

		imageSizeButton.setOnClickListener(new SizeToggleListener(this));
	}

	/**
	 * Converts progress linearly: Y progress 0 gives tiltX −1 and 500 gives 0; R is divided by
	 * 4000, S by 1000, and C by 500. It also shows the save button instead of the capture button
	 * once a bitmap is loaded, and it asks for a new render only in that case.
	 */
	public void updateFromSeekBars() {
		// Update cameraView and overlayView from the seek bars.
		cameraView.tiltX = 2 * 0.001f * seekBarY.getProgress() - 1.0f;
		cameraView.blurRadius = 0.001f * seekBarR.getProgress() / (4);
		cameraView.tiltZ = 0.001f * seekBarS.getProgress();
		cameraView.intensity = 2 * 0.001f * seekBarC.getProgress();

		overlayView.invalidate();

		if (cameraView.scaledBitmap != null) {
			if (cameraView.originalBitmap.getWidth() > CameraView.maxBitmapSize
					|| cameraView.originalBitmap.getHeight() > CameraView.maxBitmapSize) {

			}
			findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.cap_photo).setVisibility(View.GONE);
		} else {
			findViewById(R.id.cap_photo).setVisibility(View.VISIBLE);
			findViewById(R.id.save_btn).setVisibility(View.GONE);
		}

		if (cameraView.scaledBitmap != null)
			cameraView.requestRender(); 

		// The size icon reflects cameraView.scaleLargeBitmaps each time the views are updated.
		ImageView icon = findViewById(R.id.image_size);
		icon.setImageResource(cameraView.scaleLargeBitmaps ? R.drawable.ic_action_large
				: R.drawable.ic_action_actual);

	}

	/**
	 * Saves into the "Blur Camera" folder on external storage, creating the folder if needed. The
	 * picture is BlurState.cachedBitmap rotated by 90 degrees, and the rotated copy replaces the
	 * stored bitmap before it is compressed at JPEG quality 100.
	 */
	public void saveImage() 
	{
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/" + "Blur Camera");
		file.mkdirs();
		// The name uses a random number from 0 to 9999, drawn again while a saved picture already
		// has it, so no earlier picture is overwritten.
		File saveImage = new File(file, "Image-"
				+ new Random().nextInt(10000) + ".jpg");
		
		while (saveImage.exists()) 
		{
			saveImage = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
		}
		try (FileOutputStream out = new FileOutputStream(saveImage))
		{
			 
			Matrix matrix = new Matrix();
	    	matrix.postRotate(90.0f);
	     	BlurState.cachedBitmap = Bitmap.createBitmap(BlurState.cachedBitmap, 0, 0, BlurState.cachedBitmap.getWidth(),
	     			BlurState.cachedBitmap.getHeight(), matrix, false);
			
			BlurState.cachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					out);

			out.flush();
			out.close();

			// The file is announced three ways: through a scanner connection whose callback gets
			// this activity, through a direct MediaStore insert, and through a scan broadcast.
			// Failures in the last two are ignored.
			MediaScannerConnection.scanFile(
					getApplicationContext(),
					new String[] { saveImage.getAbsolutePath() },
					null,
					new MediaScanListener(this));

			addToMediaStore(saveImage);

			// only ask for a scan of the file once it has been written
			try 
			{
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(saveImage));
				sendBroadcast(intent);
			} catch (Exception e) {
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
			// A write that failed leaves no empty or partial picture behind.
			saveImage.delete();
		}

		// Runs whether or not the save succeeded; it broadcasts a media-mounted event for the
		// folder and ignores any failure.
		try 
		{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://"
							+ Environment.getExternalStorageDirectory()
							+ "/Blur Camera")));

		} catch (Exception e) {

		}
	}

	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If playVideo throws, control falls through to the branch below, which decodes the same
		// result as a still image.
		if(pickingImage && requestCode == 7 && resultCode == RESULT_OK)
		{
			try
			{
				 cameraView.playVideo(data.getData());
				 
				 updateFromSeekBars();
				 return;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if (requestCode == 7 && resultCode == RESULT_OK ) {
			try {
				
                InputStream is = getContentResolver().openInputStream(
						data.getData());
				Bitmap b = BitmapFactory.decodeStream(is);
				is.close();
				cameraView.setBitmap(b);

				saveDir = blurDir;
				savedName = null;

				// set save directory
				try {
					logInfo(data.toString());
					Uri uri = data.getData();
					logInfo(uri.toString());
					// When getPathFromUri finds no row, it returns null, and new File(null) throws
					// a NullPointerException. The inner catch then leaves saveDir at blurDir and
					// savedName at null.
					File file = new File(getPathFromUri(uri));
					logInfo(file.toString());
					File parent_file = file.getParentFile();
					logInfo(parent_file.toString());

					if (file.exists() && parent_file.isDirectory()
							&& parent_file.canWrite()) {
						saveDir = parent_file;
						String filename = file.getName();
						// Strips the last extension, so "IMG_1.jpg" becomes "IMG_1"; index > 0
						// keeps a name such as ".hidden" whole.
						int index = filename.lastIndexOf(".");
						if (index > 0)
							filename = filename.substring(0, index);
						savedName = filename;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Runs for every result, including cancelled ones, so the buttons always match whether a
		// bitmap is loaded.
		updateFromSeekBars();
	}

	@SuppressWarnings("deprecation")
	public final void addToMediaStore(File file) {
		try {
			// add image to MediaStore
			final ContentValues mediaStoreValues = new ContentValues();
			mediaStoreValues.put(MediaStore.Images.Media.DATA,
					file.getAbsolutePath());
			mediaStoreValues.put(MediaStore.Images.Media.MIME_TYPE,
					"image/jpeg");
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					mediaStoreValues);
		} catch (Exception e) {
		}
	}

	public void logInfo(String message) {
		Log.i(logTag, message);
	}

	/**
	 * Takes column 0 of the first row as the document id, keeps the text after the last ':'
	 * ("image:42" → "42"), and returns the DATA column of the MediaStore row with that _ID, or
	 * null when there is no such row. On an empty first cursor this throws, and the caller
	 * catches it.
	 */
	public String getPathFromUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null,
				null);
		cursor.moveToFirst();

		String document_id = cursor.getString(0);
		document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

		cursor.close();
		cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, MediaStore.Images.Media._ID + " = ? ",
				new String[] { document_id }, null);
		String path = null;
		if (cursor.moveToFirst())
			path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		cursor.close();

		return path;
	}

	/**
	 * Without a loaded bitmap, this only adds 90 to the camera rotation. With one, it rotates
	 * originalBitmap by 90 degrees and loads the result, so repeated calls add up.
	 */
	public void rotateImage() {
		if (cameraView.scaledBitmap == null || cameraView.originalBitmap == null) {
			cameraView.cameraRotation += 90;
		} else {
			Matrix matrix = new Matrix();
			matrix.postRotate(90.0f);
			cameraView.setBitmap(Bitmap.createBitmap(cameraView.originalBitmap, 0, 0,
					cameraView.originalBitmap.getWidth(), cameraView.originalBitmap.getHeight(),
					matrix, false));
		}
	}

	/**
	 * On touch down, this stops any fade and shows the overlay at half alpha. On touch up, it
	 * replaces any running fade with a new 500 ms fade from 0.5 to 0, whose end is handled by
	 * FadeOutListener.
	 */
	public void handleTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Cancel the fade animation, if any.
			if (fadeAnimation != null) {
				fadeAnimation.setAnimationListener(null);
				fadeAnimation.cancel();
				fadeAnimation = null;
			}
			overlayView.clearAnimation();
			overlayView.setAlpha(0.5f);
			overlayView.setVisibility(View.VISIBLE);
			cameraView.flushEnabled = true;

		}

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Cancel the fade animation, if any.
			if (fadeAnimation != null) {
				fadeAnimation.setAnimationListener(null);
				fadeAnimation.cancel();
				fadeAnimation = null;
			}
			overlayView.clearAnimation();

			fadeAnimation = new AlphaAnimation(0.5f, 0.0f);
			fadeAnimation.setDuration(500);
			fadeAnimation.setStartOffset(0);
			fadeAnimation.setAnimationListener(new FadeOutListener(this));
			overlayView.startAnimation(fadeAnimation);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		// The rotation is refreshed only while a camera is open.
		if (cameraView.camera != null)
			cameraView.updateCameraRotation();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipping the camera while a bitmap is loaded keeps a picked image on screen after a
		// resume.
		if (cameraView.scaledBitmap == null)
			cameraView.openCamera();
		if (cameraView.camera != null)
			cameraView.updateCameraRotation();
	}
	@Override
	public void onBackPressed() {
		// Back opens StratActivity and finishes this screen rather than returning to the previous
		// one.
		startActivity(new Intent(MainActivity.this, StratActivity.class));
		finish();
		
					
	}
	
	@Override
	public void onPause(){
		// The camera is released before the pause completes, and the current time is stored under
		// "starttime" in this activity's private preferences.
		cameraView.closeCamera();

		SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
		sharedPref.edit().putLong("starttime", System.currentTimeMillis())
				.apply();
		super.onPause();
	}
}
