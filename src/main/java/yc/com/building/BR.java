package yc.com.building;

/**
 * Ids of the data-binding variables used by this app's layouts (what the data-binding compiler
 * would generate): bannerList (fragment_index) and viewModel (fragment_mine).
 */
public class BR {
    public static final int _all = 0;

    public static final int bannerList = 1;

    public static final int viewModel = 2;
}
