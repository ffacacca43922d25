package app.blur;

import gami.blur.camera.DslaEffectActivity;
import gami.blur.camera.R;

/**
 * Posted from DslaEffectActivity.onCreate, so it runs once the layout has its size. It sets up what
 * onTouch and BlurTask read: the preferences with the Gaussian effect chosen, and inputBitmap, the
 * picture fitted to the image area. Then it makes the first set of effects, tagged "1".
 */
public class EffectInitializer implements Runnable {
    public static final String[] EFFECT_KEYS = {"simple", "line", "glass", "box", "pixl"};

    public final DslaEffectActivity activity;

    public EffectInitializer(DslaEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preferences = activity.defaultPreferences;
        activity.prefsEditor = activity.preferences.edit();
        // "simple" is the Gaussian effect's key.
        for (String key : EFFECT_KEYS) {
            activity.prefsEditor.putString(key, key.equals("simple") ? "yes" : "no");
        }
        activity.prefsEditor.commit();
        activity.highlightCropButton(R.id.imag_blur_Gaussian);

        activity.inputBitmap = activity.scaleBitmap(DslaEffectActivity.currentBitmap,
                DslaEffectActivity.completeImageLayout.getWidth(), DslaEffectActivity.completeImageLayout.getHeight());
        activity.overlayImageView.setOnTouchListener(activity);
        activity.new BlurTask().execute("1");
    }
}
