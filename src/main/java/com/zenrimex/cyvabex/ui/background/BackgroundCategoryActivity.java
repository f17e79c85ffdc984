/*
 * Lets the user choose a background for uid from three sources: a wallpaper, a picture from the
 * album, or a camera photo. onItemClick launches the chosen source, going through PermissionUtils
 * for album and camera. onActivityResult turns the returned data into a string, saves it with
 * BackgroundDbHelper under uid, and finishes with RESULT_OK. uid survives recreation through the
 * saved-state Bundle under "extra_uid".
 */
package com.zenrimex.cyvabex.ui.background;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.db.BackgroundRecord;
import com.zenrimex.cyvabex.db.BackgroundDbHelper;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.camera.CameraActivity;
import com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperActivity;
import com.cyvabex.R;

import io.realm.RealmResults;

import java.io.File;

public class BackgroundCategoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(com.cyvabex.R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Key the background is saved under. It is read from the Intent on a fresh start and from the
     * saved state after recreation.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_background_category;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.background_category_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("extra_uid");
        } else {
            uid = getIntent().getStringExtra("extra_uid");
        }

        // Action values 1, 2 and 3 use the same numbers as the request codes checked in
        // onActivityResult: wallpaper, album and camera.
        BackgroundCategoryAdapter adapter = new BackgroundCategoryAdapter(
                com.google.common.collect.Lists.newArrayList(new BackgroundCategoryItem[]{
                        BackgroundCategoryItem.divider(),
                        BackgroundCategoryItem.create(1, R.string.background_wallpaper),
                        BackgroundCategoryItem.divider(),
                        BackgroundCategoryItem.create(2, R.string.background_album),
                        BackgroundCategoryItem.create(3, R.string.background_camera)
                })
        );
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean shouldShowBack() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_uid", uid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionUtils, which started the album and camera
        // permission checks in onItemClick.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and result code 101 are accepted. Anything else, such as RESULT_CANCELED
        // from a back press, leaves the saved background unchanged.
        if (resultCode != RESULT_OK && resultCode != 101) {
            return;
        }
        String path = null;
        if (requestCode == 1) {
            String src = data.getStringExtra("extra_checked_resource_name");
            if (!TextUtils.isEmpty(src)) {
                path = src;
            }
        } else if (requestCode == 2) {
            ROMediaFile file = data.getParcelableExtra("out_media");
            if (file != null) {
                path = file.getUri().toString();
            }
        } else if (requestCode == 3) {
            String takenPath = data.getStringExtra("taken_path");
            if (!TextUtils.isEmpty(takenPath)) {
                path = Uri.fromFile(new File(takenPath)).toString();
            }
        }
        // When no usable value came back, the empty string is saved and RESULT_OK is still
        // returned.
        if (path == null) {
            path = "";
        }
        BackgroundDbHelper.saveBackground(this, uid, path);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BackgroundCategoryItem item = (BackgroundCategoryItem) adapter.getItem(position);
        // Only rows of type 2 carry an action; other rows and a null item are ignored.
        if (item == null || item.getItemType() != 2) {
            return;
        }

        switch (item.getAction()) {
            case 1:
                // Looks up the background currently saved for uid, or null if there is none, and
                // passes it to ChooseWallpaperActivity.
                BackgroundRecord record = (BackgroundRecord) ((RealmResults) BackgroundDbHelper.queryBackground(realm, uid)).first(null);
                ChooseWallpaperActivity.start(this, record != null ? record.getBackground() : null, 1);
                break;
            case 2:
                PermissionUtils.pickMediaWithPermissionCheck(this);
                break;
            case 3:
                PermissionUtils.openCameraWithPermissionCheck(this);
                break;
        }
    }

    /**
     * Not called from this class itself; onItemClick reaches the album through
     * PermissionUtils.pickMediaWithPermissionCheck.
     */
    void pickMedia() {
        MediaPickActivity.start(this, 2, 1, false, false, true, false, null, 1, true);
    }

    /**
     * Not called from this class itself; onItemClick reaches the camera through
     * PermissionUtils.openCameraWithPermissionCheck.
     */
    void openCamera() {
        CameraActivity.startCameraWithOptions(this, 1, true, false, 3);
    }

    /**
     * Starts the screen for a result. The caller receives RESULT_OK once a background has been
     * saved for uid.
     */
    public static void start(Activity activity, String uid, int requestCode) {
        activity.startActivityForResult(new Intent().setClass(activity, BackgroundCategoryActivity.class)
                .putExtra("extra_uid", uid), requestCode);
    }

    @Override
    public String getPageKey() {
        return "backgroundCategory";
    }

    @Override
    public String getPageName() {
        return "BackgroundCategoryActivity";
    }
}
