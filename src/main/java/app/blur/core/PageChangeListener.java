/*
 * Page listener for the viewer: each selected position is written into the static
 * BlurState.albumPosition, so code reading that field gets the page now shown.
 */
package app.blur.core;

import androidx.viewpager.widget.ViewPager;

import app.blur.BlurState;
import gami.blur.camera.DisplayImage;

/**
 * Keeps BlurState.albumPosition at the page that the viewer shows.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final DisplayImage activity;

    public PageChangeListener(DisplayImage activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        BlurState.albumPosition = position;
    }
}
