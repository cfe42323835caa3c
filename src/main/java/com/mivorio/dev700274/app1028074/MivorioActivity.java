package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the content screens. Subclasses supply the layout, title, class list and whether the
 * layout holds its own toolbar and whether ads load; setupViews() joins them.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Reads a boolean from the default shared preferences; an unset key counts as false.
     */
    public static class PreferenceChecker {
        public boolean check(Context context, String key) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
        }
    }

    public abstract String[] getClassNames();

    protected abstract boolean isToolbarEnabled();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean isAdEnabled();

    protected abstract void setLayout();

    /**
     * The theme given to this activity in the manifest, or the application's theme.
     */
    public int getThemeResId() {
        try {
            // getThemeResource returns the application theme when the activity's entry sets none.
            return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if this component is not in the manifest.
            return getApplicationInfo().theme;
        }
    }

    public void loadAds() {
        AdBanner.refresh();
    }

    protected void setupViews() {
        // The layout must be set first, because the toolbar lookup below reads its views.
        setLayout();
        if (isToolbarEnabled()) {
            // This must come before getSupportActionBar, so that the up arrow lands on this
            // toolbar.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        }
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // Null when the theme has no action bar and the layout supplies no toolbar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdEnabled()) {
            loadAds();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, so the AppCompat views are built with it.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled first, and every other item goes to AppCompat.
        return IndexResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
