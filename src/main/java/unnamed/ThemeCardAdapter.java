/*
 * Turns the theme page's ThemeSection list into two kinds of rows: text rows for titles and
 * subtitles, and, per theme section, a nested RecyclerView grid filled by a CardsAdapter of that
 * section's ThemeBeans. getDefItemViewType, onCreateDefViewHolder and convert all branch on the
 * section's type, so any type other than 3 is built and bound as a text row. cardWidth is read
 * each time a grid row is created or bound, but a grid's column count is fixed when its row is
 * created. The one click listener is attached to every CardsAdapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.List;

/**
 * The theme page's list (ThemeSupportFragment): ThemeSection rows, a title (type 6), a subtitle
 * (type 5) or a section's themes (type 3) as cards cardWidth wide, as many a row as fit. A tapped
 * card goes to listener with the card's ThemeBean as the item.
 */
public final class ThemeCardAdapter extends BaseQuickAdapter<ThemeSection, BaseViewHolder> {
    public final Context context;
    /**
     * Not final: ThemeLayoutListener kind 0 writes a new width here and then calls
     * notifyDataSetChanged.
     */
    public int cardWidth;
    public final BaseQuickAdapter.OnItemClickListener listener;

    public ThemeCardAdapter(Context context, List data, int cardWidth, BaseQuickAdapter.OnItemClickListener listener) {
        super(data);
        this.context = context;
        this.cardWidth = cardWidth;
        this.listener = listener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type is the section's own type, so onCreateDefViewHolder gets 3, 5 or 6
        // directly.
        return getItem(position).type;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            RecyclerView cards = new RecyclerView(parent.getContext());
            cards.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cards.setNestedScrollingEnabled(false);
            // Columns are the parent's width divided by the card width, at least 1. For example, a
            // 1080 px parent and 320 px cards give 3 columns. A parent not yet laid out (width 0)
            // gives 1, and cardWidth 0 is treated as 1 to avoid dividing by zero.
            cards.setLayoutManager(new GridLayoutManager(parent.getContext(), Math.max(1, parent.getWidth() / Math.max(1, cardWidth))));
            return createBaseViewHolder(cards);
        }
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp on the sides and half of it, 8 dp, above and below. Titles (type 6) are 18 sp and
        // every other text row is 14 sp.
        int padding = dp(parent.getContext(), 16);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == 6 ? 18 : 14);
        return createBaseViewHolder(title);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeSection section) {
        if (section.type == 3) {
            // A fresh CardsAdapter is built on every bind, so a recycled grid row shows this
            // section's themes at the current cardWidth.
            CardsAdapter cards = new CardsAdapter(section.themes, cardWidth);
            cards.setOnItemClickListener(listener);
            ((RecyclerView) helper.itemView).setAdapter(cards);
        } else {
            // Type 6 shows titleRes and every other non-grid type shows subTitleRes. A resource id
            // of 0 shows empty text instead of calling getString.
            int text = section.type == 6 ? section.titleRes : section.subTitleRes;
            ((TextView) helper.itemView).setText(text == 0 ? "" : context.getString(text));
        }
    }

    static int dp(Context context, int dp) {
        // Rounds half up: 4 dp at density 2.625 is 10.5, plus 0.5 gives 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One section's theme cards: the theme's thumbnail (its colour when it has none) over its name. */
    static final class CardsAdapter extends BaseQuickAdapter<ThemeBean, BaseViewHolder> {
        final int cardWidth;

        CardsAdapter(List data, int cardWidth) {
            super(data);
            this.cardWidth = cardWidth;
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            // Each card is exactly cardWidth wide; its height comes from the image and the name.
            card.setLayoutParams(new RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Thumbnails are 160 x 286 dp (ThemeFragment's size).
            card.addView(image, new LinearLayout.LayoutParams(cardWidth, cardWidth * 286 / 160));
            TextView name = new TextView(context);
            name.setPadding(0, dp(context, 4), 0, dp(context, 12));
            card.addView(name);
            return createBaseViewHolder(card);
        }

        @Override
        protected void convert(BaseViewHolder helper, ThemeBean theme) {
            LinearLayout card = (LinearLayout) helper.itemView;
            // Children are read by index, 0 the image and 1 the name, in the order
            // onCreateDefViewHolder added them.
            ImageView image = (ImageView) card.getChildAt(0);
            int thumbnail = theme.getBackgroundThumbnailResource();
            // A thumbnail id of 0 means none, and the theme's colour fills the image instead.
            if (thumbnail != 0) {
                image.setImageResource(thumbnail);
            } else {
                image.setImageDrawable(new ColorDrawable(theme.getColor()));
            }
            ((TextView) card.getChildAt(1)).setText(theme.getNameResId());
        }
    }
}
