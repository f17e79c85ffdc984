package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Brings PickRingtoneFragment's list up to date. Built (fragment, adapter) it takes a new list of
 * the view model (listState) and shows it with the current pick; built (adapter, fragment) it takes
 * one changed ringtone (RingtoneState.itemUpdates) and redraws the rows with its key.
 */
public final class AdapterUpdater implements Function1 {
    public final PickRingtoneFragment fragment;
    public final JTPickRingtoneAdapter adapter;
    public final boolean listUpdate;

    public AdapterUpdater(PickRingtoneFragment fragment, JTPickRingtoneAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listUpdate = true;
    }

    public AdapterUpdater(JTPickRingtoneAdapter adapter, PickRingtoneFragment fragment) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listUpdate = false;
    }

    @Override
    public final Object invoke(Object value) {
        if (listUpdate) {
            adapter.selectedRingtone = fragment.getViewModel().selectedRingtone;
            adapter.setNewData((List) value);
            return Unit.INSTANCE;
        }
        RORingtone changed = (RORingtone) value;
        List data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (Objects.equals(((RORingtone) data.get(i)).ringtoneKey, changed.ringtoneKey)) {
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
        return Unit.INSTANCE;
    }
}
