/*
 * Shows a picked media file in a crop view and returns it with the cropped file attached. initView
 * needs a "media" extra and closes the screen with a toast if the image's size can't be read. It
 * takes the output size from an optional "params" extra, falling back to the image's own sides,
 * and loads a small thumbnail into the crop view. Tapping done asks the view to save into the
 * cache directory, and the view calls back onBitmapSaveComplete with the result.
 */
package com.zenrimex.cyvabex.avatar;

import android.graphics.BitmapFactory;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.view.CropImageView;
import com.cyvabex.kids.android.R;

import java.io.File;
import java.util.Objects;

import com.zenrimex.cyvabex.base.BaseActivity;
import unnamed.BitmapSaveCompleteListener;
import com.cyvabex.ui.PreferenceUtils;
import unnamed.ThumbnailSizeUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import unnamed.UriImageUtil;

public class ImageCropActivity extends BaseActivity implements BitmapSaveCompleteListener {

    @Override
    public final String getPageName() {
        return "ImageCropActivity";
    }

    /**
     * Set in initView; the done action uses it to save, and onDestroy unhooks its listener.
     */
    public CropImageView cropImageView;

    /**
     * Comes from the launch intent, gets its edit uri set in place, and is sent back as the
     * result.
     */
    public ROMediaFile media;

    /**
     * Output width passed to saveCroppedBitmap; initView replaces a zero here with the image's
     * width.
     */
    public int cropWidth;

    public int cropHeight;

    @Override
    public final String getTitleText() {
        return getString(R.string.Photo);
    }

    @Override
    public final String getTrackFrom() {
        return "imageCrop";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        cropImageView = findViewById(R.id.cv_crop_image);
        cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Cleared again in onDestroy, so the view stops holding this activity once it is
        // destroyed.
        cropImageView.setOnBitmapSaveCompleteListener(this);

        // A launch without "media" fails here with a NullPointerException.
        media = Objects.requireNonNull(getIntent().getParcelableExtra("media"));

        Size imageSize;
        try {
            // Reading only the size tells whether the uri can still be opened, and any failure
            // closes the screen before the crop view gets an image.
            imageSize = UriImageUtil.readImageSize(media.getUri());
        } catch (Exception e) {
            ToastUtils.showToast(R.string.File_not_found);
            finish();
            return;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        int screenWidth = PreferenceUtils.getScreenWidth(this);
        int screenHeight = PreferenceUtils.getScreenHeight(this);
        int quality = 1;
        if (height > screenHeight || width > screenWidth) {
            // Grow the power-of-two sample size while both halved sides still cover the screen
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (((halfHeight / quality) >= screenHeight) && ((halfWidth / quality) >= screenWidth)) {
                quality *= 2;
            }
        }
        options.inSampleSize = quality;

        options.inJustDecodeBounds = false;

        // Params are optional; a missing extra or a zero side falls back to the image's size
        // for that side.
        CropParams cropParams = getIntent().getParcelableExtra("params");
        if (cropParams != null) {
            cropWidth = cropParams.width;
            cropHeight = cropParams.height;
        }
        // For example, params of 200 by 0 on a 1200x800 image give a 200x800 crop.
        if (cropWidth == 0) {
            cropWidth = width;
        }
        if (cropHeight == 0) {
            cropHeight = height;
        }

        // The crop view gets a thumbnail at the grid's cell size on both sides, not the full-size
        // image.
        ThumbnailSizeUtils.loadThumbnail(media.getUri(), MediaAdapter.itemSize, MediaAdapter.itemSize, cropImageView);
    }

    @Override
    public final void onDestroy() {
        cropImageView.setOnBitmapSaveCompleteListener(null);
        super.onDestroy();
    }

    /**
     * The crop is saved: the picked media goes back to the picker (its request 2) as "media", with
     * the cropped file as its edit uri. A failed save (null) leaves the screen open.
     */
    @Override
    public final void onBitmapSaveComplete(File file) {
        if (file == null) {
            return;
        }
        media.setEditUri(Uri.fromFile(file).toString());
        setResult(RESULT_OK, new Intent().putExtra("media", media));
        finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                // This only starts the save; the file comes back through onBitmapSaveComplete, so
                // this handler neither sets a result nor finishes.
                cropImageView.saveCroppedBitmap(getCacheDir(), cropWidth, cropHeight);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requested crop output size, where a side left at 0 falls back to the image's size in
     * initView. The setters return this so both can be chained when building the extra.
     */
    public static class CropParams implements Parcelable {

        public int width;

        public int height;

        public static final Creator<CropParams> CREATOR = new CropParamsCreator();

        public CropParams setWidth(int width) {
            this.width = width;
            return this;
        }

        public CropParams setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Reads width then height, as writeToParcel writes them. */
        public static final class CropParamsCreator implements Creator<CropParams> {
            @Override
            public CropParams createFromParcel(Parcel in) {
                CropParams params = new CropParams();
                params.width = in.readInt();
                params.height = in.readInt();
                return params;
            }

            @Override
            public CropParams[] newArray(int size) {
                return new CropParams[size];
            }
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The write order must match createFromParcel, or width and height arrive swapped.
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }
}
