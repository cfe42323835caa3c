/*
 * Shows a swipeable pager of photos bundled as assets, listed by three index-aligned resource
 * arrays of file names, titles and captions, and lets the user toggle captions, share the current
 * photo or set it as wallpaper. The adapter builds one viewer fragment per page and keeps weak
 * references to live fragments, so the activity can push the shared captionsVisible flag into them
 * from menu and page-change callbacks; that flag survives recreation through the saved-state
 * bundle. Sharing copies the asset into private files and exposes it through a file provider.
 * Setting a wallpaper first checks storage write permission, then either exports the asset to
 * public Pictures, registers it with MediaStore and opens an attach-data chooser, or streams the
 * asset straight into WallpaperManager. A receiver registered in onCreate and unregistered in
 * onDestroy toasts when a direct set that this activity started takes effect.
 */
package com.mivorio.dev700274.app1028074;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery216310_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    private static MivorioActivity.PreferenceChecker checker = new MivorioActivity.PreferenceChecker();
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;
    /**
     * Set to 2 in requestStoragePermission before any request; onRequestPermissionsResult handles
     * only code 2 and passes other codes to super.
     */
    private int storagePermissionRequestCode;
    int pendingPosition = -1;
    /**
     * When true, onCreate jumps to the page given by the launching intent's "index_position"
     * extra.
     */
    private boolean restorePosition = true;
    /**
     * Gates the context-menu item, the options-menu item and both wallpaper paths; each wallpaper
     * method checks it again.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Caption state used on a fresh start; when false, the captions toggle is removed from the
     * options menu.
     */
    private boolean defaultCaptionsVisible = true;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * True only while a direct WallpaperManager.setStream call started here is outstanding; the
     * receiver toasts success and clears it, and an IOException clears it so a later unrelated
     * wallpaper change shows no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in textual order, so defaultCaptionsVisible is already set when this
     * reads it.
     */
    private boolean captionsVisible = defaultCaptionsVisible;
    /**
     * Created in onCreate and handed to every fragment that getItem builds, so pages made before
     * onCreate would get null.
     */
    private BitmapLoader bitmapLoader = null;

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptions(position, this.captionsVisible, false);
        setFragmentCaptions(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.d = null;
        // Reapplies caption state without animation to the page that just settled.
        setFragmentCaptions(position, this.captionsVisible, false);
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery216310_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return checker.check(this, "none");
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if (themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return themeResId;
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        // Read before the adapter is built so getItem creates fragments with the restored state; a
        // saved bundle without the key counts as visible, and a fresh start uses
        // defaultCaptionsVisible.
        this.captionsVisible = bundle != null ? bundle.getBoolean("CaptionState", true) : this.defaultCaptionsVisible;
        this.bitmapLoader = BitmapLoader.create(this);
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the screen density, e.g. density 2.0 gives a 32px gap
        // between pages.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // A missing extra or -1 leaves the pager on its first page; setCurrentItem without smooth
        // scroll lands on the page directly.
        if (this.restorePosition) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Stored under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read back.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            // Runs after onCreate, so it overrides the value onCreate chose, again treating a
            // missing key as visible.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The group id encodes the action, 1 for wallpaper and 3 for share, and
        // onContextItemSelected switches on it; both items use id 0.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        Intent shareChooser;
        // A current item of -1 defers the whole selection to super.
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        // Group 0 and unknown groups go to super; group 2 is consumed with no action; handled
        // groups return true even when their feature is disabled.
        switch (menuItem.getGroupId()) {
            case 0:
            default:
                return super.onContextItemSelected(menuItem);
            case 1:
                if (this.wallpaperEnabled) {
                    // The wallpaper path always starts with the storage permission check, which
                    // then reaches setWallpaperDirect.
                    requestStoragePermission();
                    break;
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled && (shareChooser = createShareChooser(currentItem)) != null) {
                    startActivity(shareChooser);
                    break;
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items are stripped from the inflated resource menu according to the feature flags.
        if (menu != null) {
            if (!this.defaultCaptionsVisible) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code, not in the menu resource, so it is present only when sharing
            // is enabled; it always shows as a toolbar action.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                return true;
            case R.id.captions:
                // The current page animates its caption change; the loop then updates every other
                // live fragment instantly.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                setFragmentCaptions(currentItem, this.captionsVisible, true);
                // Positions whose fragment was destroyed have a cleared weak reference and are
                // skipped, as is the current page already handled above.
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    WeakReference<Fragment> weakReference = this.adapter.fragmentCache.get(i);
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) (weakReference != null ? weakReference.get() : null);
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                // A null chooser, meaning sharing is off or the copy failed, starts nothing.
                Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Returns null when sharing is disabled or createShareIntent fails, so callers must check
     * before starting it.
     */
    private Intent createShareChooser(int position) {
        Intent shareIntent;
        if (this.shareEnabled && (shareIntent = createShareIntent(position)) != null) {
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Returns a SEND intent for the page's photo, or null when sharing is off, the position has no
     * photo, or any exception occurs during the copy or URI creation.
     */
    private Intent createShareIntent(int position) {
        if (this.shareEnabled) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // Keeps the extension with its dot, e.g. "Gallery216310/gallery_0/a.png" gives
                // ".png".
                String substring = photoPath.substring(photoPath.lastIndexOf("."));
                // The new file is named from the current time in milliseconds plus that extension,
                // e.g. "<millis>.png", inside the app's files directory.
                File file = new File(getFilesDir(), "" + System.currentTimeMillis() + substring);
                // Copy the asset into private storage so it can be shared through the file provider;
                // both streams are closed however the copy ends
                try (InputStream open = getAssets().open(photoPath);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = open.read(buffer, 0, 1024);
                        // A read of zero or less ends the copy.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    open.close();
                    // The authority is the package name plus ".provider" and must match the
                    // provider the app declares.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets the receiving app open the content URI without holding any storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    return intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void setFragmentCaptions(int position, boolean visible, boolean animate) {
        PhotoViewerFragment photoViewerFragment;
        // Out-of-range positions are ignored, so callers may pass position + 1 on the last page.
        if (position < 0 || position >= this.adapter.getCount() || (photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.pager, position)) == null) {
            return;
        }
        photoViewerFragment.setCaptionsVisible(visible, animate);
    }

    /**
     * Builds a PhotoViewerFragment per position from the photo arrays and records live fragments
     * in fragmentCache so the activity can reach them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps position to a weak reference, so the map never keeps a fragment alive; destroyItem
         * clears references but leaves keys, so get() can return null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Gallery216310_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            String[] files = resources.getStringArray(R.array.Gallery216310_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery216310_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery216310_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            return PhotoViewerFragment.newInstance("Gallery216310/gallery_0/" + files[position], titles[position], captions[position], Gallery216310_Content.this.captionsVisible, Gallery216310_Content.this.bitmapLoader);
        }

        @Override
        public final int getCount() {
            // The page count comes only from the files array, so titles and captions need at least
            // as many entries or getItem throws.
            return Gallery216310_Content.this.getResources().getStringArray(R.array.Gallery216310_photo_files).length;
        }

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentCache = new HashMap<>();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentCache.put(position, new WeakReference<>(photoViewerFragment));
            }
            return item;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }
    }

    /**
     * Builds the same asset path as getItem; an out-of-range position such as -1 or the page count
     * gives an empty string, which callers test to skip work.
     */
    private String getPhotoPath(int position) {
        String[] files = getResources().getStringArray(R.array.Gallery216310_photo_files);
        if (position < 0 || position >= files.length || files[position] == "") {
            return "";
        }
        return "Gallery216310/gallery_0/" + files[position];
    }

    /**
     * WALLPAPER_CHANGED arrives for any wallpaper change, so the toast shows only when this
     * activity flagged a pending direct set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery216310_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery216310_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * With permission already granted it sets the current page as wallpaper at once; otherwise it
     * asks, through a rationale dialog when the platform advises one, and the result arrives in
     * onRequestPermissionsResult with code 2.
     */
    private void requestStoragePermission() {
        this.storagePermissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The same listener serves both buttons, so only the positive button
                        // requests the permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery216310_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery216310_Content.this.storagePermissionRequestCode);
                        }
                    }
                });
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        setWallpaperDirect(this.pager.getCurrentItem());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as when the request is cancelled, sets nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperDirect(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * OK and Cancel share one listener, which must tell them apart by the button argument.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the page's asset into a folder under public Pictures and returns its file URI, or
     * null when there is no photo or the copy failed.
     */
    private Uri exportPhotoToPictures(int position, boolean fromAssets) {
        String photoExt;
        Uri parse;
        File file;
        File destinationFile;
        String photoPath = getPhotoPath(position);
        if (photoPath == "" || (parse = Uri.parse(photoPath)) == null) {
            return null;
        }
        String lastPathSegment = parse.getLastPathSegment();
        // The extension is taken from the last dot of the file name, e.g. "a.jpg" gives ".jpg".
        String substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
        // With fromAssets true the copy is named "wallpaper" plus the photo's extension, e.g.
        // "wallpaper.jpg"; setWallpaperViaIntent passes wallpaperEnabled, which is true on that
        // path.
        if (fromAssets) {
            if (lastPathSegment == null || "".equals(lastPathSegment)) {
                photoExt = ".jpg";
                lastPathSegment = "wallpaper";
            } else {
                substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                photoExt = substring;
                lastPathSegment = "wallpaper";
            }
        } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
            lastPathSegment = "image";
            photoExt = ".jpg";
        } else {
            photoExt = substring;
        }
        // Both branches point at the same fixed subfolder of the public Pictures directory, using
        // the dedicated API from FROYO on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Truck Wallpaper");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Truck Wallpaper");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        // A taken name gets a counter, e.g. with wallpaper.jpg present the copy becomes
        // wallpaper1.jpg.
        String uniqueFileUri = absolutePath != null ? buildUniqueFileUri(absolutePath, lastPathSegment, photoExt) : null;
        Uri destinationUri = uniqueFileUri != null ? Uri.parse(uniqueFileUri) : null;
        if (destinationUri != null) {
            destinationFile = new File(destinationUri.getPath());
        } else {
            destinationFile = null;
        }
        if (destinationFile != null) {
            try {
                copyAssetToFile(getResources().getAssets().openFd(photoPath), destinationFile);
                // Asks the media scanner to index the new file so the gallery and MediaStore can
                // see it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", destinationUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy is reported, and no file is offered.
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return null;
            }
        }
        return destinationUri;
    }

    /**
     * From GINGERBREAD on, or when the fallback prefers a chooser, it delegates to
     * setWallpaperViaIntent; otherwise it streams the asset straight into WallpaperManager.
     */
    private void setWallpaperDirect(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.prefersChooser()) {
                setWallpaperViaIntent(position);
                return;
            }
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // Set before setStream so the WALLPAPER_CHANGED receiver shows the success toast;
                // the catch clears it again.
                this.wallpaperPending = true;
                try (InputStream open = getResources().getAssets().open(photoPath)) {
                    WallpaperManager.getInstance(this).setStream(open);
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the asset to public Pictures, resolves a MediaStore content URI for it, and offers
     * an ATTACH_DATA chooser so the user picks the app that applies it.
     */
    private void setWallpaperViaIntent(int position) {
        String photoPath;
        if (this.wallpaperEnabled && (photoPath = getPhotoPath(position)) != "") {
            Uri wallpaperFileUri = exportPhotoToPictures(position, this.wallpaperEnabled);
            // A null export result opens no chooser.
            Uri mediaStoreUri = wallpaperFileUri == null ? null : getMediaStoreUri(this, new File(wallpaperFileUri.getPath()));
            if (mediaStoreUri != null) {
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(mediaStoreUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Read and write grants let the chosen app open the MediaStore item.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start in its own task.
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(createChooser);
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the chooser, the fallback activity is launched if
                    // available, else the asset is set directly below.
                    if (WallpaperFallback.isAvailable()) {
                        WallpaperFallback.launch(this);
                        return;
                    }
                    // No app handles the chooser: set the wallpaper from the asset directly
                    try {
                        if (photoPath != "") {
                            this.wallpaperPending = true;
                            try (InputStream open = getResources().getAssets().open(photoPath)) {
                                WallpaperManager.getInstance(this).setStream(open);
                            } catch (IOException e2) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException e3) {
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose _data column equals the file's absolute path; a match gives the
     * collection URI plus its id, e.g. id 42 gives ".../images/media/42", no match with an
     * existing file inserts a new row and returns its URI, otherwise null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        try {
            if (query != null && query.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            } else if (file.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed on every return path, including after an insert.
            if (query != null) {
                query.close();
            }
        }
    }

    private static String buildUniqueFileUri(String path, String prefix, String suffix) {
        String unique = prefix + suffix;
        File file = new File(path, unique);
        int count = 0;
        while (file.exists()) {
            count++;
            unique = prefix + count + suffix;
            file = new File(path, unique);
        }
        return "file://" + path + File.separator + unique;
    }

    /**
     * Streams the asset into the file through 8KB buffers until read returns -1; any IOException
     * from the copy or from closing is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    // Closing the buffered output flushes its remaining bytes into the file.
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }
}
