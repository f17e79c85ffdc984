/*
 * Pager page holder that wires a listener to its image child according to type: type 1 gets a
 * scale listener on a PhotoView, and type 2 gets a state listener on a SubsamplingScaleImageView.
 * Type 2 is also the only type that sets useSubsampling. Any other type gets no listener. Each
 * holder starts with scale 1 and initialized true, and both listeners are given this holder.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

public final class ImagePageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final int type;
    public final ImagePagerAdapter owner;
    public int currentState;
    public boolean useSubsampling;
    public boolean initialized;
    public float scale;

    public ImagePageViewHolder(ImagePagerAdapter adapter, View itemView, int imageType) {
        super(itemView);
        owner = adapter;
        type = imageType;
        useSubsampling = imageType == 2;
        initialized = true;
        scale = 1.0f;

        switch (imageType) {
            case 1: {
                // Assumes itemView is a RelativeLayout whose first child is the image view;
                // otherwise a cast fails here.
                View child = ((RelativeLayout) itemView).getChildAt(0);
                // getClass() acts as a null check on the child.
                child.getClass();
                PhotoView photoView = (PhotoView) child;
                photoView.setOnScaleChangeListener(new PhotoScaleChangeListener(22, this, photoView));
                break;
            }

            case 2: {
                View child = ((RelativeLayout) itemView).getChildAt(0);
                child.getClass();
                SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) child;
                scaleImageView.setOnStateChangedListener(new ImageStateChangedListener(11, scaleImageView, this));
                break;
            }
        }
    }
}
