/*
 * Each button acts on the activity's currentFile and on the media realm from MediaFileManager.
 * Edit leaves pendingFile and outputFilePath on the activity for its result handler. Send builds
 * its result from unmanaged copies, and the badge renumbers selections inside one realm
 * transaction before refreshing the bar.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.kids.android.R;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The media preview's bottom-bar buttons. Kind 0 (Edit) opens the system photo editor on the
 * current file, writing to a new file that onActivityResult (request 1) records as its edit uri;
 * kind 1 (Send/Done) returns the picked files as "out_media_list" (the current file alone in pick
 * mode 1, single preview or with nothing selected); kind 2 (the index badge) selects or unselects
 * the current file, keeping the selected files numbered 1..n, at most 9.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final MediaPreviewActivity activity;
    public final int kind;

    public PreviewClickListener(MediaPreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        MediaPreviewActivity activity = this.activity;
        ROMediaFile file = activity.currentFile;
        // A missing current file, or an invalid realm object (deleted, or its realm closed), makes
        // every button do nothing.
        if (file == null || !file.isValid()) {
            return;
        }
        Realm realm = MediaFileManager.INSTANCE.getRealm();
        switch (kind) {
            case 0: {
                String authority = activity.getPackageName() + ".fileprovider";
                File editFile;
                // If the output file can't be created, a failure toast shows, and neither the
                // pending fields nor the editor are touched.
                try {
                    editFile = StorageHelper.createPhotoFile();
                } catch (IOException e) {
                    Logger.logError("PreviewClickListener", "Could not create the output photo file", e);
                    ToastUtils.fail(activity, R.string.operation_failed);
                    return;
                }
                // These are stored before the editor starts, since its result only comes back
                // later in onActivityResult.
                activity.pendingFile = file;
                activity.outputFilePath = editFile.getPath();
                // The source and the output are both passed as FileProvider content uris under the
                // same authority, and the flags let the editor read one and write the other.
                Intent intent = new Intent(Intent.ACTION_EDIT)
                        .setDataAndType(FileProvider.getUriForFile(activity, authority, new File(file.getData())), "image/*")
                        .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, editFile))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                ArrayList<ROMediaFile> picked = new ArrayList<>();
                if (activity.pickMode == 1 || activity.previewMode == 3 || activity.thumbnailList.isEmpty()) {
                    // copyFromRealm gives unmanaged copies, so the returned list holds no live
                    // realm objects.
                    picked.add(realm.copyFromRealm(file));
                } else {
                    picked.addAll(realm.copyFromRealm(activity.thumbnailList));
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("out_media_list", picked));
                activity.finish();
                return;
            }
            case 2: {
                // An index of 0 means not selected; a positive index is the file's number.
                int index = file.getSelectedIndex();
                int count = activity.thumbnailList.size();
                // Only new selections are capped: with 9 already counted, selecting is refused,
                // while unselecting still goes through.
                if (index == 0 && count >= 9) {
                    return;
                }
                realm.executeTransaction(r -> {
                    if (index > 0) {
                        // Every later number moves down by one; for example, unselecting 2 of
                        // 1,2,3 turns 3 into 2.
                        for (ROMediaFile after : r.where(ROMediaFile.class).greaterThan("selectedIndex", index).findAll()) {
                            after.setSelectedIndex(after.getSelectedIndex() - 1);
                        }
                        file.setSelectedIndex(0);
                    } else {
                        // A new selection takes the next number, the list size plus one, so a list
                        // of 4 gives 5.
                        file.setSelectedIndex(count + 1);
                    }
                });
                activity.updateBottomBar();
                return;
            }
        }
    }
}
