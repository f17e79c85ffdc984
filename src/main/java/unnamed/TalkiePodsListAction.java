package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.realm.RealmResults;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The talkie pods list's lazy parts and its add button, by kind: 0 the factory of the list's view
 * model (its navigation goes on to the activity's actions), 1 the list adapter over the pods
 * query, 2 the toolbar's add button (opens the scan page, BleManager: the pods picked there go on
 * to the connect screen).
 */
public final class TalkiePodsListAction implements Function0 {
    public final TalkiePodsListSupportFragment fragment;
    public final int kind;

    public TalkiePodsListAction(TalkiePodsListSupportFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return new ViewModelProvider.Factory() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends ViewModel> T create(Class<T> modelClass) {
                        TalkiePodsViewModel model = new TalkiePodsViewModel(new SavedStateHandle(),
                                new TalkiePodsRepository(fragment.requireContext().getApplicationContext()));
                        EventLiveData actions = ((SupportViewModel) fragment.supportViewModel.getValue()).actionEvent;
                        actions.addSource(model.navigation, actions::setValue);
                        return (T) model;
                    }
                };
            case 1:
                return new TalkiePodsListAdapter(fragment, (RealmResults) fragment.realmResults.getValue());
            case 2:
                fragment.start(new BleManager());
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
