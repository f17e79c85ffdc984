/*
 * Shows one list row per label in a player's settings menu and highlights the row at
 * selectedIndex, which starts at 0. Labels and speeds are held side by side, and each row's click
 * listener is built with that row's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;

public final class PlaybackSpeedAdapter
    extends RecyclerView.Adapter {
  public final String[] labels;
  public final PlayerControlView playerView;
  public final float[] speeds;
  public int selectedIndex;
  
  public PlaybackSpeedAdapter(
      PlayerControlView playerView,
      String[] labels,
      float[] speeds
  ) {
    this.playerView = playerView;
    this.labels = labels;
    this.speeds = speeds;
  }
  
  @Override
  public final int getItemCount() {
    return this.labels.length;
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    i48 viewHolder = (i48)holder;
    View indicator = viewHolder.b;
    String[] labels = this.labels;
    // The check stops a position past the end of the labels array from indexing it, so that row
    // keeps its previous text.
    if (position < labels.length) {
      viewHolder.a.setText(labels[position]);
    }
    
    if (position == this.selectedIndex) {
      viewHolder.itemView.setSelected(true);
      indicator.setVisibility(View.VISIBLE);
    } else {
      viewHolder.itemView.setSelected(false);
      // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected rows
      // line up.
      indicator.setVisibility(View.INVISIBLE);
    }
    
    viewHolder.itemView.setOnClickListener(new fy2(this, position, 1));
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(this.playerView.getContext())
          .inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
    return new i48(itemView);
  }
}
