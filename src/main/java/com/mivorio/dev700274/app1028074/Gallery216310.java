/*
 * Shows a scrollable grid of photo thumbnails read from the app's assets, and lets the user open,
 * share or set any photo as wallpaper. onCreate sizes the columns from the display and attaches a
 * ThumbnailAdapter. Its holders forward taps to onItemClick and long presses to a context menu
 * whose item id is the adapter position. onContextItemSelected sends group 1 to the wallpaper
 * path, which may first ask for write-storage permission with request code 2 and then resume in
 * onRequestPermissionsResult through pendingPosition. Setting the wallpaper either streams the
 * asset straight to WallpaperManager, or copies it to public pictures storage, finds its
 * MediaStore entry and offers a set-as chooser. The wallpaperPending flag, shared with the
 * registered broadcast receiver, decides whether a success toast appears.
 */
package com.mivorio.dev700274.app1028074;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery216310 extends MivorioActivity implements ItemClickListener {
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;
    /**
     * Request code used when the rationale dialog asks for permission; it is set to 2 before any
     * request so it matches the case handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;

    /**
     * Read once when the class is initialised and shared with the static ThumbnailHolder; while
     * false, no wallpaper menu entry is added and both setWallpaper and attachToSetAs do nothing.
     */
    private static boolean wallpaperEnabled = !(FeatureFlags.isWallpaperUnsupported());
    private static boolean shareEnabled = true;
    /**
     * Remembers which photo the user chose while a permission request is outstanding, because
     * onRequestPermissionsResult carries no position of its own.
     */
    private int pendingPosition;
    /**
     * -1 is the unresolved default; onCreate fills it in through IndexResolver.
     */
    int contentIndex = -1;
    private int lastIndex = -1;
    /**
     * True only between starting a direct WallpaperManager write and the next wallpaper-changed
     * broadcast, so the receiver can tell this app's change apart from others and toast at most
     * once per attempt.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * A single checker instance shared by every instance of this activity, used only by
     * isAdEnabled.
     */
    private static MivorioActivity.PreferenceChecker checker =
            new MivorioActivity.PreferenceChecker();

    @Override
    protected final boolean isToolbarEnabled()
    {
        return (false) ;
    }

    @Override
    public final String[] getClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index" ;
    }
    @Override
    protected final String getActivityTitle() {
        return getResources().getString(R.string.Gallery216310_activity_title);
    }

    @Override
    protected final boolean isAdEnabled() {
        return checker.check(this, "none");
    }

    @Override
    protected final void setLayout(){
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Looks up the content screen by its fully qualified name and opens it at the tapped position
     * under the extra key "index_position". FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
     * existing instance of that screen in the task. If the class cannot be found, the exception is
     * swallowed and the tap has no effect.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class cls = Class.forName("com.mivorio.dev700274.app1028074.Gallery216310_Content");
            final Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);

        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 means the index has not been resolved yet.
        if (contentIndex==-1)
        {
            contentIndex = IndexResolver.resolve(this);
        }

        setupViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // If the layout lacks a recycler view, grid setup is skipped but the banner is still
        // loaded.
        if (recyclerView!=null)
        {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Calculate the optimal column width
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);

            // Calculate the optimal number of columns that fit the screen
            spanCount = display.getWidth()/columnWidth;
            // Integer division truncates, so this raises the span by one when the width is not an
            // exact multiple of the column width. For 1080x1920: min(360, 640)=360 and 1080/360=3,
            // so there is no bump and the width stays 360. For 1920x1080: min(640, 360)=360 and
            // 1920/360=5, but 5.33 is larger, so the span becomes 6 and the next step gives
            // 1920/6=320.
            if (spanCount < (double)display.getWidth()/columnWidth)
            {
                spanCount++;
            }
            // Recomputes the width so that spanCount columns fill the display width, dropping any
            // leftover pixels.
            columnWidth = display.getWidth()/spanCount;

            // Tells RecyclerView that changes to the adapter's content do not change the
            // recycler's own size.
            recyclerView.setHasFixedSize(true);

            // layoutType defaults to 1, which gives the grid; 0 and any other value fall back to a
            // single-column list, though cells keep the columnWidth computed above.
            switch(layoutType) {
                case 0 : {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1 : {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default : {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new ThumbnailAdapter(this, columnWidth, this);

            // Spacing decoration is added only in grid mode, with 4.0 passed to
            // SpacingItemDecoration.
            if (layoutType == 1)
            {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // The banner goes into contentAdLayout after the grid is set up; loadAds repeats this same
        // call.
        AdBanner.load(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));

    }

    /**
     * Binds one square thumbnail per name in the photo index string array, so the item count
     * equals that array's length. Each cell's asset path is Gallery216310/gallery_0/ followed by
     * the name. Images come from a shared BitmapLoader, which may return a cached drawable at once
     * or hand the work to an ImageLoadTask. Clicks reach the given ItemClickListener through each
     * holder.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
        private final LayoutInflater inflater;
        String [] photoNames;
        private BitmapLoader bitmapCache = null;
        private int thumbnailSize;
        int photoIndexFilesId = R.array.Gallery216310_photo_index_files;
        Resources resources;
        private ItemClickListener clickListener;

        public ThumbnailAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            bitmapCache = BitmapLoader.create(context);
            resources = context.getResources();
            photoNames = resources.getStringArray(photoIndexFilesId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;

        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(final ThumbnailHolder holder, int position) {
            // Binding is skipped when the item layout has no thumbnail view.
            if (holder != null && holder.thumbnail != null) {
                // For example, the name "truck.jpg" gives "Gallery216310/gallery_0/truck.jpg", the
                // same prefix that assetPath uses for full-size files.
                final String filePath = "Gallery216310" + "/" + "gallery_0/" + photoNames[position];
                final ImageLoadTask imageLoadTask = new ImageLoadTask(holder.thumbnail, filePath);
                // The tag records which path this view is waiting for before loading begins; on a
                // cache hit the drawable is set at once and the tag is cleared, because nothing is
                // left pending.
                holder.thumbnail.setTag(filePath);
                final BitmapDrawable cachedBitmap = bitmapCache.loadBitmap(filePath, imageLoadTask);

                if (cachedBitmap != null) {
                    holder.thumbnail.setImageDrawable(cachedBitmap);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each cell against its parent without attaching it, since RecyclerView
            // attaches holders itself; every holder gets the same thumbnail size and click
            // listener.
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Makes its cell clickable, sizes the thumbnail view to a square and builds the long-press
         * menu, reading the outer class's static wallpaperEnabled and shareEnabled flags.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private ItemClickListener clickListener;

            ImageView thumbnail = null;

            public ThumbnailHolder(View view, int thumbDimen, ItemClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);

                // When both features are off, no context menu listener is set, so long presses
                // show no menu.
                if (wallpaperEnabled || shareEnabled)
                {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)view.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Forces a square of thumbDimen by thumbDimen pixels, which is the columnWidth
                    // computed in onCreate.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbDimen, thumbDimen);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id so onContextItemSelected can
                // recover which photo was pressed; it can be RecyclerView.NO_POSITION (-1), which
                // that method passes to the base class. Group 1 marks wallpaper and group 3 marks
                // share.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

            @Override
            public final void onClick(final View view) {
                if (clickListener != null) {
                    // The position can be NO_POSITION (-1) while the item is being removed; it is
                    // passed on unchanged.
                    int position = this.getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }
        }
    }

    @Override
    public final void loadAds() {
        super.loadAds();

        // Repeats the banner load from the end of onCreate, after the base class's own ad
        // handling.
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return(super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return(super.onOptionsItemSelected(menuItem));
    }

    /**
     * Decodes the menu item: the item id is the adapter position and the group id selects the
     * action (1 wallpaper, 2 nothing, 3 share). Each handled group returns true even when its
     * feature is off; unknown groups and position -1 go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position != -1)
        {
            switch (item.getGroupId()) {

                case 1 : {
                    if (wallpaperEnabled)
                    {
                        // pendingPosition is saved before any request so the permission callback
                        // can finish the job for the same photo.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        // When the write-storage permission is already granted, the wallpaper is
                        // set immediately with no dialog.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an expanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.

                                String message = getString(R.string.file_save_permission_request);

                                // Only the positive button requests the permission; cancel just
                                // dismisses the dialog, leaving pendingPosition set until another
                                // attempt overwrites it.
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                //Yes button clicked
                                                ActivityCompat.requestPermissions(Gallery216310.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
                            } else {

                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            setWallpaper(position);
                        }
                    }
                    return(true);
                }
                case 2 : {
                    return(true);
                }
                case 3 : {
                    if (shareEnabled) {
                        // The intent is built only while sharing is on; a null intent, returned
                        // when the asset path is empty, starts nothing.
                        final Intent intent = (shareEnabled) ? createPhotoShareIntent(position) : null;
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    return(true);
                }
            }
        }
        return(super.onContextItemSelected(item));
    }

    /**
     * Sends the full-size asset as image/jpeg through a content URI made of the package name,
     * ".provider.FileAssetProvider/" and the asset path, wrapped in a chooser titled share_using.
     * Returns null when assetPath gives an empty string, so the caller starts nothing.
     */
    private Intent createPhotoShareIntent(int position) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        final String photoAssetPath = assetPath(position);
        if (photoAssetPath != "") {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + "com.mivorio.dev700274.app1028074" + ".provider.FileAssetProvider/" + photoAssetPath));
            return Intent.createChooser(intent, getString(R.string.share_using));
        } else {
            return(null);
        }
    }

    private Uri saveWallpaperFile(int position, boolean fromAssets) {
        Uri wallpaperFile = null;
        final File photoSavePath;
        String photoName;
        String photoExt;
        final String photoAssetPath = assetPath(position);
        if (photoAssetPath != "")
        {
            Uri photoUri = Uri.parse(photoAssetPath);
            if (photoUri != null) {
                final String imagePath = photoUri.getLastPathSegment();
                // Example: "Gallery216310/gallery_0/truck.png" has the last segment "truck.png"
                // and the extension ".png", so fromAssets yields the name "wallpaper.png".
                photoExt = imagePath.substring(imagePath.lastIndexOf("."));
                if (fromAssets) {
                    photoName =  "wallpaper";
                    if (imagePath != null && !"".equals(imagePath)) {
                        photoExt = (imagePath.substring(imagePath.lastIndexOf(".")));
                        photoName = "wallpaper";
                    } else {
                        photoName = "wallpaper";
                        photoExt = ".jpg";
                    }
                } else {
                    if (imagePath != null && !"".equals(imagePath)) {
                        photoName = imagePath;
                    } else {
                        photoName = "image";
                        photoExt = ".jpg";
                    }
                }
                // FROYO and newer use the platform's public pictures directory; older versions
                // build the same Pictures path under external storage by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    photoSavePath = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Truck Wallpaper");
                } else {
                    photoSavePath = new File(Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Pictures"
                            + File.separator
                            + "Truck Wallpaper");
                }

                // Creates the folder and any missing parents on first use.
                if (!photoSavePath.exists()) {
                    photoSavePath.mkdirs();
                }

                String imageURL = photoSavePath.getAbsolutePath();
                if (imageURL != null)
                {
                    imageURL = uniqueFileUrl(imageURL, photoName, photoExt);
                }
                if (imageURL != null)
                {
                    final Uri destinationUri = Uri.parse(imageURL);
                    File destinationFile = null;
                    if (destinationUri != null)
                    {
                        destinationFile = new File(destinationUri.getPath());
                    }
                    if (destinationFile != null)
                    {
                        try {
                            final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(photoAssetPath);
                            copyAsset(assetFileDescriptor, destinationFile);
                            // The scan broadcast asks the media scanner to index the new file,
                            // which findMediaUri later looks up by path.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed copy is reported, and no file is offered.
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return null;
                        }
                    }
                    return(destinationUri);
                }
            }
        }
        return(wallpaperFile);
    }

    // Read image file using InputStream
    private void setWallpaper(int position) {
        // The direct WallpaperManager write happens only below Gingerbread when
        // WallpaperFallback.prefersChooser() is false; every other case goes through attachToSetAs
        // and a set-as chooser.
        if (wallpaperEnabled)
        {
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentApiVersion < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.prefersChooser())
            {
                final String photoAssetPath = assetPath(position);
                if (photoAssetPath != "") {
                    // The flag is raised before setStream so the wallpaper-changed broadcast that
                    // follows shows the success toast; it is lowered again if opening or writing
                    // the asset fails. try-with-resources closes the asset stream either way.
                    wallpaperPending = true;
                    try (InputStream wallpaper = getResources().getAssets().open(photoAssetPath)) {
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        manager.setStream(wallpaper);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                attachToSetAs(position);
            }
        }
    }

    /**
     * Saves a copy of the asset, resolves a MediaStore content URI for it and offers an
     * ATTACH_DATA chooser so another app can apply it. Nothing is shown when the copy or the
     * lookup yields no URI.
     */
    private void attachToSetAs(int position) {
        if (wallpaperEnabled) {
            final String photoAssetPath = assetPath(position);
            if (photoAssetPath != "")
            {
                // wallpaperEnabled is true whenever this point is reached, so the copy is named
                // "wallpaper" plus the asset's extension.
                final Uri wallpaperFileUri = saveWallpaperFile(position, wallpaperEnabled);
                // saveWallpaperFile returns null when the copy failed; nothing is offered then.
                Uri mediaUri = wallpaperFileUri == null ? null : findMediaUri(this, new File(wallpaperFileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the app picked in the chooser read and write the
                    // MediaStore entry it receives.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent photoChooserIntent = Intent.createChooser(intent, getResources().getString(R.string.set_as_chooser_title));
                    photoChooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(photoChooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperFallback.isAvailable())
                        {
                            WallpaperFallback.launch(this);
                        }
                        else
                        {
                            try {
                                if (photoAssetPath != "") {
                                    wallpaperPending = true;
                                    try (InputStream wallpaper = getResources().getAssets().open(photoAssetPath)) {
                                        WallpaperManager manager = WallpaperManager.getInstance(this);
                                        manager.setStream(wallpaper);
                                    }
                                }
                            } catch (IOException e2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe2) {

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hears every wallpaper-changed broadcast but shows the success toast and clears
     * wallpaperPending only after this activity started a direct write; changes made by other apps
     * or through the chooser pass silently. As an inner class, it reads and resets the activity's
     * own flag.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Looks up the image's MediaStore row by matching its absolute path against the DATA column
     * and returns EXTERNAL_CONTENT_URI with that id appended; for example, id 42 gives that URI
     * followed by "/42". If no row exists yet, such as when the requested scan has not run, it
     * inserts a row for the file if the file exists, and returns null if it does not. The cursor
     * is closed in finally whichever branch returns.
     */
    private static Uri findMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int fileId = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, "" + fileId);
            } else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static String uniqueFileUrl(String path, String prefix,
                                        String suffix) {
        String unique = prefix + suffix;
        File imageFile = new File(path, unique);
        int count = 0;
        while (imageFile.exists()) {
            count++;
            unique = prefix + count + suffix;
            imageFile = new File(path, unique);
        }
        return "file://" + path + File.separator + unique;
    }

    /**
     * Maps a position to its full-size asset path through the photo files array, using the same
     * Gallery216310/gallery_0/ prefix as the thumbnails. Positions come from the thumbnail list,
     * so this array must match the index array in order and length; a position past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String assetPath(int pos) {
        Resources resources = getResources();
        String [] photoNames = resources.getStringArray(R.array.Gallery216310_photo_files);
        if (photoNames[pos] != "")
        {
            return "Gallery216310" + "/" + "gallery_0/" + photoNames[pos];
        }
        else
        {
            return "";
        }
    }

    /**
     * Streams the asset into the destination file through buffered streams, reading 8192 bytes at
     * a time until read returns -1. Errors are printed and rethrown so saveWallpaperFile can
     * report the failure, and both streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Code 2 is the wallpaper request from either request path; when it is granted, the wallpaper
     * flow resumes with pendingPosition, and on denial or an empty result nothing happens. Other
     * codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(pendingPosition);

                }
                return;
            }
            default : {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * Set in onCreate: columnWidth is the side of each square thumbnail in pixels and spanCount is
     * the number of grid columns.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;
}
