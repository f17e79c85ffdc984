package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

/**
 * The page-change callback of the paged sheets, one kind per owner: 3 checks the emoji picker's
 * radio button of the shown category, 7 binds the benefit detail sheet's action button to the
 * shown benefit. Kind 6 (the talkie guide, whose pages move only through its own buttons) does
 * nothing on a page change.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final Object owner;
    public final int kind;

    public PageChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind) {
            case 3: {
                EmojiPickerDialogFragment picker = (EmojiPickerDialogFragment) owner;
                View root = picker.getView();
                AppCompatRadioButton button = root == null ? null : root.findViewById(picker.radioButtonId(position));
                if (button != null) {
                    button.setChecked(true);
                }
                break;
            }
            case 7: {
                VipBenefitDetailDialogFragment sheet = (VipBenefitDetailDialogFragment) owner;
                sheet.bindBenefitButton((JTVipBenefitDetailDialogInfo) sheet.getInfo().benefits.get(position));
                break;
            }
            default:
                break;
        }
    }
}
