/*
 * Click handler for MediaPickActivity whose kind picks the action. Kind 0 closes the activity,
 * kind 1 previews the first media item, and any other kind returns the picked media as the result
 * and finishes.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import io.realm.RealmResults;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.avatar.MediaPickIntents;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaPickClickListener implements View.OnClickListener {
  public final MediaPickActivity activity;
  public final int kind;

  public MediaPickClickListener(MediaPickActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        MediaPickIntents intentsHelper = MediaPickActivity.intentHelper;
        PackageUtils.close(activity);
        return;
      }
      case 1: {
        // Nothing happens when initialList is null or empty, because firstOrNull returns null for
        // an empty list.
        if (activity.initialList != null) {
          RealmResults initialList = activity.initialList;
          ROMediaFile firstItem = (ROMediaFile) CollectionsKt.firstOrNull(initialList);
          if (firstItem != null) {
            activity.openPreview(firstItem, true);
          }
        }
        return;
      }
      default: {
        MediaPickIntents intentsHelper = MediaPickActivity.intentHelper;
        // The result holds the unmanaged copies that findMediaFile returns. An absent list still gives an empty
        // result.
        ArrayList mediaList = new ArrayList();
        // Each Realm result goes through findMediaFile in iteration order, so the output keeps the
        // query's order.
        if (activity.initialList != null) {
          RealmResults initialList = activity.initialList;
          Iterator realmIterator = initialList.iterator();
          while (realmIterator.hasNext()) {
            ROMediaFile mediaFile = (ROMediaFile) realmIterator.next();
            MediaFileManager mediaManager = MediaFileManager.INSTANCE;
            // getClass() null-checks each element before the lookup.
            mediaFile.getClass();
            Object clone = mediaManager.findMediaFile(mediaFile);
            mediaList.add(clone);
          }
        }
        Intent intent = activity.getIntent();
        intent.putParcelableArrayListExtra("out_media_list", mediaList);
        // The list goes onto the activity's own intent, which is then passed back
        // as the result data.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
        MediaFileManager mediaManager = MediaFileManager.INSTANCE;
        // Runs last, after the result is attached and finish is requested, so the copies are
        // collected before the manager's data is cleared.
        MediaFileManager.clearData();
        return;
      }
    }
  }
}
