package unnamed;

import android.content.Context;

import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import kotlin.Pair;

/**
 * The steps of the calls tab's group call (a group's row tapped). Kind 2: the check of the
 * group's running conference took longer than its wait, so none is taken as running. Kind 0: the
 * outcome, logged. Kind 1: joins the group's running conference, or starts a new one for the
 * group (on the main thread).
 */
public final class CallsTabConsumer implements Consumer<Object> {
    public final CallsTabFragment fragment;
    public final int kind;

    public CallsTabConsumer(CallsTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 2) {
            LogUtils.i("CallsTabFragment", "group conference check timed out");
            return;
        }
        Pair pair = (Pair) value;
        Pair3 check = (Pair3) pair.getFirst();
        ServerGroup group = (ServerGroup) pair.getSecond();
        ConfQuery running = check.second instanceof ConfQuery ? (ConfQuery) check.second : null;
        if (kind == 0) {
            LogUtils.i("CallsTabFragment", "group " + group.getId() + (running != null ? " has a running conference" : " has no running conference"));
            return;
        }
        String groupId = group.getId();
        Person person = Person.create(group);
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            Context context = fragment.getContext();
            if (context == null) {
                return;
            }
            if (running != null) {
                ConfManager.getInstance().join(running);
            } else {
                JTCallDelegate.callConf(context, groupId, false, null, false, null, person);
            }
        });
    }
}
