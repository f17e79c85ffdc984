/*
 * Drop-down popup that lists media folders in a RecyclerView and passes the tapped folder to a
 * listener. The constructor inflates the layout and calls initView, which creates the adapter and
 * wires the background view, so bindFolderList can be called straight after construction. Showing
 * and dismissing both animate an arrow view that the caller supplies and fade the background, so
 * setArrowImageView has to be called before showAsDropDown. Item clicks go from the adapter into
 * onItemClick and out through OnFolderItemClickListener, and the popup does not close itself on a
 * click.
 */
package com.zenrimex.cyvabex.mediafolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;

import java.util.List;

/**
 * @desc 文件夹列表PopWindow
 */
public class FolderPopWindow extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    public View contentView;
    /**
     * Supplied by the caller through setArrowImageView. showAsDropDown always dereferences it, and
     * dismiss does too while the window is showing, so it must be set before the popup is shown.
     */
    public ImageView ivArrowView;
    public OnFolderItemClickListener onFolderItemClickListener;
    public MediaFolderAdapter adapter;
    public View rootViewBg;

    public FolderPopWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_media_folder, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        // Being focusable and outside-touchable means a tap outside the window or the back key
        // closes it through the overridden dismiss().
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        initView();
    }

    public void bindFolderList(List<MediaFolder> folderList) {
        adapter.setNewData(folderList);
    }

    public void setArrowImageView(ImageView ivArrowView) {
        this.ivArrowView = ivArrowView;
    }

    public void setOnFolderItemClickListener(OnFolderItemClickListener onFolderItemClickListener) {
        this.onFolderItemClickListener = onFolderItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // 执行动画
        ivArrowView.animate().cancel();
        ivArrowView.animate().rotation(180).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivArrowView.setRotation(180);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ivArrowView.setRotation(180);
            }
        }).start();
        rootViewBg.animate().alpha(1).setDuration(100).start();
    }

    @Override
    public void dismiss() {
        // Skips the close animation when the window is already hidden, so repeated dismiss calls
        // don't spin the arrow again.
        if (!isShowing()) {
            return;
        }
        ivArrowView.animate().cancel();
        // Rotates on from 180 to 360 and then resets to 0, which looks the same on screen, so the
        // next show animates from 0 to 180 again.
        ivArrowView.animate().rotation(360).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivArrowView.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ivArrowView.setRotation(0);
            }
        }).start();
        rootViewBg.animate().alpha(0).setDuration(100).start();
        super.dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onFolderItemClickListener != null) {
            // Reads the item from the adapter passed in rather than from the field. With no
            // listener set, the click is ignored.
            MediaFolder folder = (MediaFolder) adapter.getData().get(position);
            onFolderItemClickListener.onFolderItemClick(folder);
        }
    }

    public final void initView() {
        adapter = new MediaFolderAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.folder_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rootViewBg = contentView.findViewById(R.id.rootViewBg);
        // Tapping the background area closes the popup.
        rootViewBg.setOnClickListener(v -> dismiss());
    }
}
