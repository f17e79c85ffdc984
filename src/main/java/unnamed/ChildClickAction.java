package unnamed;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine block of a tap on a media grid cell's index button (MediaPickActivity, kind 5):
 * the file's selection is toggled in the picker's media realm. A newly picked file goes last
 * (selectedIndex = count + 1) unless the picker's limit is reached; a removed file closes the
 * gap, so the indexes stay 1..n in pick order, as the grid's numbers show them.
 */
public final class ChildClickAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ROMediaFile file;
    public final MediaPickActivity activity;
    public final int kind;

    public ChildClickAction(ROMediaFile file, MediaPickActivity activity, Continuation<? super Unit> continuation, int kind) {
        this.file = file;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        final int max = (Integer) activity.maxPickImageNumLazy.getValue();
        final long mediaId = file.getMediaId();
        MediaFileManager.INSTANCE.getRealm().executeTransaction(realm -> {
            ROMediaFile stored = realm.where(ROMediaFile.class).equalTo("mediaId", mediaId).findFirst();
            if (stored == null) {
                return;
            }
            RealmResults<ROMediaFile> selected = realm.where(ROMediaFile.class)
                    .greaterThan("selectedIndex", 0).sort("selectedIndex", Sort.ASCENDING).findAll();
            int index = stored.getSelectedIndex();
            if (index == 0) {
                if (selected.size() < max) {
                    stored.setSelectedIndex(selected.size() + 1);
                }
                return;
            }
            for (ROMediaFile other : new java.util.ArrayList<>(selected)) {
                if (other.getSelectedIndex() > index) {
                    other.setSelectedIndex(other.getSelectedIndex() - 1);
                }
            }
            stored.setSelectedIndex(0);
        });
        return Unit.INSTANCE;
    }
}
