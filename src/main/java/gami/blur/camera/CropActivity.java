package gami.blur.camera;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.b.a.a.d_2;
import c.d.b.a.a.g_2;
import c.g.a.f_2;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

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
    public int cropMode=0;

    public g_2 mInterstitialAd;
    public ImageView nextButton;
    public AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cropview);

        // Get device width and height
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Sizes in pixels, from the current display metrics.
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;

        density = getResources()
                .getDisplayMetrics().density;

        mAdView = (AdView) findViewById(R.id.adView);
        d_2 adRequest = new d_2.a_2().a();
        mAdView.a(adRequest);
        loadInterstitialAd();

        cropView = (CropImageView) findViewById(R.id.CropImageView);

        freeSizeButton = (RippleView) findViewById(R.id.free_size);
        squareButton = (RippleView) findViewById(R.id.square);
        rotateButton = (RippleView) findViewById(R.id.rotate);
        nextButton = (ImageView) findViewById(R.id.nextbtn);

        // SharedState.sharedBitmap must be set before this activity starts. The crop view shows
        // whatever it holds.
        cropView.setImageBitmap(SharedState.sharedBitmap);

        // All four buttons get the same f_2 setup and a click listener that holds this activity.
        f_2 rippleView = f_2.a(freeSizeButton);
        rippleView.a(1, 2.0F);
        rippleView.b(50L);
        rippleView.a(125L);
        rippleView.a(f_2.a);
        rippleView.b(f_2.a);
        rippleView.setOnClickListener(new FreeSizeClickListener(this));

        f_2 rippleView1 = f_2.a(squareButton);
        rippleView1.a(1, 2.0F);
        rippleView1.b(50L);
        rippleView1.a(125L);
        rippleView1.a(f_2.a);
        rippleView1.b(f_2.a);
        rippleView1.setOnClickListener(new SquareClickListener(this));

        f_2 rippleView2 = f_2.a(rotateButton);
        rippleView2.a(1, 2.0F);
        rippleView2.b(50L);
        rippleView2.a(125L);
        rippleView2.a(f_2.a);
        rippleView2.b(f_2.a);
        rippleView2.setOnClickListener(new RotateClickListener(this));

        f_2 rippleView3 = f_2.a(nextButton);
        rippleView3.a(1, 2.0F);
        rippleView3.b(50L);
        rippleView3.a(125L);
        rippleView3.a(f_2.a);
        rippleView3.b(f_2.a);
        rippleView3.setOnClickListener(new NextClickListener(this));
    }

    public void loadInterstitialAd() {
        mInterstitialAd = new g_2(this);
        // The unit id comes from the intritial_id string resource.
        mInterstitialAd.a(getResources().getString(R.string.intritial_id));
        mInterstitialAd.a(new d_2.a_2()
                .a());
        mInterstitialAd.a(new InterstitialAdListener(this));
    }

    }
