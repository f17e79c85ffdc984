// Stand-in for Toaster (com.github.getActivity:Toaster, JitPack only, not served): a toast's look,
// the view it shows and where on screen.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle {
    View createView(Context context);

    int getGravity();
}
