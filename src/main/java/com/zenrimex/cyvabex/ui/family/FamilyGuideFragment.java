/*
 * Shows a three-page swipeable introduction with a page indicator and one action button, for use
 * inside FamilyHomeActivity. onViewCreated needs the bound fields (viewPager, pageIndicator,
 * btnCreate) already set, and once the first layout pass is done it offsets the content by the
 * host's toolbar bottom. The button label and the click action in createNew both branch on
 * DeviceUtils2.isSecondaryApp(), so the label always matches what the click does.
 */
package com.zenrimex.cyvabex.ui.family;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.call.dialog.launcher.DialogLauncher;
import com.zenrimex.cyvabex.plus.FamilyDialog;
import com.zenrimex.cyvabex.utils.DeviceUtils2;
import com.zenrimex.cyvabex.utils.IntentUtils;
import com.zenrimex.cyvabex.utils.ScreenUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.AppResourceIds;

public class FamilyGuideFragment extends BaseFragment {

    @BindView(com.cyvabex.AppResourceIds.id.view_pager)
    ViewPager viewPager;
    @BindView(com.cyvabex.AppResourceIds.id.page_indicator)
    FixedCirclePageIndicator pageIndicator;
    @BindView(com.cyvabex.AppResourceIds.id.btn_create)
    Button btnCreate;

    @Override
    protected int getLayoutId() {
        return AppResourceIds.layout.fragment_family_guide;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's bottom edge is only meaningful after layout, so the margin is applied on
        // the first global layout rather than immediately.
        requireView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes this run once; changing the margin causes another
                // layout pass, which would otherwise call this listener again.
                ScreenUtils.removeOnGlobalLayoutListener(requireView(), this);
                // Keep the content below the host activity's toolbar
                ScreenUtils.setTopMargin(getView(), ((FamilyHomeActivity) requireActivity()).getToolbarBottom());
            }
        });
        btnCreate.setText(DeviceUtils2.isSecondaryApp() ? AppResourceIds.string.family_guide_open_app : AppResourceIds.string.family_guide_create);
        ViewUtils.tintBackground(btnCreate, ContextCompat.getColor(requireContext(), AppResourceIds.color.family_guide_button));
        // Inline adapter: getCount is the length of titles (three), and each page's view is its
        // own key object.
        viewPager.setAdapter(new PagerAdapter() {
            final int[] titles = new int[]{AppResourceIds.string.family_guide_page_1, AppResourceIds.string.family_guide_page_2, AppResourceIds.string.family_guide_page_3};

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each call inflates a fresh view with no parent; the layout's root must be a
                // TextView or this cast fails.
                TextView textView = (TextView) View.inflate(container.getContext(), AppResourceIds.layout.item_family_guide_page, null);
                textView.setText(titles[position]);
                container.addView(textView);
                // Returning the view itself as the key is what lets isViewFromObject use a plain
                // identity check and destroyItem cast it back to View.
                return textView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Called after setAdapter so the indicator is attached to a pager that already has its
        // three pages.
        pageIndicator.setViewPager(viewPager);
    }

    /**
     * In the secondary app this opens the app with package "com.zenrimex.cyvabex". Otherwise it
     * shows FamilyDialog with the "wallet" argument.
     */
    @OnClick(com.cyvabex.AppResourceIds.id.btn_create)
    void createNew() {
        if (DeviceUtils2.isSecondaryApp()) {
            IntentUtils.launchApp(getContext(), "com.zenrimex.cyvabex");
        } else {
            DialogLauncher.show(requireContext(), FamilyDialog.class, getChildFragmentManager(), 
                FamilyDialog.buildArguments("wallet"));
        }
    }

    @Override
    public String getPageName() {
        // Reports the same page name as FamilyHomeActivity.
        return "familyHome";
    }

}
