package unnamed;

import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;

/**
 * A chat row that hears taps on the reaction chips under its message (CallLogViewHolder hands
 * itself to its ChatReactFlexboxLayout).
 */
public interface ChildClickListener extends ChatReactFlexboxLayout.OnReactCallLogClickListener {
}
