/*
 * Click listener bound to a TalkieFloatWindow. Kind 0 fades out the window's controls. Any other
 * kind opens the selected person through PersonNavigator, using the window's host context.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.model.Person;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final TalkieFloatWindow fragment;

    public FragmentClickListener(TalkieFloatWindow actionData, int actionType) {
        this.kind = actionType;
        this.fragment = actionData;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        TalkieFloatWindow talkieFragment = this.fragment;
        switch (kind) {
        case 0: {
            talkieFragment.fadeOutControls();
            return;
        }
        default: {
            // selectedPerson is converted with Person.fromRecord first, and 14 is passed to
            // PersonNavigator.open unchanged.
            PersonNavigator.open(talkieFragment.hostContext, Person.fromRecord(talkieFragment.selectedPerson), 14);
            return;
        }
        }
    }
}
