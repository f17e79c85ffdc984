package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the theme page's list: a section title (type 6), a subtitle (type 5), or a section's
 * themes (type 3).
 */
public final class ThemeSection implements MultiItemEntity {
    public final int titleRes;
    public final int subTitleRes;
    public final List themes;
    public final int type;

    public ThemeSection(int titleRes, int subTitleRes, List themes, int type) {
        this.titleRes = titleRes;
        this.subTitleRes = subTitleRes;
        this.themes = themes;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
