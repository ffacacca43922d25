/*
 * Full-screen activity that shows the bitmap in SharedState.sharedBitmap in a crop view and loads
 * a banner and an interstitial ad. Its four buttons (free size, square, rotate, next) get the same
 * press animation and each a listener class built with this activity. Through that reference the
 * listeners can reach the public fields below: the crop view, cropMode, the buttons and the
 * interstitial. onCreate does all the setup; loadInterstitialAd can be called again to replace the
 * interstitial.
 */
package gami.blur.camera;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;


import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import app.blur.core.FreeSizeClickListener;
import app.blur.core.InterstitialAdListener;
import app.blur.core.NextClickListener;
import app.blur.core.RotateClickListener;
import app.blur.SharedState;
import app.blur.core.SquareClickListener;

public class CropActivity extends AppCompatActivity {

    public CropImageView cropView;
    public int SCREEN_WIDTH;
    public int SCREEN_HEIGHT;
    public RippleView squareButton, freeSizeButton, rotateButton;
    public float density;
    /**
     * Starts at 0 and is not changed in this file; the listener classes can reach it through the
     * activity they hold.
     */
    public int cropMode=0;

    public InterstitialAd mInterstitialAd;
    public ImageView nextButton;
    public AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cropview);

        // Get device width and height
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Screen pixel size and density go into public fields; nothing in this file reads them
        // afterwards.
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;

        density = getResources()
                .getDisplayMetrics().density;

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The interstitial starts loading at once, alongside the banner.
        loadInterstitialAd();

        cropView = findViewById(R.id.CropImageView);

        freeSizeButton = findViewById(R.id.free_size);
        squareButton = findViewById(R.id.square);
        rotateButton = findViewById(R.id.rotate);
        nextButton = findViewById(R.id.nextbtn);

        // Shows whatever SharedState.sharedBitmap holds at creation; a later change to that field
        // does not reach the view.
        cropView.setImageBitmap(SharedState.sharedBitmap);

        // All four buttons get the same PushDownAnim setup and a click listener that holds this activity.
        PushDownAnim rippleView = PushDownAnim.setPushDownAnimTo(freeSizeButton);
        // Each of the four buttons uses these same values: scale arguments 1 and 2.0, a 50 ms
        // press and a 125 ms release.
        rippleView.setScale(1, 2.0F);
        rippleView.setDurationPush(50L);
        rippleView.setDurationRelease(125L);
        rippleView.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView.setOnClickListener(new FreeSizeClickListener(this));

        PushDownAnim rippleView1 = PushDownAnim.setPushDownAnimTo(squareButton);
        rippleView1.setScale(1, 2.0F);
        rippleView1.setDurationPush(50L);
        rippleView1.setDurationRelease(125L);
        rippleView1.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView1.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView1.setOnClickListener(new SquareClickListener(this));

        PushDownAnim rippleView2 = PushDownAnim.setPushDownAnimTo(rotateButton);
        rippleView2.setScale(1, 2.0F);
        rippleView2.setDurationPush(50L);
        rippleView2.setDurationRelease(125L);
        rippleView2.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView2.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView2.setOnClickListener(new RotateClickListener(this));

        PushDownAnim rippleView3 = PushDownAnim.setPushDownAnimTo(nextButton);
        rippleView3.setScale(1, 2.0F);
        rippleView3.setDurationPush(50L);
        rippleView3.setDurationRelease(125L);
        rippleView3.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView3.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        rippleView3.setOnClickListener(new NextClickListener(this));
    }

    public void loadInterstitialAd() {
        // Each call makes a fresh InterstitialAd, replacing any one already held in
        // mInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intritial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .build());
        // The listener is set after loadAd and holds this activity.
        mInterstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    }
