package unnamed;

import com.zenrimex.cyvabex.bean.ImSystemInfo;

/**
 * A system-message work's checked input (SystemInfoMessageHelper.parseSystemInfoInput): the message,
 * its imdn id and the activity it belongs to.
 */
public final class SystemInfoWorkInput {
    public final ImSystemInfo info;
    public final String imdnId;
    public final String activityId;

    public SystemInfoWorkInput(ImSystemInfo info, String imdnId, String activityId) {
        this.info = info;
        this.imdnId = imdnId;
        this.activityId = activityId;
    }
}
