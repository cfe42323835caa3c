package com.mivorio.dev700274.app1028074;

/**
 * The launcher: the dashboard with its action bar shown and ads on.
 */
public class Dashboard000 extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    /**
     * The launcher keeps its action bar and shows ads, unlike the other dashboards.
     */
    @Override
    protected boolean shouldShowAds() {
        return true;
    }
}
