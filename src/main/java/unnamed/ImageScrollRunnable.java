package unnamed;

import android.graphics.RectF;

import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;

public final class ImageScrollRunnable implements Runnable {
    // 起始时的系统时间戳
    public final long startTime;
    // x / y 总移动距离
    public final double distanceX;
    public final double distanceY;
    // 目标控件
    public final ImageViewTouchBase view;
    // 已移动距离
    public double lastX;
    public double lastY;

    /**
     * Instantiates a new image scroll runnable.
     *
     * @param view      the view to scroll
     * @param startTime the start time
     * @param distanceX the distance x
     * @param distanceY the distance y
     */
    public ImageScrollRunnable(ImageViewTouchBase view,
                               long startTime, double distanceX, double distanceY) {
        this.view = view;
        this.startTime = startTime;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        this.lastX = 0.0d;
        this.lastY = 0.0d;
    }

    @Override
    public final void run() {
        // 已过去时间
        double min = Math.min(300.0d, (System.currentTimeMillis() - this.startTime));
        // 控件实体
        ImageViewTouchBase imageViewTouchBase = this.view;
        // 动态缩放曲线
        double m = min / 300.0d;
        double easeOut = (m - 1.0d) * (m - 1.0d) * (m - 1.0d) + 1.0d;
        // x方向上总移动距离占比
        double moveX = this.distanceX * easeOut + 0.0d;
        double moveY = easeOut * this.distanceY + 0.0d;
        // 移动
        imageViewTouchBase.h(moveX - this.lastX, moveY - this.lastY);
        this.lastX = moveX;
        this.lastY = moveY;
        if (min < 300.0d) {
            imageViewTouchBase.e.post(this);
            return;
        }
        // 获取当前图片的内容展示区域
        RectF bitmapRect = imageViewTouchBase.c(imageViewTouchBase.c);
        // 当前经过偏移之后的范围
        float left = bitmapRect.left;
        if (left != 0.0f || bitmapRect.top != 0.0f) {
            imageViewTouchBase.h(left, bitmapRect.top);
        }
    }
}
