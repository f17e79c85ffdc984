/*
 * Ends a user-link chain with a Person: kind 0 starts the relation details activity from the held
 * activity and passes the person as the "key_relation" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import io.reactivex.functions.Consumer;

/**
 * A user link's end. kind 0 (DeepLinkHandler's /u link): opens the person's details page.
 */
public final class UserLinkConsumer implements Consumer {
    public final Activity activity;
    public final int kind;

    public UserLinkConsumer(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                // A finishing activity is skipped, so no details page opens from a screen that is
                // closing.
                if (activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(activity, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                // The value must be a Person; anything else fails this cast with a
                // ClassCastException.
                intent.putExtra("key_relation", (Person) value);
                activity.startActivity(intent);
                return;
            }
            // Any other kind throws, so a wrongly built consumer fails at its first value.
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
