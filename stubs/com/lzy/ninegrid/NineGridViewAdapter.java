// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served): binds the items of a
// NineGridView to its image cells and handles a tap on one.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridViewAdapter<T> {
    protected Context context;
    protected List<T> imageInfo;

    public NineGridViewAdapter(Context context, List<T> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<T>() : imageInfo;
    }

    public List<T> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<T> imageInfo) {
        this.imageInfo = imageInfo;
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void onImageItemBind(ImageView imageView, int index, List<T> list);

    public void onImageItemClick(ImageView imageView, int index, List<T> list) {
    }
}
