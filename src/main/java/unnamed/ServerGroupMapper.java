/*
 * An RxJava Function that holds a mode code, a ServerGroup, a list and a Context.
 */
package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.db.ServerGroup;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.Observable;

public final class ServerGroupMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final ServerGroup group;
    public final List list;
    public final Context context;

    public ServerGroupMapper(ServerGroup serverGroup, List list, Context context, int n) {
        this.mode = n;
        this.group = serverGroup;
        this.list = list;
        this.context = context;
    }

    @Override
    public final Object apply(Object object) {
        // The switch has only a default branch, so apply throws IllegalStateException naming the
        // mode for every mode value and never uses the stored group, list or context.
        switch (this.mode) {
            default:
                throw new IllegalStateException("kind " + this.mode);
        }
    }
}
