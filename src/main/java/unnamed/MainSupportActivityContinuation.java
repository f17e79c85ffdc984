/*
 * Holds the suspended state of MainSupportActivity.handleShareIntent between suspension points:
 * the fields keep its locals and label its resume step. invokeSuspend stores the resumed value,
 * sets the top bit of label, and re-enters handleShareIntent with this object.
 */
package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.MainSupportActivity;

import java.util.List;

public final class MainSupportActivityContinuation extends Continuation3 {
    public Object result;
    public int label;
    public final MainSupportActivity activity;
    public Uri uri;
    public String name;
    public int count;
    public ContentUriSource session;
    public List items;
    public int index;

    public MainSupportActivityContinuation(MainSupportActivity activity, Continuation3 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MainSupportActivity.handleShareIntent(this.activity, this);
    }
}
