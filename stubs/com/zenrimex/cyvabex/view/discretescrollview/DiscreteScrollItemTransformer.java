// Stand-in for com.yarolegovich:discrete-scrollview (not served; repackaged by the app under
// com.zenrimex.cyvabex.view.discretescrollview): the per-item transformation of DiscreteScrollView.
package com.zenrimex.cyvabex.view.discretescrollview;

import android.view.View;

/** Changes an item as it moves: position is 0 at the centre, -1/1 one item away or further. */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
