package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zenrimex.cyvabex.rx.RxBus;
import com.cyvabex.kids.android.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The talkie guide's steps (TalkieGuideDialogFragment), by kind: 0 answers the notification dialog
 * ("Go to settings" opens the app's notification settings, then emits whether notifications are on
 * once the app is back in the foreground), 1 opens the talkie's (silent) notification channel settings, 2 closes
 * the guide unfinished (secondary button), 3 asks the current page's checked permissions and moves
 * on (action button), 5 moves on once the page's second permission was asked. Moving on past the
 * last page closes the guide as completed.
 */
public final class GuideAction implements Function {
    public final TalkieGuideDialogFragment fragment;
    public final int kind;

    public GuideAction(TalkieGuideDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        switch (kind) {
            case 0: {
                if (!Boolean.TRUE.equals(item)) {
                    return Observable.just(Boolean.FALSE);
                }
                Context context = fragment.requireContext();
                NotificationSettings.open(context);
                return new EventStream(EventBusProvider.instance.observe(RxBus.Event.class)).toObservable()
                        .map(event -> CollectionUtil.areNotificationsEnabled(context));
            }
            case 1: {
                Context context = fragment.requireContext();
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                        .putExtra(Settings.EXTRA_CHANNEL_ID, "com.zenrimex.cyvabex.silent.v7");
                fragment.startActivity(intent);
                return item;
            }
            case 2:
                fragment.dismissResult = false;
                fragment.dismiss();
                return item;
            case 3: {
                CheckBox first = fragment.findCheckBox(R.id.cbPermissionFirst);
                if (first.getVisibility() == View.VISIBLE && first.isChecked()) {
                    List permissions = fragment.guideListItems.get(fragment.getBinding().guidePager.getCurrentItem()).permissionItems;
                    Observable asked = fragment.requestPermissionForStep(((TalkieGuidePermission) permissions.get(0)).id)
                            .doOnNext(granted -> {
                                if (!fragment.requestSecondPermission()) {
                                    next();
                                }
                            });
                    DialogBuilderKt.subscribeUntil(fragment.lifecycle(), FragmentEvent.DESTROY_VIEW, asked);
                } else if (!fragment.requestSecondPermission()) {
                    next();
                }
                return item;
            }
            case 5:
                next();
                return item;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    private void next() {
        if (fragment.getBinding().guidePager.getCurrentItem() + 1 < fragment.guideListItems.size()) {
            fragment.goToNextGuidePage();
        } else {
            fragment.dismissResult = true;
            fragment.dismiss();
        }
    }
}
