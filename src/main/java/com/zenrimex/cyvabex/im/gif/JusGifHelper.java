/*
 * Turns Giphy trending and search responses into lists of GifData for display. Both query methods
 * request pages of 20 results, map each response through toGifDataList, and apply the shared io
 * transformer from RxUtilsKt. For each item, toGifDataList picks a small preview rendition and a
 * larger full rendition.
 */
package com.zenrimex.cyvabex.im.gif;

import com.zenrimex.cyvabex.bean.giphy.GiphyBean;
import com.zenrimex.cyvabex.bean.giphy.GiphyRetrofitHelper;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import unnamed.GifData;

public abstract class JusGifHelper {
    public static Observable getHotGif(int page) {
        // Pages start at zero and the offset is page times 20, so page 0 starts at offset 0 and
        // page 2 at offset 40.
        return GiphyRetrofitHelper.getInstance().getApi().getTrendingGifObserver(20, page * 20)
                .flatMap((Function<GiphyBean, Observable<List>>) giphyBean -> {
                    List list = toGifDataList(giphyBean);
                    return Observable.just(list);
                })
                .compose(RxUtilsKt.ioTransformer());
    }

    public static Observable searchGif(String query, int page) {
        return GiphyRetrofitHelper.getInstance().getApi().getSearchGifObserver(query, 20, page * 20)
                .flatMap((Function<GiphyBean, Observable<List>>) giphyBean -> {
                    List list = toGifDataList(giphyBean);
                    return Observable.just(list);
                })
                .compose(RxUtilsKt.ioTransformer());
    }

    public static List toGifDataList(GiphyBean giphyBean) {
        List list = new ArrayList();
        // A null response, null data or empty data yields an empty list, not null.
        if (giphyBean != null && giphyBean.getData() != null && giphyBean.getData().size() > 0) {
            for (GiphyBean.DataBean dataBean : giphyBean.getData()) {
                // Items with no image renditions are skipped.
                if (dataBean.getImages() == null) {
                    continue;
                }
                GiphyBean.DataBean.GifBean.ImageObjectBean previewBean = dataBean.getImages().getPreviewGifBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedWidthSmallBean = dataBean.getImages().getFixedWidthSmallBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedHeightSmallBean = dataBean.getImages().getFixedHeightSmallBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean originBean = dataBean.getImages().getOrigin();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedWidthBean = dataBean.getImages().getFixedWidthBean();
                GiphyBean.DataBean.GifBean.ImageObjectBean fixedHeightBean = dataBean.getImages().getFixedHeightBean();
                // Use the smallest available rendition as the preview
                GiphyBean.DataBean.GifBean.ImageObjectBean curObjectBean = fixedWidthSmallBean;
                // Because && binds tighter than ||, fixed-height-small replaces fixed-width-small
                // when width-small is missing, or when both exist and height-small is no larger;
                // sizes 300 and 250 pick height-small, and a tie also picks it.
                if (curObjectBean == null || fixedHeightSmallBean != null
                        && curObjectBean.getSize() >= fixedHeightSmallBean.getSize()) {
                    curObjectBean = fixedHeightSmallBean;
                }
                // The preview GIF survives only when it is strictly smaller than the chosen small
                // rendition, or that rendition is null; preview 400 against 250 switches to the
                // 250 rendition.
                if (previewBean == null
                        || curObjectBean != null && previewBean.getSize() >= curObjectBean.getSize()) {
                    previewBean = curObjectBean;
                }
                // The full rendition prefers fixed height, then fixed width, then original.
                GiphyBean.DataBean.GifBean.ImageObjectBean originImageObjectBean = fixedHeightBean != null ? fixedHeightBean : fixedWidthBean != null ? fixedWidthBean : originBean;
                // An item is dropped when either the preview or the full rendition is still null.
                if (previewBean != null && originImageObjectBean != null) {
                    list.add(new GifData(previewBean.getUrl(),
                            previewBean.getWidth(),
                            previewBean.getHeight(),
                            originImageObjectBean.getUrl(),
                            originImageObjectBean.getWidth(),
                            originImageObjectBean.getHeight(),
                            dataBean.getTitle(),
                            "GIPHY"));
                }
            }
        }
        return list;
    }
}
