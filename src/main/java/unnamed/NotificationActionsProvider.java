/*
 * Supplies the list of notification actions for the download task held by a
 * DownloadNotificationHost, with the constructor's variant choosing the set. Variants 1 and 2
 * build a start action plus cancel, while 0, 3 and every other value give stop plus cancel. The
 * task is read from the host on each invoke call, so each list reflects the host's task at that
 * moment.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import com.cyvabex.kids.android.R;

import zlc.season.claritypotion.ClarityPotion;
import zlc.season.rxdownload4.notification.NotificationActionService;
import kotlin.collections.CollectionsKt;

public final class NotificationActionsProvider extends LambdaBase implements ValueProducer {
    /**
     * Fixed at construction; only the values 1 and 2 select the start action.
     */
    public final int variant;
    public final DownloadNotificationHost host;

    public NotificationActionsProvider(DownloadNotificationHost host, int variant) {
        super(0);
        this.variant = variant;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        // Each branch returns a new two-element list, with the start or stop action first and
        // cancel always second.
        int variant = this.variant;
        DownloadNotificationHost host = this.host;
        switch (variant) {
            case 0:
                {
                    String action = NotificationActionService.a;
                    DownloadTask task = host.task;
                    return CollectionsKt.listOf(new NotificationAction[]{NotificationActions.stopAction(task), NotificationActions.cancelAction(task)});
                }
            case 1:
                {
                    // Start action labelled with the app's own string.
                    String action = NotificationActionService.a;
                    DownloadTask task = host.task;
                    Context appContext = ClarityPotion.a;
                    String string = AppContexts.get().getString(R.string.action_start);
                    // The start intent is created from the service's action constant and the task,
                    // then built together with the label into the first action of the list.
                    PendingIntent intent = NotificationActions.pendingIntent(NotificationActionService.a, task);
                    return CollectionsKt.listOf(new NotificationAction[]{new NotificationActionBuilder(2131233234, intent, string).build(), NotificationActions.cancelAction(task)});
                }
            case 2:
                {
                    // Start action labelled with the app's own string.
                    String action = NotificationActionService.a;
                    DownloadTask task = host.task;
                    Context appContext = ClarityPotion.a;
                    String string = AppContexts.get().getString(R.string.action_start);
                    PendingIntent intent = NotificationActions.pendingIntent(NotificationActionService.a, task);
                    return CollectionsKt.listOf(new NotificationAction[]{new NotificationActionBuilder(2131233234, intent, string).build(), NotificationActions.cancelAction(task)});
                }
            case 3:
                {
                    String action = NotificationActionService.a;
                    DownloadTask task = host.task;
                    return CollectionsKt.listOf(new NotificationAction[]{NotificationActions.stopAction(task), NotificationActions.cancelAction(task)});
                }
            // Any variant outside 0 to 3 falls here and gets the same stop and cancel pair as 0
            // and 3.
            default:
                {
                    String action = NotificationActionService.a;
                    DownloadTask task = host.task;
                    return CollectionsKt.listOf(new NotificationAction[]{NotificationActions.stopAction(task), NotificationActions.cancelAction(task)});
                }
        }
    }
}
