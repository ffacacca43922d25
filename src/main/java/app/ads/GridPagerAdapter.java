package app.ads;

import androidx.fragment.app.Fragment;

import b.m.a.w;

public class GridPagerAdapter extends w {

    public int count;

    public GridPagerAdapter(b.m.a.l fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int a() {
        return count;
    }

    /**
     * Only positions 0 and 1 have a fragment. Any other position returns null.
     */
    @Override
    public Fragment c(int position) {
        switch (position) {

            case 0:
                HouseAdsFragment fragmenttab1 = new HouseAdsFragment();
                return fragmenttab1;

            case 1:
                GridFragment fragmenttab2 = new GridFragment();
                return fragmenttab2;

        }
        return null;
    }

}
