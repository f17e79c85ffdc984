package unnamed;

import android.widget.ImageView;

import com.lzy.ninegrid.NineGridViewAdapter;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;

import java.util.List;

import io.realm.RealmList;

/**
 * The photo grid of a moment: each cell shows one of the moment's files, and a tap reports the
 * cell's position to clickListener. images is the list shown; the view swaps it on rebind.
 */
public final class MomentPhotosAdapter extends NineGridViewAdapter<MomentFile> {
    public RealmList images;
    public MomentPhotosView.OnImageItemClickListener clickListener;

    public MomentPhotosAdapter(MomentPhotosView view, RealmList images) {
        super(view.getContext(), images);
        this.images = images;
    }

    @Override
    public List<MomentFile> getImageInfo() {
        return images;
    }

    @Override
    public void onImageItemBind(ImageView imageView, int index, List<MomentFile> list) {
        GlideApp.with(imageView).load(list.get(index).itemUri()).into(imageView);
    }

    @Override
    public void onImageItemClick(ImageView imageView, int index, List<MomentFile> list) {
        if (clickListener != null) {
            clickListener.onImageItemClicked(index);
        }
    }
}
