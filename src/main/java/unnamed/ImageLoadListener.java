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

// kind 0 shows the play or error icon on a media item; other kinds start or stop a sticker animation
public final class ImageLoadListener implements RequestListener<Object> {

    public final int kind;
    public final Object extra;
    public final Object target;

    public ImageLoadListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0: {
                Drawable r = (Drawable) resource;
                // The getClass() calls only force a NullPointerException when an argument is null.
                model.getClass();
                dataSource.getClass();
                MediaItemBinding binding = (MediaItemBinding) this.target;
                View progressBar = binding.progressBar;
                progressBar.getClass();
                progressBar.setVisibility(View.GONE);
                AppCompatImageView ivStatus = binding.ivStatus;
                ivStatus.getClass();
                ivStatus.setVisibility(View.VISIBLE);
                Context context = (Context) extra;
                context.getClass();
                // Once loaded, the spinner is hidden and the status icon shows the play icon.
                ivStatus.setImageResource(ThemeUtils.resolveResourceId(context, R.attr.JTMediaPlayIcon28));
                return false;
            }
            default: {
                Drawable r = (Drawable) resource;
                model.getClass();
                target.getClass();
                dataSource.getClass();
                // Drawables that are not Animatable are left alone and return false.
                if (r instanceof Animatable) {
                    ((AppCompatImageView) this.target).setImageDrawable(r);
                    // The adapter's animating flag decides the state, so a freshly bound sticker
                    // matches its siblings.
                    boolean animating = ((JTStoreStickerRecyclerAdapter) extra).animating;
                    if (animating) ((Animatable) r).start();
                    else ((Animatable) r).stop();
                    // True only after this listener has set the drawable itself.
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        // Target is null-checked for every kind, not just kind 0.
        target.getClass();
        switch (kind) {
            case 0: {
                MediaItemBinding binding = (MediaItemBinding) this.target;
                View progressBar = binding.progressBar;
                progressBar.getClass();
                progressBar.setVisibility(View.GONE);
                AppCompatImageView ivStatus = binding.ivStatus;
                ivStatus.getClass();
                ivStatus.setVisibility(View.VISIBLE);
                Context context = (Context) extra;
                context.getClass();
                ivStatus.setImageResource(ThemeUtils.resolveResourceId(context, R.attr.JTErrorIcon48));
            }
        }
        // A failure always returns false, whatever the kind.
        return false;
    }
}
