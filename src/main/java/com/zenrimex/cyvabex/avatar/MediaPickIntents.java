/*
 * Turns the picker's options into the Intent that starts MediaPickActivity, writing each option as
 * the extra its Lazy fields read. A defaults bitmask chooses which arguments are replaced by fixed
 * defaults. startForResult has a bit layout of its own, computes every option from it, and then
 * calls createIntent in a way that leaves those computed values untouched.
 */
package com.zenrimex.cyvabex.avatar;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class MediaPickIntents {
    // Each set bit in defaults makes the matching argument take its default value
    public static Intent createIntent(MediaPickIntents mediaPickIntents, Context context,
                                     int mediaTypes, boolean showCamera, boolean frontCamera,
                                     boolean preview, boolean crop, ImageCropActivity.CropParams cropParams,
                                     int pickMode, boolean clearDataWhenFinish, int maxPickImageNum,
                                     int defaults) {
        // For example, defaults 1024 with maxPickImageNum 0 only changes the limit, to 9. Bits 1
        // and 512 are never tested.
        if ((defaults & 2) != 0) mediaTypes = 1;
        if ((defaults & 4) != 0) showCamera = false;
        if ((defaults & 8) != 0) frontCamera = false;
        if ((defaults & 16) != 0) preview = false;
        if ((defaults & 32) != 0) crop = false;
        if ((defaults & 64) != 0) cropParams = null;
        if ((defaults & 128) != 0) pickMode = 1;
        if ((defaults & 256) != 0) clearDataWhenFinish = false;
        if ((defaults & 1024) != 0) maxPickImageNum = 9;
        // These two bits work the other way round: a set bit writes false. For example, 6144 (2048
        // + 4096) writes false for both.
        boolean doneButtonText = (defaults & 2048) == 0;
        boolean skipLongVideoLimit = (defaults & 4096) == 0;
        Intent intent = new Intent();
        intent.setClass(context, MediaPickActivity.class);
        intent.putExtra("media_types", mediaTypes);
        intent.putExtra("show_camera", showCamera);
        intent.putExtra("mode", pickMode);
        intent.putExtra("crop", crop);
        // A null cropParams is stored as a null extra, which cropParamsLazy reads back as null.
        intent.putExtra("crop_params", cropParams);
        intent.putExtra("front_camera", frontCamera);
        intent.putExtra("preview", preview);
        intent.putExtra("clear_data_when_finish", clearDataWhenFinish);
        // Always 300000 here. launchMomentPick writes its own value after this call.
        intent.putExtra("max_duration", 300000L);
        intent.putExtra("max_pick_image_num", maxPickImageNum);
        intent.putExtra("done_button_text", doneButtonText);
        intent.putExtra("skip_long_video_limit", skipLongVideoLimit);
        return intent;
    }

    public static void startForResult(Fragment fragment, int requestCode, ImageCropActivity.CropParams cropParams,
                                      int mediaTypes, int maxPickImageNum, int defaults) {
        MediaPickIntents mediaPickIntents = MediaPickActivity.intentHelper;
        // A clear bit turns an option on. For example, defaults 0 gives camera, crop, front
        // camera, preview, data clearing and pick mode 3, while bit 256 switches the mode to 1.
        boolean showCamera = (defaults & 4) == 0;
        boolean crop = (defaults & 8) == 0;
        if ((defaults & 16) != 0) cropParams = null;
        if ((defaults & 32) != 0) mediaTypes = 1;
        boolean frontCamera = (defaults & 64) == 0;
        boolean preview = (defaults & 128) == 0;
        int pickMode = (defaults & 256) != 0 ? 1 : 3;
        boolean clearDataWhenFinish = (defaults & 512) == 0;
        if ((defaults & 2048) != 0) maxPickImageNum = 9;
        Context context = fragment.requireContext();
        // 6144 leaves "done_button_text" and "skip_long_video_limit" at false
        fragment.startActivityForResult(createIntent(mediaPickIntents, context, mediaTypes, showCamera, frontCamera,
                preview, crop, cropParams, pickMode, clearDataWhenFinish, maxPickImageNum, 6144), requestCode);
    }
}
