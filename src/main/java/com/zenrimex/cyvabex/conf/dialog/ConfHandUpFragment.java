/*
 * Shows a panel listing conference participants with raised hands, under a small triangle pointing
 * at the icon that opened it, and lets a user lower all hands. show stores the conference, the
 * icon's screen position and the icon's size in the arguments, then adds the fragment under its
 * class-name tag. onViewCreated binds the views; initData then picks the conference instance and
 * registers as its participant listener, and initViews sets the count and the triangle.
 * Participant callbacks keep the count and the list current. The panel removes itself when no
 * hands remain, and onDestroyView unregisters the listener.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseFragment;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.dialog.adapter.HandUpParticipantsAdapter;
import com.zenrimex.cyvabex.dialog.InterceptKeyLinearLayout;
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.utils.DeviceUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.cyvabex.ui.PreferenceUtils;

import java.util.List;

public class ConfHandUpFragment extends BaseFragment implements ConfInfo.ParticipantListener {

    @BindView(R.id.content)
    InterceptKeyLinearLayout mContent;
    @BindView(R.id.triangle)
    ImageView mTriangle;
    @BindView(R.id.raised_hand)
    TextView mRaisedHand;
    @BindView(R.id.rcl_hand_up_participants)
    RecyclerView mRclHandUpParticipants;
    @BindView(R.id.lower_all_hands)
    TextView mLowerAllHands;

    private ConfInfo confInfo;
    private HandUpParticipantsAdapter adapter;
    /**
     * Two-element arrays holding the anchor icon's screen x and y, and its width and height. They
     * come from the arguments and are replaced by setAnchorView.
     */
    private int[] iconLocation, iconSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_hand_up;
    }

    @Override
    protected boolean isCancelable() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, which configures the RecyclerView. initData must
        // run before initViews, which reads confInfo and the icon arrays.
        ButterKnife.bind(this, view);
        initData();
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Matches addParticipantListener in initData, which always leaves confInfo non-null.
        confInfo.removeParticipantListener(this);
        super.onDestroyView();
    }

    private void initData() {
        Bundle arguments = requireArguments();
        ConfInfo confInfo = arguments.getParcelable("conf_info");
        // The instance held by ConfManager for this id is preferred, so the listener and the
        // hand-up list use the manager's object. The parcelled copy is used only when the manager
        // returns null.
        this.confInfo = ConfManager.getInstance().getConfInfo(confInfo.getConfId());
        if (this.confInfo == null) {
            this.confInfo = confInfo;
        }
        this.confInfo.addParticipantListener(this);
        iconLocation = getArguments().getIntArray("extra_icon_view_loc");
        iconSize = getArguments().getIntArray("extra_icon_view_size");

        adapter = new HandUpParticipantsAdapter(this.confInfo.getHandUpParticipants());
        DefaultItemAnimator it = new DefaultItemAnimator();
        // With change animations off, updated rows are rebound in place rather than cross-faded.
        it.setSupportsChangeAnimations(false);
        mRclHandUpParticipants.setItemAnimator(it);
        mRclHandUpParticipants.setLayoutManager(new FixLinearLayoutManager(getActivity()));
        mRclHandUpParticipants.setAdapter(adapter);
    }

    private void initViews() {
        updateHandUpCount();
        ViewUtils.setTintColor(mLowerAllHands, ContextCompat.getColor(requireContext(), R.color.lower_all_hands_tint));
        mContent.setFocusableInTouchMode(true);
        mContent.requestFocus();
        mContent.setOnBackListener(this::dismiss);
        updateTrianglePosition();
    }

    /**
     * When nobody has a hand up, this dismisses and returns false, so callers skip the adapter
     * update. Otherwise it shows the count, for example "3" for three raised hands.
     */
    private boolean updateHandUpCount() {
        int count = confInfo.getHandUpParticipants().size();
        if (count == 0) {
            dismiss();
            return false;
        }
        mRaisedHand.setText(getString(R.string.raised_hand_count, count));
        return true;
    }

    private void updateTrianglePosition() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTriangle.getLayoutParams();
        layoutParams.topMargin = iconLocation[1] + iconSize[1] + ExtendContextKt.dp2px(getContext(), 6.0F);
        // Worked case, taking 18dp as 54px: a screen width of 1080, icon x of 900 and icon width
        // of 100 give 1080 - 900 - (100 + 54) / 2 = 103. In RTL the margin is 900 + (100 - 54) / 2
        // = 923.
        int margin = PreferenceUtils.getScreenWidth(getContext()) - iconLocation[0] - (iconSize[0] + ExtendContextKt.dp2px(getContext(), 18.0F)) / 2;
        if (ThemeUtils.isRtl(mTriangle.getContext())) {
            margin = iconLocation[0] + (iconSize[0] - ExtendContextKt.dp2px(getContext(), 18.0F)) / 2;
        }
        layoutParams.rightMargin = margin;
        // Also sets the value as the end margin where RTL is supported.
        if (DeviceUtils.supportsRtl()) {
            layoutParams.setMarginEnd(margin);
        }
        mTriangle.setLayoutParams(layoutParams);
    }

    public void setAnchorView(View view) {
        // Ignored until the fragment is attached. show commits with commitAllowingStateLoss, which
        // runs later, so a call made right after show may return here.
        if (!isAdded()) {
            return;
        }
        int[] iconLocation = {0, 0};
        view.getLocationOnScreen(iconLocation);
        int[] iconSize = {view.getWidth(), view.getHeight()};
        this.iconLocation = iconLocation;
        this.iconSize = iconSize;
        updateTrianglePosition();
    }

    public void dismiss() {
        // Removes this fragment through the parent manager by its own tag, which getOrAddFragment
        // set to the class name.
        dismissFragment(getParentFragmentManager(), getTag());
    }

    @Override
    public void onParticipantAdded(int confId, ConfParticipant p, boolean solved) {
      // For a user who is not chairman, any added participant closes the panel. For a chairman,
      // the count and the list are refreshed instead.
      if (!confInfo.getSelf().isChairman()) {
        dismiss();
      } else if (updateHandUpCount()) {
            adapter.updateParticipant(p, true);
        }
    }

    @Override
    public void onParticipantsJoined(int confId, List<ConfParticipant> participants) {
    }

    @Override
    public void onParticipantPropertyChanged(int confId, ConfParticipant p, int changedProperty) {
        // 0x40 is the hand-up property bit
        if ((changedProperty & 0x40) == 64) {
            // Does nothing when no hands remain, because updateHandUpCount has already dismissed
            // the panel.
            if (updateHandUpCount()) {
                adapter.updateParticipant(p, false);
            }
        }
    }

    @Override
    public void onParticipantChanged(int confId, ConfParticipant p, boolean solved) {
    }

    @Override
    public void onConfStateChanged(int state, int oldState, int reason) {

    }

    @Override
    public void onParticipantsUpdated(int confId, List<ConfParticipant> list) {
    }

    @OnClick({R.id.lower_all_hands, R.id.content})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.lower_all_hands) {
            // Gathers the URI of every participant with a raised hand and lowers them all in one
            // ConfManager call, then closes the panel.
            List<String> uris = com.google.common.collect.Lists.newArrayList();
            for (ConfParticipant cp : confInfo.getHandUpParticipants()) {
                uris.add(cp.getMember().uri);
            }
            ConfManager.getInstance().setHandsUp(uris, false);
            dismiss();
        } else if (id == R.id.content) {
            dismiss();
        }
    }

    /**
     * 显示举手管理界面
     */
    public static ConfHandUpFragment show(FragmentActivity activity, ConfInfo conf, View iconView) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("conf_info", conf);
        int[] iconLocation = {0, 0};
        iconView.getLocationOnScreen(iconLocation);
        int[] iconSize = {iconView.getWidth(), iconView.getHeight()};
        arguments.putIntArray("extra_icon_view_loc", iconLocation);
        arguments.putIntArray("extra_icon_view_size", iconSize);
        return getOrAddFragment(activity, activity.getSupportFragmentManager(), arguments);
    }

    private static ConfHandUpFragment getOrAddFragment(Context context, FragmentManager fm, Bundle arguments) {
        String tag = ConfHandUpFragment.class.getName();
        // If a panel already exists under this tag it is returned unchanged, and the new arguments
        // are not applied. setAnchorView can move its triangle.
        ConfHandUpFragment f = (ConfHandUpFragment) fm.findFragmentByTag(tag);
        if (f != null) {
            return f;
        }
        FragmentTransaction ft = fm.beginTransaction();
        FragmentFactory fragmentFactory = fm.getFragmentFactory();
        f = (ConfHandUpFragment) fragmentFactory.instantiate(context.getClassLoader(), tag);
        if (arguments != null) {
            f.setArguments(arguments);
        }
        ft.add(android.R.id.content, f, tag).commitAllowingStateLoss();
        return f;
    }

    private static void dismissFragment(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        // Does nothing when the fragment has already been removed.
        if (f == null) {
            return;
        }
        fm.beginTransaction().remove(f).commitAllowingStateLoss();
    }

    /**
     * The page name for tracking, not the tag used with the FragmentManager. That tag is the class
     * name, which getTag() returns for dismiss().
     */
    @Override
    public String getTrackFrom() {
        return "handUp";
    }

}
