/*
 * A base screen for dashboard activities. onCreate either hides the action bar or finds this
 * activity's position in getActivityNames by matching its fully qualified class name; it then
 * loads a banner into contentAdLayout when the subclass allows ads and refreshes ads. The options
 * menu adds a share item that is handled here, and other items go to IndexResolver and then to the
 * superclass. Subclasses control the action bar and ads through the two abstract methods.
 */
package com.mivorio.dev700274.app1028074;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
	/**
	 * The value -1 means no match was found. It also stays -1 when the action bar is hidden,
	 * because the lookup is then skipped.
	 */
	int sectionIndex = -1;
	private ImageView contentImage;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (sectionIndex == -1) {
			String[] activityNames = getActivityNames();
			String name = getClass().getName();
			// Entries are relative to the app package: with package "a.b", the entry "Home"
			// matches class "a.b.Home".
			String packagePrefix = getPackageName() + '.';
			int length = activityNames.length;
			int i = 0;
			while (i < length) {
				if (name.equals(packagePrefix + activityNames[i])) {
					break;
				}
				i++;
			}
			// When nothing matches, the loop ends with i equal to length.
			if (i >= length) {
				i = -1;
			}
			sectionIndex = i;
		}
		if (shouldShowAds()) {
			AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
		}
		// The refresh runs whether or not a banner was loaded by this activity.
		AdBanner.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		if (menuInflater != null) {
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		// The share item is added in code after the menu resource is inflated.
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The drawables are cleared so the view no longer refers to them once the activity is
		// destroyed.
		if (contentImage != null) {
			contentImage.setImageDrawable(null);
			contentImage.setBackgroundDrawable(null);
			contentImage = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			startActivity(FeatureFlags.createShareIntent(this));
			return true;
		}
		// The superclass is only asked when IndexResolver returns false.
		return IndexResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected abstract boolean shouldHideActionBar();
	protected abstract boolean shouldShowAds();
}
