package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

import kotlin.jvm.functions.Function1;

/** Maps an event, by kind: 25, a parent's answer to a request, to whether it was allowed. */
public final class EventMapLambda implements Function1<Object, Object> {
    public final int kind;

    public EventMapLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object event) {
        if (kind != 25) {
            throw new IllegalStateException("kind " + kind);
        }
        return ((JTKidsParentControlManager.JTKidsParentControlResponse) event).getAllowed();
    }
}
