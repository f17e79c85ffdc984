/*
 * Turns a RecyclerView view-type number into the chat row holder for it, inflating the matching
 * layout under the given parent and passing the type, fragment and list to the holder's
 * constructor. Types 1 and 2 are the guide and info rows. From 3 to 30 the numbers come in pairs,
 * odd for an incoming layout and even for an outgoing one, and each pair is built with one holder
 * class. Type 31 is a single row, and 32/33 is an even-in, odd-out pair. Type 34 is single, and
 * 35/36 returns to odd-in, even-out. Any other number yields an unsupported-message row.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

/**
 * Declared abstract with only a static method, so it cannot be instantiated itself and is used
 * through create.
 */
public abstract class MessageHolderFactory {

    /**
     * Returns a holder for any int, since every unmatched value falls to the default case; the
     * viewType is also handed to the holder, so it knows which variant it was built for.
     */
    public static MessageHolder create(Context context, ViewGroup parent, int viewType, ChatSupportFragment fragment, RecyclerView recyclerView) {
        MessageHolder holder;
        // The inflater comes from the context argument, not from the parent's context, so styling
        // follows whatever context the caller passes.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Cases are listed by number, not grouped by holder class; when adding a type, keep the
        // in/out pairing consistent, because within a pair the holder class is the same and only
        // the layout differs.
        switch (viewType) {
            // Type 2 is bound by InfoMessageHolder, so this layout must provide tv_content.
            case 2:
                // DataBindingUtil.inflate returns a generated binding object, but only its root
                // view is handed on. Every case passes false for attachToParent because
                // RecyclerView attaches the returned item view itself; attaching here as well
                // would add it to the parent twice.
                holder =
                        new InfoMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_info, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Type 1, the guide row, has a single layout with no outgoing counterpart.
            case 1:
                holder =
                        new GuideFixedHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_guide, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Call rows: one CallMessageHolder class takes both the incoming and the outgoing
            // layout, so the layout is all that separates the two directions.
            case 3:
                holder =
                        new CallMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_call_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 4:
                holder =
                        new CallMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_call_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 5:
                holder =
                        new TextMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 6:
                holder =
                        new TextMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Name-card rows; NameCardMessageHolder reads both layouts by id, so each needs the
            // avatar and tv_nickname views.
            case 7:
                holder =
                        new NameCardMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_name_card_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 8:
                holder =
                        new NameCardMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_name_card_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 9:
                holder =
                        new JTImageMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_image_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 10:
                holder =
                        new JTImageMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_image_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 11:
                holder =
                        new JTVideoMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_video_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 12:
                holder =
                        new JTVideoMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_video_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 13:
                holder =
                        new JTLinkMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_link_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 14:
                holder =
                        new JTLinkMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_link_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 15:
                holder =
                        new VoiceMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_voice_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 16:
                holder =
                        new VoiceMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_voice_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Location rows; both layouts must carry tv_location_name and tv_location_address for
            // LocationMessageHolder.
            case 17:
                holder =
                        new LocationMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_location_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 18:
                holder =
                        new LocationMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_location_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 19:
                holder =
                        new StickerMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_sticker_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 20:
                holder =
                        new StickerMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_sticker_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 21:
                holder =
                        new GifMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_gif_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 22:
                holder =
                        new GifMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_gif_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 23:
                holder =
                        new GroupInviteMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_group_invite_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 24:
                holder =
                        new GroupInviteMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_group_invite_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 25:
                holder =
                        new ConfScheduledMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_conf_scheduled_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 26:
                holder =
                        new ConfScheduledMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_conf_scheduled_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 27:
                holder =
                        new DoodleMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_doodle_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 28:
                holder =
                        new DoodleMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_doodle_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 29:
                holder =
                        new ChatHistoryMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_chat_history_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 30:
                holder =
                        new ChatHistoryMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_chat_history_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Type 31 uses one layout for both directions and breaks the odd/even pairing, which
            // is why the next pair starts on an even number.
            case 31:
                holder =
                        new JTSensitivityMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_sensitivity, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // Live-location pair: the incoming layout is on the even number and the outgoing one
            // on the odd number.
            case 32:
                holder =
                        new JTLiveLocationMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_live_location_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            case 33:
                holder =
                        new JTLiveLocationMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_live_location_out, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // 34, a kid's request to the parent (a single layout).
            case 34:
                holder =
                        new JTKidsParentControlMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_kids_parent_control, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
            // 35 and 36, a file in and out: plain layouts (no binding class is written for them), read by id.
            case 35:
                holder = new FileMessageHolder(inflater.inflate(R.layout.row_item_message_file_in, parent, false),
                        viewType, fragment, recyclerView);
                break;
            case 36:
                holder = new FileMessageHolder(inflater.inflate(R.layout.row_item_message_file_out, parent, false),
                        viewType, fragment, recyclerView);
                break;
            // Any number not matched above, including 0 and negatives, lands here rather than
            // throwing, so an unknown type still produces a row.
            default:
                // The unsupported row reuses the incoming text layout instead of a layout of its
                // own.
                holder =
                        new UnSupportMessageHolder(
                                DataBindingUtil.inflate(inflater, R.layout.row_item_message_text_in, parent, false).getRoot(),
                                viewType, fragment, recyclerView);
                break;
        }
        // holder is assigned on every path, since each case, default included, sets it before
        // break.
        return holder;
    }

}
