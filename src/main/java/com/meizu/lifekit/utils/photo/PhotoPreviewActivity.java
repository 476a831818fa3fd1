/*
 * Shows the image files of one directory as a four-column grid and opens a tapped image in another
 * app. initViews sets the directory, starts a PhotoDirObserver on it and restarts the loader,
 * whose callbacks install a PhotoAdapter over the scanned list and store that same list in photos.
 * A delete in the directory only sets reloadPending, and the rescan waits for the next onResume,
 * so images removed while another app was in front disappear when the user returns.
 */
package com.meizu.lifekit.utils.photo;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.io.File;
import java.util.List;

public class PhotoPreviewActivity extends Activity implements PhotoClickListener {
    PhotoAdapter adapter;
    /**
     * Read by the loader callbacks each time a loader is created, so it must be set before
     * startLoader runs.
     */
    String directory;
    private TextView titleView;
    private final int LOADER_ID = 10001;
    private LoaderManager.LoaderCallbacks<PhotoResult> loaderCallbacks;
    RecyclerView recyclerView;
    /**
     * Same list object the adapter shows, so onItemClick can index it with adapter positions.
     */
    List<PhotoItem> photos;
    static final String TAG = PhotoPreviewActivity.class.getSimpleName();
    private PhotoDirObserver observer;
    boolean reloadPending = false;

    private void openFile(String filePath) {
        String type = MimeUtils.getMimeType(filePath);

        // The type comes from the file's extension, e.g. a.JPG is sent as image/jpeg.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        // A missing viewer or any other start failure is only logged, so the tap leaves this
        // screen open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        directory = getIntent().getStringExtra("current_directory");
        if (TextUtils.isEmpty(directory)) {
            // Without the extra, the DCIM folder on external storage is shown.
            directory = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
        }
        recyclerView = (RecyclerView) findViewById(R.id.photo_grid_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        titleView = (TextView) findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title_txt");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // Only deletions are watched; files added to the directory do not trigger a reload.
        observer = new PhotoDirObserver(this, directory, FileObserver.DELETE);
        observer.startWatching();

        startLoader();
    }

    private void startLoader() {
        loaderCallbacks = new PhotoLoaderCallbacks(this);
        getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);
    }

    @Override
    public void onItemClick(View view, int position) {
        PhotoItem photo = photos.get(position);
        String photoPath = photo.path;
        if (!TextUtils.isEmpty(photoPath)) {
            openFile(photoPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_preview);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaching the adapter first keeps it from binding from the shared list cleared below.
        recyclerView.setAdapter(null);
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        observer.stopWatching();
        observer = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reloadPending) {
            reloadPending = false;
            startLoader();
        }
    }
}
