/*
 * Lists recollections stored in Realm in a RecyclerView, in one of two modes chosen by whether a
 * "uri" argument was given. Without a uri it shows every RecollectionGroup, newest latestDate
 * first, one row per group built from its latest item. With a uri it shows the items of the first
 * group whose uri matches. Tapping a group row opens RecollectionListActivity in item mode for
 * that group, and tapping an item opens RecollectionPagerActivity at that item's position. A
 * change listener on the group query refreshes the adapter and the empty view until onDestroyView
 * removes it.
 */
package com.zenrimex.cyvabex;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.contact.ContactsUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.realm.RecollectionGroup;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.view.CircleButton;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.text.DateFormat;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecollectionListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null selects user-list mode (see isUserListMode). It is filled from the "uri" argument in
     * onViewCreated.
     */
    public String mUri;
    public String mDefaultName;
    public RecyclerView mRecyclerView;
    public View mEmptyView;
    /**
     * Live Realm query whose change listener drives every refresh. In user-list mode it holds all
     * groups. In item mode it holds the groups matching mUri.
     */
    public RealmResults mRecollectionGroups;
    /**
     * Items of the first group matching mUri. It stays null in user-list mode and when no group
     * matches, and getItemCount then reports 0.
     */
    public RealmList mRecollectionItems;
    /**
     * True only when hosted by RecollectionListActivity, and setTitleForActivity changes the title
     * only then.
     */
    public boolean mIsPrimaryFragment;

    public DateFormat mDateFormat;
    public MyAdapter mAdapter;

    /**
     * A null args leaves no "uri" argument, so the fragment opens in user-list mode.
     */
    public static RecollectionListFragment getInstance(Bundle args) {
        RecollectionListFragment fragment = new RecollectionListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The keys written here are the ones onViewCreated reads. A null uri yields the user-list
     * mode.
     */
    public static Bundle createArguments(String uri, String defaultName) {
        Bundle args = new Bundle();
        args.putString("uri", uri);
        args.putString("default_name", defaultName);
        return args;
    }

    /**
     * The name view and play button are null-checked because the user-list layout may lack them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageViewThumbnail;
        public TextView mTextViewDisplayName;
        public TextView mTextViewDate;
        public View mViewFooter;
        public View mViewMask;
        public View mViewAudio;
        public CircleButton mCircleButtonPlay;

        public MyViewHolder(View itemView) {
            super(itemView);
            mImageViewThumbnail = itemView.findViewById(R.id.thumb);
            mTextViewDisplayName = itemView.findViewById(R.id.name);
            mTextViewDate = itemView.findViewById(R.id.date);
            mViewFooter = itemView.findViewById(R.id.footer);
            mViewMask = itemView.findViewById(R.id.mask);
            mViewAudio = itemView.findViewById(R.id.memories_audio);
            mCircleButtonPlay = itemView.findViewById(R.id.button_play);
            if (mCircleButtonPlay != null) {
                colorNormalCircleButton(mCircleButtonPlay, R.drawable.memories_play);
            }

        }

        /**
         * Both the normal and the disabled stroke are 2 wide. Each button state gets its own
         * resource color, and resId becomes the icon.
         */
        public final void colorNormalCircleButton(@NonNull CircleButton button, @DrawableRes int resId) {
            final Resources res = itemView.getResources();
            button.setStroke(2,
                    res.getColor(R.color.call_menu_default_stroke_color));
            button.setDisabledStroke(2,
                    res.getColor(R.color.call_menu_default_disabled_stroke_color));
            button.setBackgroundNormalColor(
                    res.getColor(R.color.call_menu_default_bg_video_normal_color));
            button.setBackgroundPressedColor(
                    res.getColor(R.color.call_menu_default_bg_pressed_color));
            button.setBackgroundSelectedColor(
                    res.getColor(R.color.call_menu_default_bg_selected_color));
            button.setBackgroundDisabledColor(
                    res.getColor(R.color.call_menu_default_bg_disabled_color));
            button.setImageResource(resId);
        }
    }


    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * Assigned in onCreateViewHolder and read again in onBindViewHolder to size thumbnails, so
         * binding relies on a holder having been created first.
         */
        public int margin;

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            margin = getResources().getDimensionPixelOffset(R.dimen.recollection_margin);
            int layout = R.layout.item_recollection_item;
            if (isUserListMode()) {
                layout = R.layout.item_recollection_for_user;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            final MyViewHolder holder = new MyViewHolder(view);
            // The thumbnail is made square with side equal to the list width minus both margins.
            // For example, a width of 1080 and a margin of 24 give 1032.
            holder.mImageViewThumbnail.getLayoutParams().height =
                    mRecyclerView.getMeasuredWidth() - margin * 2;
            // Thumbnail and play-button clicks all go to the fragment's onClick, which tells
            // groups and items apart by their tags.
            holder.mImageViewThumbnail.setOnClickListener(RecollectionListFragment.this);
            if (holder.mCircleButtonPlay != null) {
                holder.mCircleButtonPlay.setOnClickListener(RecollectionListFragment.this);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            String tip = null;
            RecollectionItem item;
            // In user-list mode the group is stored as the tag, and the row's name comes from the
            // latest item's uri with the group name as fallback.
            if (isUserListMode()) {
                RecollectionGroup group = (RecollectionGroup) mRecollectionGroups.get(position);
                item = group.getLatestItem();
                tip = getDisplayName(realm, item.getUri(), group.getName());
                holder.mImageViewThumbnail.setTag(group);
            } else {
                item = (RecollectionItem) mRecollectionItems.get(position);
                // The item goes in the plain tag and its adapter position goes under
                // view_tag_common_1. This lets onClick open the pager at the tapped item.
                holder.mCircleButtonPlay.setTag(item);
                holder.mCircleButtonPlay.setTag(R.id.view_tag_common_1, position);
                holder.mImageViewThumbnail.setTag(item);
                holder.mImageViewThumbnail.setTag(R.id.view_tag_common_1, position);
            }
            String date = mDateFormat.format(item.getDate());
            String pathFile = item.getFilePath();
            // Matches the thumbnail height from onCreateViewHolder, so Glide decodes at the
            // displayed size.
            int maxSize = mRecyclerView.getMeasuredWidth() - margin * 2;
            // Voice items have no image. Any Glide load on the recycled view is cleared so a late
            // image cannot land on it, and the view shows the theme color with the audio overlay.
            // Other types undo all of this, including resetting the background a voice row may
            // have left.
            if ("voice".equals(item.getType())) {
                GlideApp.with(holder.mImageViewThumbnail).clear(holder.mImageViewThumbnail);
                holder.mImageViewThumbnail.setBackgroundColor(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor));
                holder.mViewMask.setVisibility(View.GONE);
                holder.mViewAudio.setVisibility(View.VISIBLE);
            } else {
                holder.mViewMask.setVisibility(View.VISIBLE);
                holder.mViewAudio.setVisibility(View.GONE);
                holder.mImageViewThumbnail.setBackground(null);
                // The image is center-cropped and then its corners are rounded with radius
                // recollection_corner_size and no inset.
                GlideApp.with(holder.mImageViewThumbnail)
                        .load(new File(pathFile))
                        .override(maxSize, maxSize)
                        .centerCrop()
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(getResources().getDimensionPixelOffset(R.dimen.recollection_corner_size), 0))))
                        .into(holder.mImageViewThumbnail);
            }
            // Without a display name, show the date in the name slot instead
            if (isUserListMode() && TextUtils.isEmpty(tip)) {
                tip = date;
                date = "";
            }
            holder.mTextViewDate.setText(date);
            if (holder.mTextViewDisplayName != null) {
                holder.mTextViewDisplayName.setText(tip);
            }

            // The footer is visible only under the last row and is hidden again when a view is
            // recycled elsewhere.
            if (position == getItemCount() - 1) {
                holder.mViewFooter.setVisibility(View.VISIBLE);
            } else {
                holder.mViewFooter.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            if (isUserListMode()) {
                return mRecollectionGroups.size();
            } else {
                // An invalid list, for example after its owning group is deleted, is treated as
                // empty rather than read.
                if (mRecollectionItems == null || !mRecollectionItems.isValid()) {
                    return 0;
                }
                return mRecollectionItems.size();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recollection_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is set before either setTitleForActivity call below, which depends on it.
        mIsPrimaryFragment = getActivity() instanceof RecollectionListActivity;
        mAdapter = new MyAdapter();
        mRecyclerView = view.findViewById(R.id.list);
        mRecyclerView.setAdapter(mAdapter);
        mEmptyView = view.findViewById(R.id.text_view_empty);

        Bundle args = getArguments();
        if (args != null) {
            mUri = args.getString("uri");
            mDefaultName = args.getString("default_name");
        }
        if (isUserListMode()) {
            // User-list mode shows all groups, newest latestDate first, and titles the screen
            // Memories.
            mRecollectionGroups = realm.where(RecollectionGroup.class).sort("latestDate", Sort.DESCENDING).findAll();
            setTitleForActivity(getString(R.string.Memories));
        } else {
            // In item mode only the first matching group's items are shown, and the title is the
            // resolved display name for mUri.
            mRecollectionGroups = realm.where(RecollectionGroup.class).equalTo("uri", mUri).findAll();
            mRecollectionItems = null;
            if (mRecollectionGroups.size() > 0) {
                RecollectionGroup group = (RecollectionGroup) mRecollectionGroups.get(0);
                mRecollectionItems = group.getItems();
            }
            setTitleForActivity(getDisplayName(realm, mUri, mDefaultName));
        }
        // Any change to the group results redraws the whole list and re-evaluates the empty view.
        mRecollectionGroups.addChangeListener(element -> {
            mAdapter.notifyDataSetChanged();
            configEmptyView();
        });
        mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, LanguageUtil.getAppLocale());
        configEmptyView();
    }

    /**
     * The empty text is shown exactly when the adapter has no rows, using the same mode-dependent
     * count.
     */
    public final void configEmptyView() {
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The listeners are removed here so later Realm changes no longer touch the destroyed
        // views and adapter.
        mRecollectionGroups.removeAllChangeListeners();
        super.onDestroyView();
    }

    public final boolean isUserListMode() {
        return mUri == null;
    }

    /**
     * An invalid uri gives "", which user-list rows replace with the date. Otherwise the uri is
     * split into an id type and an id. For "phone" ids the contact looked up by number is passed
     * along. The fallback is defaultName, or the raw id when defaultName is empty.
     */
    public final String getDisplayName(Realm realm, String uri, String defaultName) {
        if (!MtcExtUtils.Mtc_UserIsValidUri(uri)) {
            return "";
        }
        String idx = MtcExtUtils.Mtc_UserGetIdTypeX(uri);
        String user = MtcExtUtils.Mtc_UserGetId(uri);
        return MtcUtils.getNameByAccount(realm, null, idx, user,
                "phone".equals(idx) ? ContactsUtils.getContactInfoByNumber(user) : null,
                TextUtils.isEmpty(defaultName) ? user : defaultName);
    }

    /**
     * The title changes only for the primary fragment in an AppCompatActivity, and is silently
     * skipped otherwise.
     */
    public final void setTitleForActivity(String title) {
        if (mIsPrimaryFragment) {
            FragmentActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                MtcUtils.setActionBarTitle((AppCompatActivity) activity, title);
            }
        }
    }

    @Override
    public boolean realmRequest() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // An item tag opens the pager for mUri at the stored position, defaulting to 0 when no
        // Integer is tagged. A group tag opens a new list in item mode using its latest item's uri
        // and the group name.
        Object o = v.getTag();
        if (o instanceof RecollectionItem) {
            int position = 0;
            o = v.getTag(R.id.view_tag_common_1);
            if (o instanceof Integer) {
                position = (int) o;
            }
            RecollectionPagerActivity.openRecollectionGroup(getContext(), mUri, position);
        } else if (o instanceof RecollectionGroup) {
            RecollectionGroup group = (RecollectionGroup) o;
            RecollectionItem item = group.getLatestItem();
            RecollectionListActivity.openItemList(getContext(), item.getUri(), group.getName());
        }
    }

    @Override
    public String getTrackFrom() {
        return "recollectionList";
    }
}
