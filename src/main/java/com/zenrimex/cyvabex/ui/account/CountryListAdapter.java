/*
 * Backs a sectioned country picker. Rows come from CountryManager's full country list, or from a
 * substring-filtered copy once setStringFilter receives non-empty text. Section titles and
 * first-row positions come from CountryManager and index the full list, so inline row headers and
 * the pinned header are shown only while no filter is active. onScroll passes the first visible
 * row to PinnedHeaderListView, which then calls getPinnedHeaderState and configurePinnedHeader to
 * draw the floating header. Row taps reach the OnItemClickListener with the Country bound to that
 * row.
 */
package com.zenrimex.cyvabex.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.view.PinnedHeaderListView;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    /**
     * Caches a row's child views so recycled rows skip findViewById; mPosition records the last
     * position bound into the row.
     */
    public static class ViewHolder {
        public View header;
        public View mLLCountry;
        public TextView mTvCountryName;
        public TextView mTvCountryCode;
        public int mPosition;
    }

    /**
     * Receives the Country of the tapped row; set through setOnItemClickListener and may stay
     * null, in which case taps do nothing.
     */
    public interface OnItemClickListener {
        void onItemClick(CountryManager.Country country);
    }

    public final LayoutInflater mLayoutInflater;
    /**
     * Full list in CountryManager order; getSectionIndexes positions refer to this list, never to
     * mCountryListFilter.
     */
    public final List mCountryList;
    /**
     * Holds the matches of the latest non-empty filter; it is only read while mIsFilterMode is
     * true, so after an empty filter its old entries sit unused.
     */
    public final List mCountryListFilter = new ArrayList<>();

    public final int mPinnedHeaderTextColor;
    public final int mPinnedHeaderBackgroundColor;
    /**
     * Selects which list getCount, getView and getSectionForPosition read, and turns off all
     * section headers while true.
     */
    public boolean mIsFilterMode;
    public CountryListAdapter.OnItemClickListener onItemClickListener;

    public CountryListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mCountryList = CountryManager.getCountries(context);
        mPinnedHeaderBackgroundColor = ContextCompat.getColor(context, R.color.background);
        mPinnedHeaderTextColor = ContextCompat.getColor(context, R.color.base);
    }

    /**
     * A null filter throws NullPointerException at isEmpty. The filter and each display name are
     * lowercased with the app locale so name matching ignores case, while dial codes are compared
     * as stored; for example "ger" matches "Germany" and "49" matches a dial code containing 49.
     * notifyDataSetChanged runs for empty and non-empty input alike, so the list redraws either
     * way.
     */
    public void setStringFilter(String filter) {
        mIsFilterMode = !filter.isEmpty();
        if (mIsFilterMode) {
            Locale appLocale = LanguageUtil.getAppLocale();
            filter = filter.toLowerCase(appLocale);
            mCountryListFilter.clear();
            for (Object o : mCountryList) {
                CountryManager.Country country = (CountryManager.Country) o;
                if (country.displayName.toLowerCase(appLocale).contains(filter) || country.dialCode.contains(filter)) {
                    mCountryListFilter.add(country);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (mIsFilterMode ? mCountryListFilter : mCountryList).size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int mPosition, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The click listener is attached only when a row is inflated; it reads the Country from
        // the view tag, so a recycled row reports the country bound to it last, not the one it was
        // created for.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_item_country_list, null);
            holder = new ViewHolder();
            holder.header = convertView.findViewById(R.id.header_text);
            holder.mTvCountryName = convertView.findViewById(R.id.tv_country_name);
            holder.mTvCountryCode = convertView.findViewById(R.id.tv_country_code);
            holder.mLLCountry = convertView.findViewById(R.id.ll_country);
            holder.mLLCountry.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((CountryManager.Country) v.getTag());
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryManager.Country country = (CountryManager.Country) (mIsFilterMode ? mCountryListFilter : mCountryList).get(mPosition);
        holder.mTvCountryName.setText(country.displayName);
        holder.mTvCountryCode.setText(country.dialCode);
        holder.mLLCountry.setTag(country);
        holder.mPosition = mPosition;

        // Possibly bind header
        bindSectionHeader(holder, mPosition);

        return convertView;
    }

    /**
     * While filtering the header is always hidden, because section positions index the full list
     * and would mark the wrong rows. Otherwise it shows only on the row that starts its section:
     * with sections starting at 0, 3 and 5, rows 0, 3 and 5 get headers.
     */
    public final void bindSectionHeader(final ViewHolder holder, final int position) {
        if (mIsFilterMode) {
            holder.header.setVisibility(View.GONE);
            return;
        }
        final int section = getSectionForPosition(position);
        if (getPositionForSection(section) == position) {
            TextView titleTextView = (TextView) holder.header.findViewById(R.id.header_text);
            titleTextView.setText((String) getSections()[section]);
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }

    }

    public void setOnItemClickListener(CountryListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns 0 for an empty list or while filtering, 2 for the last row before the next section
     * starts, and 1 otherwise. With sections at 0, 3, 5: position 4 is in section 1, the next
     * section starts at 5, and 4 == 5 - 1 gives 2. Position 1 gives 1. In the last section the
     * next-section lookup returns -1, so the result stays 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() <= 0 || mIsFilterMode) {
            return 0;
        }

        // The header should get pushed up if the top item shown
        // is the last item in a section for a particular letter.
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = (TextView) header.findViewById(R.id.header_text);
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        textView.setText(title);

        // At full opacity the stored colors are used unchanged. Below that, red, green and blue
        // are kept and the given alpha replaces the color's own alpha, so alpha 128 draws text and
        // background at about half opacity.
        if (alpha == 255) {
            textView.setBackgroundColor(mPinnedHeaderBackgroundColor);
            textView.setTextColor(mPinnedHeaderTextColor);
        } else {
            textView.setBackgroundColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderBackgroundColor),
                    Color.green(mPinnedHeaderBackgroundColor),
                    Color.blue(mPinnedHeaderBackgroundColor)));

            textView.setTextColor(Color.argb(alpha,
                    Color.red(mPinnedHeaderTextColor),
                    Color.green(mPinnedHeaderTextColor),
                    Color.blue(mPinnedHeaderTextColor)));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Keeps the floating header in step with scrolling by reconfiguring it for the first visible
     * row on every scroll callback.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public Object[] getSections() {
        return CountryManager.getSectionTitles();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState uses to detect that there is
        // no next section.
        int[] fstSectPos = CountryManager.getSectionIndexes();
        if (section < 0 || section >= fstSectPos.length) {
            return -1;
        }

        return fstSectPos[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        int[] fstSectPos = CountryManager.getSectionIndexes();
        // Positions outside the currently shown list give -1. Arrays.binarySearch below gives a
        // meaningful index only if the section start array is sorted ascending.
        if (position < 0 || position >= (mIsFilterMode ? mCountryListFilter : mCountryList).size()) {
            return -1;
        }

        int index = Arrays.binarySearch(fstSectPos, position);

        /*
         * Consider this example: section positions are 0, 3, 5; the supplied
         * position is 4. The section corresponding to position 4 starts at
         * position 3, so the section that we want is the one with index 1.
         *
         * This binary search will return -3 (-insertPosition - 1, where
         * insertPosition is 2) for this value. So we recover the insert
         * position as -(index + 1) and step back one section.
         */
        return index < 0 ? -index - 2 : index;
    }

}
