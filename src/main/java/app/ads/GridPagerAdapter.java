/*
 * Supplies pager pages: the caller sets the page count, position 0 builds a HouseAdsFragment,
 * position 1 a GridFragment, and any other position yields null.
 */
package app.ads;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class GridPagerAdapter extends FragmentPagerAdapter {

    public int count;

    public GridPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new HouseAdsFragment();

            case 1:
                return new GridFragment();

        }
        return null;
    }

}
