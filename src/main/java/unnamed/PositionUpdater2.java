/*
 * Watches a player's position and schedules message 3 on a handler. While the player is playing
 * with a known duration, a delayed message is armed for when the position should reach the end.
 * Once the end is read again for the same period, windowIndex and offsetIndex at least delayMs
 * after arming, a player event is dispatched. pending, lastUpdateTime and the last period, window
 * and offset carry this state between updatePosition calls.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public final class PositionUpdater2 {
    public final PlayerComponents playerContext;
    public final int delayMs;
    public long lastUpdateTime;
    public boolean pending;
    public Object lastPeriod;
    public int lastWindow;
    public int lastOffset;

    public PositionUpdater2(PlayerComponents playerContext, int delayMs) {
        this.playerContext = playerContext;
        this.delayMs = delayMs;
    }

    public final void updatePosition() {
        PeriodHolder period = (PeriodHolder) this.playerContext.period;
        HandlerHolder2 handlerHolder = (HandlerHolder2) this.playerContext.handler;
        PlayerCore player = (PlayerCore) this.playerContext.player;
        TimelineSource timeline = player.getCurrentTimeline();
        Object periodUid;
        // An empty timeline yields no period uid, so the position stays raw and a duration comes
        // only from getDuration when windowIndex is not -1.
        if (timeline.isEmpty()) {
            periodUid = null;
        } else {
            periodUid = timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        }

        int windowIndex = player.getAdGroupIndex();
        int offsetIndex = player.getAdIndexInAdGroup();
        long positionMs = player.getCurrentPosition();
        // The checks below treat this sentinel as no known duration and schedule nothing while it
        // remains.
        long durationMs = -9223372036854775807L;
        // With a period and windowIndex -1, the position is made relative to the period by
        // subtracting positionInWindowUs run through usToMs, and the duration is the period's own.
        if (periodUid != null && windowIndex == -1) {
            timeline.getPeriodByUid(periodUid, period);
            positionMs -= ClassInitializer.usToMs(period.positionInWindowUs);
            durationMs = ClassInitializer.usToMs(period.durationUs);
        } else if (windowIndex != -1) {
            durationMs = player.getDuration();
        }

        boolean playing = player.isPlaying();
        if (playing && durationMs != -9223372036854775807L && positionMs >= durationMs) {
            ((ClockHolder) this.playerContext.clock).getClass();
            long now = SystemClock.elapsedRealtime();
            // Same period and indices as the armed reading: a PlayerEvent wrapping MessageTask(3,
            // delayMs) with 1003 is dispatched once delayMs has passed, and nothing is rescheduled
            // either way. Example: delayMs 500, armed at 10000, now 10600 dispatches; now 10300
            // just returns.
            if (this.pending && Objects.equals(periodUid, this.lastPeriod) && windowIndex == this.lastWindow && offsetIndex == this.lastOffset) {
                if (now - this.lastUpdateTime >= this.delayMs) {
                    ListenerHolder listeners = (ListenerHolder) this.playerContext.listeners;
                    MessageTask task = new MessageTask(3, this.delayMs);
                    listeners.target.dispatch(new PlayerEvent(2, task, 1003));
                }

                return;
            }

            // First end reading for this position: it is recorded, and any queued message 3 is
            // replaced by one delayed by delayMs.
            this.pending = true;
            this.lastUpdateTime = now;
            this.lastPeriod = periodUid;
            this.lastWindow = windowIndex;
            this.lastOffset = offsetIndex;
            handlerHolder.removeMessages(3);
            handlerHolder.handler.sendEmptyMessageDelayed(3, this.delayMs);
        } else {
            handlerHolder.removeMessages(3);
            if (playing && durationMs != -9223372036854775807L) {
                player.verifyApplicationThread();
                PlaybackControl control = player.playbackInfo.playbackParameters;
                // Real time to the end is the remaining media time divided by playback speed,
                // rounded up. Example: duration 10000, position 7000, speed 2 gives ceil(1500) =
                // 1500 ms.
                int delay = (int) Math.ceil((durationMs - positionMs) / control.speed);
                handlerHolder.handler.sendEmptyMessageDelayed(3, delay);
            }

            // Clearing pending means the next end reading arms a fresh timer instead of
            // dispatching.
            this.pending = false;
        }
    }
}
