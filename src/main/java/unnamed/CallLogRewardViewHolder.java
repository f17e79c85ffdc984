/*
 * Displays a reward entry in a call log list. The constructor gets the row's data binding, tints
 * the icon label outside dark mode, and wires the action button to a click listener built with the
 * fragment. bind sets the reward text, loads one of two images sized to the image view, and sets
 * the button label. Both the image and the label depend on whether the payload type is
 * RewardClaimRequest or RewardAvailable.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import com.bumptech.glide.RequestManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.kids.android.R;

import org.json.JSONException;
import kotlin.jvm.internal.Intrinsics;

public final class CallLogRewardViewHolder extends com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder {

  public final RowItemMessageTalkiepodsControlBinding binding;

  public static final int TYPE_DEFAULT = 0;

  public CallLogRewardViewHolder(
      @NonNull View itemView, int viewType,
      @NonNull ChatSupportFragment fragment, @NonNull RecyclerView recyclerView) {
    super(itemView, viewType, fragment, recyclerView);
    DataBinderMapperImpl mapper = BindingMapperHolder.mapper;
    // Calling getClass() on the result makes a null binding fail here, in the constructor, rather
    // than later in bind.
    RowItemMessageTalkiepodsControlBinding bind = (RowItemMessageTalkiepodsControlBinding) qya.e(itemView);
    bind.getClass();
    binding = bind;
    Context context = itemView.getContext();
    if (!ThemeUtils.isDarkMode(context)) {
      binding.iconLabel.setIconColor(itemView.getContext().getColor(R.color.parent_control_label_color));
    }
    binding.btnAction.setOnClickListener(new ActionClickListener3(10, this, fragment));
  }

  @Override
  public final void bind(CallLog log, boolean z) throws JSONException {
    super.bind(log, z);
    TextView tvDescription = binding.tvDescription;
    tvDescription.setText(CallLogUtilsKt.getRewardText(itemView.getContext(), log));
    AppCompatImageView imageTalkiePod1 = binding.imageTalkiePod;
    imageTalkiePod1.getClass();
    // override() needs the measured size, so the load runs only once the view is laid out with no
    // layout pending. Otherwise a layout-change listener is attached, holding this holder and the
    // log.
    if (imageTalkiePod1.isLaidOut() && !imageTalkiePod1.isLayoutRequested()) {
      RequestManager requestManager = (RequestManager) com.bumptech.glide.Glide.with(itemView.getContext());
      String type = log.getPayload().getType();
      boolean isDesc = Intrinsics.areEqual(type, "RewardClaimRequest") || Intrinsics.areEqual(type, "RewardAvailable");
      // Claim-type payloads get the first drawable id; every other type gets the second.
      requestManager.load(isDesc ? 2131233553 : 2131233554)
          .override(imageTalkiePod1.getMeasuredWidth(), imageTalkiePod1.getMeasuredHeight()).applyTransform().into(imageTalkiePod1);
    } else {
      imageTalkiePod1.addOnLayoutChangeListener(new LayoutChangeCallback(7, this, log));
    }
    // 按钮文字
    binding.btnAction.setText(getClaimText(log));
  }

  /**
   * Returns a string resource id: the claim label for RewardClaimRequest or RewardAvailable, the
   * details label for anything else.
   */
  private int getClaimText(CallLog log) {
    String type = log.getPayload().getType();
    boolean belongUser = Intrinsics.areEqual(type, "RewardClaimRequest") || Intrinsics.areEqual(type, "RewardAvailable");
    return belongUser ? R.string.TalkiePods_claim_reward : R.string.TalkiePods_navigate_to_details;
  }
}
