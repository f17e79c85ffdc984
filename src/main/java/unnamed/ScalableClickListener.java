package unnamed;

import com.zenrimex.cyvabex.ui.media.ScalableViewContainer;

/** Told when a ScalableViewContainer is tapped (not scaled or dragged). */
public interface ScalableClickListener {
    void onScalableViewClick(ScalableViewContainer container);
}
