/*
 * Full-screen activity that pages through gallery pictures, one ImageView per page. onCreate
 * decodes every picture named in MainCameraActivity.gelleryList into its own view, puts the views
 * in a ViewPager and opens at BlurState.albumPosition. The back arrow and the page changes go to
 * listener classes that hold this activity. Pressing back starts MainCameraActivity again and
 * closes this screen.
 */
package gami.blur.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.blur.core.BackButtonListener;
import app.blur.BitmapUtils;
import app.blur.BlurState;
import app.blur.ImageGridAdapter;
import app.blur.ImagePagerAdapter;
import app.blur.core.PageChangeListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DisplayImage extends Activity {

    public ViewPager viewPager;
    public List<ImageView> imageViews;
    public ImageView imageView;
    public Context context;
    public static GridView gridView;
    public String appName ;

    public ImageView thumbView;

    public ImageView backButton;
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Starts a new MainCameraActivity and finishes this one; super.onBackPressed then runs the
        // default back handling on an activity that is already finishing.
        Intent intent = new Intent(this, MainCameraActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.blurcam_display_image);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView textView = findViewById(R.id.textViewshow);
        context = this;
        // Used only for its count, which sets how many pages are built.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context);
        imageViews = new ArrayList<ImageView>();
        // Expects MainCameraActivity.gelleryList to have at least getCount() entries. A file that
        // fails to decode leaves its page empty. Each picture is decoded no larger than the screen.
        int screenSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        for (int i = 0; i < imageGridAdapter.getCount(); i++) {
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageViews.add(imageView);
            imageView.setImageBitmap(BitmapUtils.decodeScaledFile(MainCameraActivity.gelleryList[i].toString(),
                    screenSize));
            // Reads the same string on every pass; with no entries it is never set and stays null.
            appName = getResources().getString(R.string.app_name);
        }


        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new BackButtonListener(DisplayImage.this));


        viewPager = findViewById(R.id.viewdisplayimage);
        // Pages keep list order, so page i shows gelleryList[i].
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adapter);
        // BlurState.albumPosition is used as the starting page index.
        viewPager.setCurrentItem(BlurState.albumPosition);
        // The listener holds this activity, so it can act on the shown page.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

}
