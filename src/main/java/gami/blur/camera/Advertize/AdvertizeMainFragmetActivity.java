package gami.blur.camera.Advertize;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.GridPagerAdapter;
import gami.blur.camera.R;

/**
 * House-ads screen, shown on leaving the home screen: a pager over the two ad feed pages. Back
 * finishes it, and with it the app.
 */
public class AdvertizeMainFragmetActivity extends AppCompatActivity {
    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertize);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new GridPagerAdapter(getSupportFragmentManager(), 2));
    }
}
