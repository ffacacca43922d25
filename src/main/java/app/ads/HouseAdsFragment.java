package app.ads;

/**
 * The pager's first page: the same ad feed grid as GridFragment.
 */
public class HouseAdsFragment extends GridFragment {
}
