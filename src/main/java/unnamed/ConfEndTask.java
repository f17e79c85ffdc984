package unnamed;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;

/**
 * Posted by GlobalSessionManager.recordEnded (kind 4) once the current call or conference is
 * ended: answers the waiting conference if it is still active then (as JTGlobalManager.superAnswer).
 */
public final class ConfEndTask implements Runnable {
    public final ConfInfo confInfo;
    public final int kind;

    public ConfEndTask(ConfInfo confInfo, int kind) {
        this.confInfo = confInfo;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                if (ConfInfo.isActive(confInfo.getInfoState())) {
                    ConfManager.getInstance().answer(confInfo);
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
