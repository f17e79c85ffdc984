// Dead cases of unnamed/DialogAction.java (subscribeActual: 0 name-card preview, 1 result-launcher fragment and the default, moment popup (case 2, the parental request, stands again in DialogAction.java: ParentControlGuideDialogFragment builds it): no constructor of DialogAction is called anywhere, and they name NameCardPreviewDialogFragment/FunctionC/FragmentTransactions/ScreenCapturePermissionFunction/ViewBindingBase/RecentEmojiQueries/MomentReactions/EmojiClickListener/MenuItemClickListener, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
import com.google.android.material.shape.EdgeTreatment;
import com.cyvabex.databinding.MomentMorePopupMenuBinding;
import androidx.core.os.BundleKt;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.shape.CornerSize;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import androidx.emoji.widget.EmojiAppCompatTextView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;
import java.util.ArrayList;
import java.util.List;
import com.zenrimex.cyvabex.db.JTOrg;
import com.zenrimex.cyvabex.db.RecentEmoji;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import kotlin.collections.CollectionsKt;

            case 0:
                /**
                 * getClass() serves as a null check: a null observer throws NullPointerException
                 * here, before the fragment is built.
                 */
                observer.getClass();
                NameCardPreviewDialogFragment jTMarshmallowNameCardPreviewFragment = new NameCardPreviewDialogFragment();
                /**
                 * The preview receives payload as the sending person and extra as the receiving
                 * person, and is shown on the host FragmentManager.
                 */
                jTMarshmallowNameCardPreviewFragment.setArguments(BundleKt.bundleOf(new Pair("arg_from_person", (Person) this.payload), new Pair("arg_to_person", (Person) this.extra)));
                jTMarshmallowNameCardPreviewFragment.show((androidx.fragment.app.FragmentManager) this.host, "JTNameCardPreviewDialogFragment");
                /**
                 * The handle ties the fragment to the observer; the observer gets it through
                 * onSubscribe before the fragment stores it as pendingEmitter.
                 */
                final ListenerReleaser handle = new ListenerReleaser(jTMarshmallowNameCardPreviewFragment, observer);
                observer.onSubscribe(handle);
                jTMarshmallowNameCardPreviewFragment.pendingEmitter = handle;
                return;
            case 1: {
                observer.getClass();
                final androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.host;
                String str2 = (String) this.extra;
                // extra is the fragment tag: an existing ResultLauncherFragment under that tag is
                // reused, otherwise a new one is added under it and emitted once the transaction's
                // commit completes.
                ResultLauncherFragment components = (ResultLauncherFragment) fragmentManager.findFragmentByTag(str2);
                Observable single2;
                if (components != null) {
                    single2 = Observable.just(components);
                } else {
                    ResultLauncherFragment launcherFragment = new ResultLauncherFragment();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(launcherFragment, str2);
                    single2 = FragmentTransactions.commitAsSingle(transaction).map(new FunctionAdapter(new FunctionC(launcherFragment, 11), 4));
                }
                // Each emitted fragment goes to LaunchPurchaseStep with the observer; an error in
                // the chain goes through onErrorResumeNext to a function built with the observer,
                // and the Disposable from subscribe is not kept.
                new ObservableDoOnEach(single2, new IndexedLambda(1, new LaunchPurchaseStep(observer, this)), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).onErrorResumeNext(new FunctionAdapter(new ScreenCapturePermissionFunction(observer, 11), 5)).subscribe();
                return;
            }
            default:
                /**
                 * payload is the moment and extra the comment, if any: a null extra builds the
                 * menu for the moment itself, a non-null one builds it for that comment.
                 */
                final Moment momentRealm = (Moment) this.payload;
                observer.getClass();
                Context context = ((View) this.host).getContext();
                PopupController popupController = new PopupController();
                popupController.context = context;
                popupController.animationStyle = R.style.RightScaleAnim;
                /**
                 * Handed to the observer only at the end, after the popup is shown.
                 */
                DismissHandler disposable = new DismissHandler(1);
                ViewBindingBase binding = DataBindingUtil.bind(View.inflate(context, R.layout.moment_more_popup_menu, null));
                binding.getClass();
                MomentMorePopupMenuBinding menuBinding = (MomentMorePopupMenuBinding) binding;
                final MomentComment momentCommentRealm = (MomentComment) this.extra;
                /**
                 * The emoji bar and its divider are shown only for the moment itself, and only
                 * when its text is non-empty.
                 */
                if (momentCommentRealm == null) {
                    String strA = momentRealm.getText();
                    if (strA != null && strA.length() != 0) {
                        View view = menuBinding.emojiBar;
                        view.getClass();
                        view.setVisibility(0);
                        View view2 = menuBinding.emojiDivider;
                        view2.getClass();
                        view2.setVisibility(0);
                        // Five default reactions; the five emoji views below take the first five
                        // entries of this list.
                        ArrayList<String> arrayListJ = CollectionsKt.arrayListOf(new String[]{"❤️", "😆", "😍", "😂", "👍"});
                        // Recently used emojis are moved to the front of the default set
                        for (RecentEmoji record : (List<RecentEmoji>) CollectionsKt.toList(RecentEmojiQueries.findRecent(RealmHelper.getInstance(), "moment", arrayListJ.size()))) {
                            String strC = record.getEmoji();
                            int index = arrayListJ.indexOf(strC);
                            if (index != 0) {
                                if (index > 0) {
                                    arrayListJ.remove(index);
                                }
                                strC.getClass();
                                arrayListJ.add(0, strC);
                            }
                        }
                        // The moment's selected emoji goes first of all; remove drops its first
                        // occurrence if present, so it still appears once, and when it was absent
                        // it is simply inserted.
                        String strF = MomentReactions.selectedEmoji(momentRealm);
                        if (strF != null) {
                            arrayListJ.remove(strF);
                            arrayListJ.add(0, strF);
                        }
                        // Binds the list's first five entries to the five views by index; entries
                        // past the fifth are not shown.
                        List<EmojiAppCompatTextView> list = CollectionsKt.arrayListOf(new EmojiAppCompatTextView[]{menuBinding.firstEmoji, menuBinding.secondEmoji, menuBinding.thirdEmoji, menuBinding.fourthEmoji, menuBinding.fifthEmoji});
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            EmojiAppCompatTextView emojiAppCompatTextView = list.get(i);
                            context.getClass();
                            emojiAppCompatTextView.setBackground(createSelectorBackground(context));
                            // Only the view showing the selected emoji is marked selected; with no
                            // selection, areEqual is false for every view.
                            emojiAppCompatTextView.setSelected(Intrinsics.areEqual(strF, arrayListJ.get(i)));
                            emojiAppCompatTextView.setText(arrayListJ.get(i));
                            emojiAppCompatTextView.setOnClickListener(new EmojiClickListener(observer, popupController, arrayListJ, i));
                        }
                        View moreEmojiButton = menuBinding.moreEmojiButton;
                        context.getClass();
                        moreEmojiButton.setBackground(createSelectorBackground(context));
                        // The more-emoji button reports action code 0; copy, reply, comment copy
                        // and delete use codes 1 to 4.
                        moreEmojiButton.setOnClickListener(new MenuItemClickListener(observer, popupController, 0));
                    }
                }
                /**
                 * Copy, like the emoji bar, appears only for the moment itself with non-empty
                 * text.
                 */
                if (momentCommentRealm == null) {
                    String strA = momentRealm.getText();
                    if (strA != null && strA.length() != 0) {
                        menuBinding.copyButton.getClass();
                        menuBinding.copyButton.setVisibility(0);
                        menuBinding.copyButton.setOnClickListener(new MenuItemClickListener(observer, popupController, 1));
                    }
                }
                /**
                 * Reply is offered only on a comment sent by someone other than the current user;
                 * a null sender throws at the getClass check.
                 */
                if (momentCommentRealm != null) {
                    JTOrg sender = momentCommentRealm.getSender();
                    sender.getClass();
                    if (!RingtoneHelper.isCurrentUser(sender)) {
                        menuBinding.replyButton.getClass();
                        menuBinding.replyButton.setVisibility(0);
                        menuBinding.replyButton.setOnClickListener(new MenuItemClickListener(observer, popupController, 2));
                    }
                }
                /**
                 * Every comment menu offers copying the comment.
                 */
                if (momentCommentRealm != null) {
                    menuBinding.commentCopyButton.getClass();
                    menuBinding.commentCopyButton.setVisibility(0);
                    menuBinding.commentCopyButton.setOnClickListener(new MenuItemClickListener(observer, popupController, 3));
                }
                momentRealm.getClass();
                JTOrg commentSender;
                /**
                 * Delete shows when the moment's uid equals the current profile's uid, which also
                 * holds on a comment menu under one's own moment, or when the comment's sender is
                 * the current user; a null sender here only fails that clause.
                 */
                if (Intrinsics.areEqual(momentRealm.getUid(), JTProfileManager.getInstance().getUeUid())
                        || (momentCommentRealm != null && (commentSender = momentCommentRealm.getSender()) != null && RingtoneHelper.isCurrentUser(commentSender))) {
                    menuBinding.deleteButton.getClass();
                    menuBinding.deleteButton.setVisibility(0);
                    menuBinding.deleteButton.setOnClickListener(new MenuItemClickListener(observer, popupController, 4));
                }
                popupController.contentView = menuBinding.root;
                popupController.anchorMode = 0;
                popupController.onDismissListener = new DismissCompleter(observer, 0);
                /**
                 * The two position arguments differ between moment and comment menus, (1, 3) and
                 * (0, 2), and both trailing arguments are 0.
                 */
                popupController.showAt((View) this.host, momentCommentRealm == null ? 1 : 0, momentCommentRealm == null ? 3 : 2, 0, 0);
                /**
                 * onSubscribe comes last, after the popup is visible and every listener is bound.
                 */
                observer.onSubscribe(disposable);
                return;
