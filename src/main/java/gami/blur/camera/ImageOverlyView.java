/*
 * Draws the tilt-shift guide over the preview, reading tiltX, tiltZ and blurRadius from the
 * CameraView of the MainActivity that hosts it. Each frame draws five markers: a full-strength one
 * at the centre of the focus band, two at half strength at its edges (centre ± tiltZ), and two at
 * quarter strength a further 0.05 / blurRadius outward. It draws nothing unless it was inflated
 * inside MainActivity.
 */
package gami.blur.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.blur.BlurState;

public class ImageOverlyView extends View {

	public Paint paintOver;
	public Context mContext;
	public MainActivity mainActivity;
	/**
	 * A value of -1 means "not yet measured"; the first drawMarker converts 2 dp to pixels once
	 * and keeps the result.
	 */
	public float strokeDimension;

	public ImageOverlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paintOver = new Paint();
		mContext = context;
		strokeDimension = -1;

		if (mContext instanceof MainActivity) {
			mainActivity = (MainActivity) mContext;
		}

	}

	// Draws one marker at the normalized position y (a line, or a circle when limitSizeEnabled).
	public final void drawMarker(Canvas canvas, float y, float alpha) {
		if (strokeDimension < 0f)
			strokeDimension = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources()
							.getDisplayMetrics());

		CameraView cv = mainActivity.cameraView;
		int viewportY = cv.viewportY, viewportH = cv.viewportHeight,
				viewportX = cv.viewportX, viewportW = cv.viewportWidth;

		// Maps y from -1..1 to 0..1 and then to a pixel row in the viewport; for example, y = 0
		// with viewportY 100 and viewportH 800 gives 0.5, and then row 500.
		y = ((y * 0.5f) + 0.5f);
		y = viewportY + viewportH * y;

		// A translucent black stroke three times as wide goes under the white one to act as a
		// shadow; both widths scale with alpha.
		paintOver.setStrokeWidth(strokeDimension * 3 * alpha);
		paintOver.setARGB(120, 0, 0, 0);
		paintOver.setAntiAlias(true);
		paintOver.setStyle(Paint.Style.STROKE);
		if (!(BlurState.limitSizeEnabled))
			canvas.drawLine(viewportX, y, viewportX + viewportW, y, paintOver);

		paintOver.setStrokeWidth(strokeDimension * alpha);
		paintOver.setARGB(255, 255, 255, 255);
		if (BlurState.limitSizeEnabled) {
			// Centred on the middle of the screen, whose size MainActivity stores; the radius is the
			// marker's pixel row.
			canvas.drawCircle(BlurState.screenWidth / 2, BlurState.screenHeight / 2, y, paintOver);
		} else {
			canvas.drawLine(viewportX, y, viewportX + viewportW, y, paintOver);
		}

	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawARGB(0, 0, 0, 0);

		if (mainActivity != null) {
			CameraView cv = mainActivity.cameraView;
			float y = cv.tiltX;
			float t = cv.tiltZ;
			float r = cv.blurRadius;
			drawMarker(canvas, y, 1);
			drawMarker(canvas, y - t, 0.5f);
			drawMarker(canvas, y + t, 0.5f);
			// With the default radius progress of 500, r is 0.125, so the outer pair sits 0.4
			// beyond the band edges.
			float bandWidth = 0.05f / r;
			drawMarker(canvas, y - t - bandWidth, 0.25f);
			drawMarker(canvas, y + t + bandWidth, 0.25f);
			
		}
	}
}
