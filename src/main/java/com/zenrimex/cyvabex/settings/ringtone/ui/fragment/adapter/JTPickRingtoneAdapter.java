/*
 * Binds each RORingtone row of a BaseQuickAdapter list. It fills in the display title and name
 * subtitle, badges taken from the flag bits, a progress bar for keys in loadingKeys, and a tick
 * for the row that matches selectedRingtone.
 */
package com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import unnamed.RingtoneNames;
import unnamed.SoundUriChecker;

public final class JTPickRingtoneAdapter extends BaseQuickAdapter {
    /**
     * Keys of rows that are loading; convert calls contains on it, so it must be assigned before
     * any row binds.
     */
    public Set loadingKeys;
    public RORingtone selectedRingtone;

    public JTPickRingtoneAdapter(int layoutRes, List data) {
        super(layoutRes, data);
    }

    @Override
    public final void convert(BaseViewHolder holder, Object item) {
        RORingtone ringtone = (RORingtone) item;
        String title = this.mContext.getString(RingtoneNames.getDisplayNameRes(ringtone));
        if (SoundUriChecker.isDefault(ringtone)) {
            // A default sound reads as the Default label followed by its own name in parentheses.
            title = this.mContext.getString(R.string.Default) + "(" + title + ")";
        }
        String subtitle = ringtone.nameString;
        String ringtoneKey = ringtone.getRingtoneKey();
        final boolean contains = this.loadingKeys.contains(ringtoneKey);
        // Each setGone and setVisible gets the condition for showing its view. The subtitle shows
        // only when nameString is non-empty. A flag of 40 (32 + 8) shows both the new tag and the
        // vip badge. The tick needs no loading for the row, the same key as the selection, and the
        // same isDefault result. So a default entry and a regular entry with the same key are
        // never ticked together.
        holder.setText(R.id.title, title).setText(R.id.subtitle, subtitle).setGone(R.id.subtitle, !(subtitle == null || subtitle.length() == 0)).setGone(R.id.tvNew, (ringtone.flag & 32) == 32).setGone(R.id.tvLimitedTimeFree, (ringtone.flag & 64) == 64).setGone(R.id.vip, (ringtone.flag & 8) == 8).setGone(R.id.progressBar, contains).setVisible(R.id.ivSelected, !contains && this.selectedRingtone != null && Intrinsics.areEqual(this.selectedRingtone.getRingtoneKey(), ringtone.getRingtoneKey()) && Intrinsics.areEqual(SoundUriChecker.isDefault(this.selectedRingtone), SoundUriChecker.isDefault(ringtone)));
    }
}
