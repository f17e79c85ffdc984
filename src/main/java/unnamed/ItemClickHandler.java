/*
 * Handles taps on a BaseQuickAdapter list by handing a KeyedRecord to the host's listener. Kind 1
 * builds the record from a RecentStickerItem, taking count from StickerRepository and enabled from
 * the stored item states; every other kind passes the adapter item through as a KeyedRecord.
 * Nothing happens when the host has no listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemClickHandler implements BaseQuickAdapter.OnItemClickListener {
    public final int kind;
    public final ItemListHost host;

    public ItemClickHandler(ItemListHost landingPageFragment, int i) {
        this.kind = i;
        this.host = landingPageFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int i = this.kind;
        final ItemListHost owner = this.host;
        switch (i) {
            case 1:
                // The listener is read at click time, so a host that sets it after this handler is
                // created still receives picks.
                DeferredAction clickListener = owner.listener;
                if (clickListener != null) {
                    RecentStickerItem recentStickerItem = (RecentStickerItem) adapter.getItem(position);
                    Objects.requireNonNull(recentStickerItem);
                    KeyedRecord callLogInfo = new KeyedRecord(recentStickerItem.getId());
                    callLogInfo.description = recentStickerItem.getDescription();
                    callLogInfo.label = recentStickerItem.getLabel();
                    callLogInfo.count = StickerRepository.countFor(view.getContext(), recentStickerItem.getLabel());
                    Context context = view.getContext();
                    String id = recentStickerItem.getId();
                    List callLogInfos = StickerRepository.loadStates(context);
                    // enabled starts false and stays false when loadStates returns null or no
                    // state has this id. Otherwise the first matching state wins; with states
                    // a:true and b:false, id b gives false and id c gives false.
                    callLogInfo.enabled = false;
                    if (callLogInfos != null) {
                        ArrayList stateList = (ArrayList) callLogInfos;
                        for (int i2 = 0; i2 < stateList.size(); i2++) {
                            if (TextUtils.equals(id, ((ItemState) stateList.get(i2)).id)) {
                                callLogInfo.enabled = ((ItemState) stateList.get(i2)).enabled;
                                break;
                            }
                        }
                    }
                    clickListener.onItemPicked(callLogInfo);
                    return;
                }
                return;
            default:
                DeferredAction clickListener2 = owner.listener;
                if (clickListener2 != null) {
                    // This branch expects the adapter to hold KeyedRecord items and forwards them
                    // without copying.
                    clickListener2.onItemPicked((KeyedRecord) adapter.getItem(position));
                    return;
                }
                return;
        }
    }
}
