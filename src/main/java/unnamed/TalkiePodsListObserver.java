package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.zenrimex.cyvabex.talkiepods.ui.fragment.JTTalkiePodsDetailsSupportFragment;
import com.zenrimex.cyvabex.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import talkiepods.TalkiePodsListViewModel;

/**
 * What the talkie pods list observes, by kind: 0 its view model's state (true while work runs:
 * the progress dialog), 1 its messages (a toast, text or string id), 2 the activity's actions
 * (OpenTalkiePodsEvent: the picked pods open in the details screen, which reads the activity's
 * list state).
 */
public final class TalkiePodsListObserver implements Function1<Object, Object> {
    public final TalkiePodsListSupportFragment fragment;
    public final int kind;

    public TalkiePodsListObserver(TalkiePodsListSupportFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(value)) {
                    ProgressDialogFragment.Companion.show(fragment);
                } else {
                    ProgressDialogFragment.Companion.hide(fragment);
                }
                break;
            case 1:
                if (value instanceof Integer) {
                    ToastUtils.show(fragment.requireContext(), (Integer) value);
                } else if (value != null) {
                    ToastUtils.show(fragment.requireContext(), value.toString());
                }
                break;
            case 2:
                if (value instanceof OpenTalkiePodsEvent) {
                    ROTalkiePods picked = ((TalkiePodsViewModel) fragment.talkiePodsViewModel.getValue()).selection.getValue();
                    new ViewModelProvider(fragment.requireActivity()).get(TalkiePodsListViewModel.class).getSelected().setValue(picked);
                    fragment.start(new JTTalkiePodsDetailsSupportFragment());
                    // Handled once: a view made again (back from the details) does not reopen them.
                    ((SupportViewModel) fragment.supportViewModel.getValue()).actionEvent.setValue(null);
                }
                break;
            default:
                throw new IllegalStateException("kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
