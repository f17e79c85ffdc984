/*
 * Shows the app's themes in a settings grid, grouped under section headings, and opens a preview
 * screen when a theme is tapped. ThemeAdapter flattens its list of theme groups into one sequence
 * of positions in which a header row comes before each group. getItemViewType, getHeaderIndex and
 * getListItemIndex map a flat position back to a group and an index inside that group. The
 * fragment keeps the current theme id in selectedThemeId so that bound items can show a check
 * mark. It is also the click listener for every theme cell and reads the theme id back from the
 * view's tag.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.theme.ThemeBean;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class ThemeFragment extends BaseFragment implements View.OnClickListener {
    // The ButterKnife binding's fields (ThemeFragment_ViewBinding).
    public androidx.recyclerview.widget.RecyclerView recyclerView;


    /**
     * Id of the theme marked as chosen; onBindViewHolder compares it with each ThemeBean id.
     */
    public int selectedThemeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_theme;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated layout root must be a RecyclerView whose layout manager is a
        // GridLayoutManager, or these casts throw.
        RecyclerView recyclerView = (RecyclerView) view;
        ThemeAdapter adapter = new ThemeAdapter(getContext());
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Header rows fill a whole grid row, while each theme takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 1) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        int themeId = (ThemeManager.getInstance().getActivityTheme(requireContext()).getId());
        // Custom themes other than 1013 are all shown as the single custom entry
        if (ThemeManager.getInstance().isCustomTheme(themeId) && themeId != 1013) {
            themeId = 10000;
        }
        // Binding runs in a later layout pass, after this method returns, so the bound holders see
        // this value and not the initial zero.
        selectedThemeId = themeId;
    }

    /**
     * Detaches the adapter while the view still exists, so the RecyclerView stops referencing the
     * adapter, which as an inner class holds this fragment.
     */
    @Override
    public void onDestroyView() {
        ((RecyclerView) requireView()).setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public String getTrackFrom() {
        return "themes";
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

    /**
     * One holder type serves both the header and the theme layout; findViewById yields null for
     * views absent from the inflated layout, so a header holder sets only themeType and a theme
     * holder sets the other fields.
     */
    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public TextView themeType;

        public ImageView themeImage;
        public TextView themeName;
        public RelativeLayout themeInfoLayout;
        public ImageView themeChoice;
        public ImageView themeVip;
        public ImageView themeNewTag;

        public ThemeHolder(View itemView) {
            super(itemView);
            themeType = itemView.findViewById(R.id.theme_type_textview);
            themeImage = itemView.findViewById(R.id.theme_image);
            themeName = itemView.findViewById(R.id.theme_name);
            themeInfoLayout = itemView.findViewById(R.id.theme_info_layout);
            themeChoice = itemView.findViewById(R.id.theme_choice);
            themeVip = itemView.findViewById(R.id.iv_vip);
            themeNewTag = itemView.findViewById(R.id.theme_new_tag);
        }
    }

    public class ThemeAdapter extends RecyclerView.Adapter<ThemeHolder> {

        /**
         * Theme groups in display order; themeNameResIds holds each group's heading at the same
         * index, so the two lists must be changed together.
         */
        public final List<List<ThemeBean>> themesList;
        public final List<Integer> themeNameResIds;

        public ThemeAdapter(Context context) {
            themesList = new ArrayList<>();
            themeNameResIds = new ArrayList<>();

            List<ThemeBean> pureThemes = CollectionsKt.arrayListOf(
                    new ThemeBean(context, R.style.AppTheme_Pure_RoseRed),
                    new ThemeBean(context, R.style.AppTheme_Pure_Custom));
            themesList.add(pureThemes);
            List<ThemeBean> personalityThemes = CollectionsKt.arrayListOf(
                    new ThemeBean(context, R.style.AppTheme_Personality_ChristmasRat),
                    new ThemeBean(context, R.style.AppTheme_Personality_Rats),
                    new ThemeBean(context, R.style.AppTheme_Personality_Christmas),
                    new ThemeBean(context, R.style.AppTheme_Personality_Material),
                    new ThemeBean(context, R.style.AppTheme_Personality_Sea),
                    new ThemeBean(context, R.style.AppTheme_Personality_Happiness)
            );
            themesList.add(personalityThemes);

            themeNameResIds.add(R.string.Theme_pure_type);
            themeNameResIds.add(R.string.Theme_personality_type);

            // The kids channel inserts the cute group at index 0 of both lists, so it is shown
            // first and headings stay aligned with their groups.
            if (ChannelHelper.isKids()) {
                themesList.add(0, ProHelper.getInstance().getCuteThemeResBeans(context));
                themeNameResIds.add(0, R.string.Theme_cute_type);
            }
        }

        // View type 1 is a section header placed before each theme group
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            // After group k the header sits at the running theme count plus k+1; with groups of 2
            // and 6 themes, headers fall at positions 0 and 3. The check after the last group
            // points one past the end and matches no real row.
            int themeCount = 0;
            for (int headerIndex = 0; headerIndex < themesList.size(); headerIndex++) {
                themeCount += themesList.get(headerIndex).size();
                if (position == themeCount + headerIndex + 1) {
                    return 1;
                }
            }
            // Positions that are not headers get the default view type, 0.
            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layoutID = R.layout.item_theme_info;
            if (viewType == 1) {
                layoutID = R.layout.item_theme_type;
            }
            return new ThemeHolder(View.inflate(parent.getContext(), layoutID, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                holder.themeType.setText(themeNameResIds.get(getHeaderIndex(position)));
            } else {
                // With groups of 2 and 6, position 5 resolves to group 1, item 1.
                ThemeBean themeBean = themesList.get(getHeaderIndex(position)).get(getListItemIndex(position));
                // A zero thumbnail resource means the theme has no image, so it is shown as a
                // solid color instead.
                if (themeBean.getBackgroundThumbnailResource() != 0) {
                    try {
                        GlideApp.with(requireContext())
                                .load(AppCompatResources.getDrawable(requireContext(), themeBean.getBackgroundThumbnailResource()))
                                .override(ExtendContextKt.dp2px(requireContext(), 160.0F), ExtendContextKt.dp2px(requireContext(), 286.0F))
                                .centerCrop()
                                .into(holder.themeImage);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // If decoding the drawable up front runs out of memory, Glide is given the
                        // resource id instead and loads it at the requested 160 by 286 dp size.
                        GlideApp.with(holder.themeImage).load(themeBean.getBackgroundThumbnailResource())
                                .override(ExtendContextKt.dp2px(requireContext(), 160.0F), ExtendContextKt.dp2px(requireContext(), 286.0F))
                                .centerCrop()
                                .into(holder.themeImage);
                    }
                } else {
                    GlideApp.with(requireContext()).load(new ColorDrawable(themeBean.getColor())).into(holder.themeImage);
                }
                holder.themeName.setText(themeBean.getNameResId());
                if (!themeBean.isPlus()) {
                    holder.themeVip.setVisibility(View.GONE);
                } else {
                    holder.themeVip.setVisibility(View.VISIBLE);
                }
                // Only the item whose id equals selectedThemeId shows the check mark.
                holder.themeChoice.setVisibility(selectedThemeId == themeBean.getId() ? View.VISIBLE : View.GONE);
                holder.themeInfoLayout.setOnClickListener(ThemeFragment.this);
                // The tag carries the theme id that onClick reads back.
                holder.themeInfoLayout.setTag(themeBean.getId());
                holder.themeNewTag.setVisibility(themeBean.isNewTheme() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Each group adds its themes plus one header row, so groups of 2 and 6 give 10 items.
            int size = 0;
            for (int i = 0; i < themesList.size(); i++) {
                size += themesList.get(i).size() + 1;
            }
            return size;
        }

        /**
         * Adds up each group's size plus its header and returns the first group whose running
         * total exceeds position. With groups of 2 and 6, position 3 fails the first check (3 < 3)
         * and passes the second (3 < 10), so it returns 1. It returns -1 for positions past the
         * last row.
         */
        public final int getHeaderIndex(int position) {
            int count = 0;
            for (int headerIndex = 0; headerIndex < themesList.size(); headerIndex++) {
                count += themesList.get(headerIndex).size() + 1;
                if (position < count) {
                    return headerIndex;
                }
            }
            return -1;
        }

        /**
         * Subtracts the rows of all earlier groups and the group's own header. Position 5 gives 5
         * - (3 + 1) = 1, and a header position such as 3 would give -1, but onBindViewHolder only
         * calls this for theme rows.
         */
        public final int getListItemIndex(int position) {
            int count = 0;
            for (int index = 0; index < getHeaderIndex(position); index++) {
                count += themesList.get(index).size() + 1;
            }
            return position - (count + 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.theme_info_layout) {
            // Only views that onBindViewHolder tagged with an Integer theme id are handled.
            if (!(v.getTag() instanceof Integer)) {
                return;
            }
            int themeId = (int) v.getTag();
            // The custom-theme id comes from an integer resource and is checked first.
            if (themeId == getResources().getInteger(R.integer.theme_custom)) {
                ThemePreviewActivity.launch(getContext(), 1, -1);
            } else if (themeId >= 12 && themeId <= 14) {
                ThemePreviewActivity.launch(getContext(), 2, themeId - 9);
            } else if (themeId == 15) {
                ThemePreviewActivity.launch(getContext(), 2, 2);
            } else if (themeId == 16) {
                ThemePreviewActivity.launch(getContext(), 2, 1);
            } else if (themeId == 17) {
                ThemePreviewActivity.launch(getContext(), 2, 0);
            } else if (themeId == 2000) {
                ThemePreviewActivity.launch(getContext(), 3, 0);
            } else if (themeId == 2001) {
                ThemePreviewActivity.launch(getContext(), 3, 1);
            } else if (themeId == 2002) {
                ThemePreviewActivity.launch(getContext(), 3, 2);
            } else if (themeId == 2003) {
                ThemePreviewActivity.launch(getContext(), 3, 3);
            } else if (themeId == 2004) {
                ThemePreviewActivity.launch(getContext(), 3, 4);
            } else if (themeId == 2005) {
                ThemePreviewActivity.launch(getContext(), 3, 5);
            } else {
                // Any other id opens with first argument 1 and index 0.
                ThemePreviewActivity.launch(getContext(), 1, 0);
            }
        }
    }
}
