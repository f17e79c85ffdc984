/*
 * Chat list view holder for GIF messages. After the base call-log binding runs, it parses the
 * message's JSON payload into GIF info and sizes the image view from the GIF's dimensions. It
 * shows a source badge only for GIPHY items, then starts a Glide load of the GIF's URL into the
 * image view at the fitted size. The view lookups in the constructor must match IDs in the
 * inflated layout.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.bumptech.glide.RequestManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ImGifInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.cyvabex.kids.android.R;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;

public final class GifMessageViewHolder extends CallLogViewHolder {
    public final ImageView gifImage;
    public final ViewGroup fromContainer;
    public final ImageView fromImage;
    public final ProgressBar gifProgress;
    public final TextView fromText;

    public GifMessageViewHolder(View view, int i, ChatSupportFragment imFragment, RecyclerView recyclerView) {
        super(view, i, imFragment, recyclerView);
        this.gifImage = view.findViewById(R.id.iv_gif);
        this.fromContainer = view.findViewById(R.id.ll_from_container);
        this.fromImage = view.findViewById(R.id.iv_from);
        this.fromText = view.findViewById(R.id.tv_from);
        this.gifProgress = view.findViewById(R.id.pb_gif);
    }

    /**
     * The base binding runs first, so the work below only adds GIF-specific state on top of it.
     */
    @Override
    public final void bind(CallLog callLog, boolean z) throws JSONException {
        super.bind(callLog, z);
        // The payload is the call log's e0() string. A null parse result leaves the row as the
        // base class bound it, with no size change and no load.
        ImGifInfo recorderInfo = (ImGifInfo) JsonParser.parse(ImGifInfo.class, callLog.e0());
        if (recorderInfo == null) {
            return;
        }
        // Only an exact, case-sensitive "GIPHY" counts. equals is called on the literal, so a null
        // source gives false, not an exception.
        boolean isFromGiphy = "GIPHY".equals(recorderInfo.getFrom());
        if (isFromGiphy) {
            this.fromImage.setImageResource(R.drawable.ic_giphy_circle_45);
            String string = this.itemView.getContext().getString(R.string.Giphy);
            this.fromText.setText(string);
        }
        // Both dimensions are converted to pixels before fitSize returns a two-element array of
        // width then height. The same pair sizes the view and the Glide request.
        int[] size = ThumbnailSizeUtils.fitSize(DensityUtils.toPixels(recorderInfo.getWidth()), DensityUtils.toPixels(recorderInfo.getHeight()));
        int i = size[0];
        int i2 = size[1];
        ViewGroup.LayoutParams layoutParams = this.gifImage.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        this.gifImage.setLayoutParams(layoutParams);
        // The badge row is made as wide as the image. 0 is View.VISIBLE and 8 is View.GONE.
        if (isFromGiphy) {
            this.fromContainer.setVisibility(0);
            ViewGroup.LayoutParams layoutParams2 = this.fromContainer.getLayoutParams();
            layoutParams2.width = i;
            this.fromContainer.setLayoutParams(layoutParams2);
        } else {
            this.fromContainer.setVisibility(8);
        }
        // The tag is reset to 0 and the progress bar is shown before the Glide request below is
        // issued.
        this.contentView.setTag(0);
        this.gifProgress.setVisibility(0);
        ((RequestManager) com.bumptech.glide.Glide.with(this.itemView.getContext())).z(Intrinsics.resolveUrl(recorderInfo.getUrl())).q0(i, i2).f0().i0(R.drawable.ic_im_retry).m0(new GifLoadListener(this, 2)).S(this.gifImage);
    }
}
