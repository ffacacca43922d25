package app.blur;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages through a fixed list of prebuilt ImageViews. A page's view is added to the container when
 * the pager asks for it and removed when that page is destroyed. The key object for each page is
 * the view itself, so isViewFromObject is an identity check.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public List<ImageView> views;
    public ImageView currentView;

    public ImagePagerAdapter(List<ImageView> views)
    {
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Holds the view created most recently, which can be a neighbouring page that the pager
        // preloads rather than the one on screen.
        currentView = views.get(position);
        container.addView(currentView);
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }


}
