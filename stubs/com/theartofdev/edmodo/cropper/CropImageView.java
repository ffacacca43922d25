// Small working replacement for the image cropper library's CropImageView, which no registry here
// serves: an ImageView that keeps its bitmap and a crop window (the whole picture, or the largest
// centred window of a fixed aspect ratio), draws that window, rotates the picture and returns the
// cropped bitmap. Only the members that the project calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public Bitmap bitmap;
    public boolean fixedAspectRatio = false;
    public int aspectRatioX = 1, aspectRatioY = 1;
    public final Paint windowPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setColor(Color.WHITE);
        windowPaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        invalidate();
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The crop window in the bitmap's pixels. */
    public Rect getCropRect() {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (!fixedAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int windowWidth = Math.min(width, height * aspectRatioX / aspectRatioY);
        int windowHeight = Math.min(height, windowWidth * aspectRatioY / aspectRatioX);
        int left = (width - windowWidth) / 2, top = (height - windowHeight) / 2;
        return new Rect(left, top, left + windowWidth, top + windowHeight);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect window = getCropRect();
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF window = new RectF(getCropRect());
            getImageMatrix().mapRect(window);
            window.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(window, windowPaint);
        }
    }
}
