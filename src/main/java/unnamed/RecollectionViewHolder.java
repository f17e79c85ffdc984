package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.view.CircleButton;

/**
 * The constructor assigns none of these views. Whoever creates the holder must set them before
 * binding.
 */
public final class RecollectionViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView nameText;
    public TextView timeText;
    public View divider;
    public View statusView;
    public View actionArea;
    public CircleButton moreButton;
    // The recollection list's row (RecollectionAdapter): thumbnail, name, date, footer, mask over
    // the thumbnail, the audio badge and the play button.
    public ImageView thumbView;
    public TextView nameView;
    public TextView dateView;
    public View footerView;
    public View maskView;
    public View audioView;
    public CircleButton playButton;

    public RecollectionViewHolder(View itemView) {
        super(itemView);
    }
}
