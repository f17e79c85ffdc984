/*
 * RecyclerView adapter that shows the track options of a PlayerControlView, with one extra leading
 * row that reads as automatic selection in mode 0 and as none in other modes. setTracks stores the
 * option list and updates the view's Z0 image from whether any option is selected.
 * onBindViewHolder passes each row to bindItem, which fills it through bindOption and, in mode 1,
 * resets the check mark from the selection flag alone. Track rows map to list index position minus
 * 1.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;

import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

public final class TrackSelectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final int mode;
    public final PlayerControlView playerView;
    public final PlayerControlView view;
    public List tracks = new ArrayList<>();

    /**
     * Both player fields hold the same control view.
     */
    public TrackSelectionAdapter(PlayerControlView playerControlView, int i) {
        this.mode = i;
        this.playerView = playerControlView;
        this.view = playerControlView;
    }

    private final void onSelectionText(String text) {}

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // An empty list shows no rows at all rather than the leading row alone; three options give
        // four rows.
        if (this.tracks.isEmpty()) {
            return 0;
        }
        return this.tracks.size() + 1;
    }

    /**
     * True when any listed option's group is a key in the session options' certificate map; an
     * empty list gives false.
     */
    public boolean containsSelectedTrack(SessionOptions sessionOptions) {
        for (int i = 0; i < this.tracks.size(); i++) {
            TrackGroup group = ((TrackOption) this.tracks.get(i)).trackInfo.group;
            if (sessionOptions.certificate.containsKey(group)) {
                return true;
            }
        }
        return false;
    }

    public final void bindOption(TrackViewHolder trackViewHolder, int position) {
        // Without a J1 player provider nothing is bound. The provider must be a PlayerCore, as the
        // casts below require.
        PlayerProvider playerProvider = this.view.J1;
        if (playerProvider == null) {
            return;
        }
        // 4 and 0 are View.INVISIBLE and View.VISIBLE. checked starts as 1 and drops to 0 when a
        // branch decides the mark is hidden.
        int invisible = 4;
        int checked = 1;
        if (position == 0) {
            switch (this.mode) {
                case 0:
                    {
                        trackViewHolder.title.setText(R.string.exo_track_selection_auto);
                        PlayerProvider playerProvider2 = this.playerView.J1;
                        boolean selected = containsSelectedTrack(((PlayerCore) playerProvider2).getSessionOptions());
                        // The automatic row is checked when no listed group has an entry in the
                        // certificate map.
                        trackViewHolder.check.setVisibility(!selected ? 0 : invisible);
                        trackViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, 16));
                        break;
                    }
                default:
                    trackViewHolder.title.setText(R.string.exo_track_selection_none);
                    // The none row stays checked only while no option's selected flag is set; the
                    // first selected option ends the scan.
                    for (int i = 0; i < this.tracks.size(); i++) {
                        TrackOption trackOption = (TrackOption) this.tracks.get(i);
                        TrackInfo trackInfo = trackOption.trackInfo;
                        int index = trackOption.index;
                        if (trackInfo.selected[index]) {
                            checked = 0;
                            break;
                        }
                    }
                    trackViewHolder.check.setVisibility(checked != 0 ? 0 : invisible);
                    trackViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, 18));
                    break;
            }
            return;
        }
        TrackOption trackOption = (TrackOption) this.tracks.get(position - 1);
        TrackGroup group = trackOption.trackInfo.group;
        // A track row is checked only when its group has a non-null certificate entry and its own
        // selected flag is set.
        if (((PlayerCore) playerProvider).getSessionOptions().certificate.get(group) != null) {
            TrackInfo trackInfo = trackOption.trackInfo;
            int index = trackOption.index;
            if (!trackInfo.selected[index]) {
                checked = 0;
            }
        } else {
            checked = 0;
        }
        trackViewHolder.title.setText(trackOption.label);
        trackViewHolder.check.setVisibility(checked != 0 ? 0 : invisible);
        trackViewHolder.itemView.setOnClickListener(new TrackClickListener(this, playerProvider, group, trackOption));
    }

    public void setTracks(List list) {
        PlayerControlView playerView = this.playerView;
        ImageView imageView = playerView.Z0;
        int anySelected = 0;
        // The list must be an IndexedList, since its length field bounds the scan. anySelected
        // becomes 1 at the first selected option.
        for (int i = 0; i < ((IndexedList) list).length; i++) {
            TrackOption trackOption = (TrackOption) ((IndexedList) list).get(i);
            TrackInfo trackInfo = trackOption.trackInfo;
            int index = trackOption.index;
            if (trackInfo.selected[index]) {
                anySelected = 1;
                break;
            }
        }
        if (imageView != null) {
            // B1 and D1 are used when some option is selected, C1 and E1 otherwise. With no Z0
            // image the list is still stored.
            imageView.setImageDrawable(anySelected != 0 ? playerView.B1 : playerView.C1);
            imageView.setContentDescription(anySelected != 0 ? playerView.D1 : playerView.E1);
        }
        this.tracks = list;
    }

    public void bindItem(TrackViewHolder trackViewHolder, int position) {
        switch (this.mode) {
            case 1:
                bindOption(trackViewHolder, position);
                if (position > 0) {
                    TrackOption trackOption = (TrackOption) this.tracks.get(position - 1);
                    View check = trackViewHolder.check;
                    TrackInfo trackInfo = trackOption.trackInfo;
                    int index = trackOption.index;
                    // Mode 1 replaces bindOption's mark for track rows with the selected flag
                    // alone. A selected option therefore shows the mark even when its group has no
                    // certificate entry.
                    check.setVisibility(trackInfo.selected[index] ? 0 : 4);
                }
                return;
            default:
                bindOption(trackViewHolder, position);
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows are inflated with attachToRoot false, so the RecyclerView attaches them itself.
        View itemView = LayoutInflater.from(this.view.getContext())
                .inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
        return new TrackViewHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Both branches do the same work, and the holder must be a TrackViewHolder.
        switch (this.mode) {
            case 1:
                bindItem((TrackViewHolder) holder, position);
                return;
            default:
                bindItem((TrackViewHolder) holder, position);
                return;
        }
    }
}
