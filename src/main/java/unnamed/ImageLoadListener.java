/*
 * Glide request listener with two modes chosen by the constructor. Without a row holder, a loaded
 * animated drawable is put into the target image view and then started or stopped to match the
 * sticker adapter's animating flag. With a row holder, success or failure only toggles views in
 * that row, and Glide then carries on as usual.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrimex.cyvabex.im.sticker.JTStoreStickerRecyclerAdapter;
import com.cyvabex.kids.android.R;

// Kinds start or stop a sticker animation (kind 0, the play or error icon of a media item that
// nothing builds, stands in ImageLoadListener.2.java).
// Built with a benefit page's row (BenefitAdapter), it ends the row's loading state instead: the
// spinner goes, and a failure shows the row's error text.
public final class ImageLoadListener implements RequestListener<Object> {

    public final int kind;
    public final Object extra;
    public final Object target;
    public final com.chad.library.adapter.base.BaseViewHolder benefitRow;

    /**
     * Sticker mode: onResourceReady casts target to AppCompatImageView and extra to the sticker
     * adapter, so callers must pass those types.
     */
    public ImageLoadListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.benefitRow = null;
    }

    /**
     * Row mode: a non-null row makes both callbacks return before they reach the kind switch.
     */
    public ImageLoadListener(Object info, Object target, com.chad.library.adapter.base.BaseViewHolder benefitRow, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = info;
        this.benefitRow = benefitRow;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        if (benefitRow != null) {
            benefitRow.setGone(R.id.pbLoading, false);
            // Returning false lets Glide still deliver the image to its own target.
            return false;
        }
        switch (kind) {
            default: {
                Drawable r = (Drawable) resource;
                model.getClass();
                target.getClass();
                dataSource.getClass();
                // Only Animatable drawables are handled here. Returning true tells Glide the
                // listener has already set the drawable; plain drawables return false and go
                // through the normal target.
                if (r instanceof Animatable) {
                    ((AppCompatImageView) this.target).setImageDrawable(r);
                    boolean animating = ((JTStoreStickerRecyclerAdapter) extra).animating;
                    if (animating) ((Animatable) r).start();
                    else ((Animatable) r).stop();
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        target.getClass();
        if (benefitRow != null) {
            benefitRow.setGone(R.id.pbLoading, false).setGone(R.id.tvLoadError, true);
            return false;
        }
        switch (kind) {
        }
        // Every other failure returns false, so Glide's target runs its own error handling.
        return false;
    }
}
