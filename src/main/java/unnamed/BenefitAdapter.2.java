// Dead cases of unnamed/BenefitAdapter.java (kinds nothing builds: mode 0, with its constructor, which nothing calls), moved here unchanged; kept out of the build (out-of-build.txt).
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import com.google.android.material.card.MaterialCardView;
import okhttp3.internal.Util;
    public BenefitAdapter(TalkiePodsState state) {
        // The data is an immutable one-element list, so this mode always has exactly one row.
        super(R.layout.row_item_talkiepods_new_selector, Util.immutableListOf(new ROTalkiePods[] { createK1Pods() }));
        this.mode = 0;
        this.source = state;
    }

            case 0:
                BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
                if (TalkiePodsUtil.usesCustomStyle((TalkiePodsState) source)) {
                    View itemView = holder.itemView;
                    CardStyleUtil.styleCard((MaterialCardView) itemView);

                    View container = holder.getView(R.id.container);
                    CardStyleUtil.styleContainer(container);
                }
                return holder;

            case 0:
                // TalkiePods Mode
                ROTalkiePods pods = (ROTalkiePods) data;

                // Raw drawable resource id of the product image
                holder.setImageResource(R.id.ivIcon, 2131233555)
                        .setText(R.id.tvName, pods.p());

                // Light theme gets a gradient background
                if (!TalkiePodsUtil.usesCustomStyle((TalkiePodsState) source)) {
                    // In dark theme nothing is set here and the container keeps its layout
                    // background.
                    if (mContext.getResources().getBoolean(R.bool.isLight)) {
                        View container = holder.getView(R.id.container);
                        int[] gradient = new int[] {
                                Color.parseColor("#D7ECF5"),
                                Color.parseColor("#FFFFFF")
                        };
                        container.setBackground(new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM, gradient));
                    }
                }
                return;

