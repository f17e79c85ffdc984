/*
 * Binds a location message holder's map image, place name and address after the shared
 * message-holder bindings.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvabex.R;

public class LocationMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    private LocationMessageHolder target;

    public LocationMessageHolder_ViewBinding(LocationMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        // The name and address fields read the tv_location_name and tv_location_address ids; all
        // three lookups throw if the view is missing.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    }
}
