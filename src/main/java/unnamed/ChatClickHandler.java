package unnamed;

import com.zenrimex.cyvabex.calllog.CallLogUtils;

/** A tap on a person's name in a chat message (the chat screen's form of the call-log span listener). */
public interface ChatClickHandler extends CallLogUtils.OnPersonClickListener {
}
