/*
 * Bundles many small RxJava mapping functions in one class: the id, fixed in the constructor,
 * picks the branch that apply runs. Branches chain through new instances: 14 maps its results
 * through id 12, and the renewal path of 24 flatMaps through id 28, which maps purchase results
 * through id 26. Case 24 turns a (group, fragment) pair into an Observable that shows at most one
 * confirm dialog about family capacity, expiry or sharing permission before passing the pair on.
 * Other ids return constants or Observables, or test strings for emptiness. Any id without its own
 * case casts the input to Pair3 and returns its first element.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;




import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import io.reactivex.ObservableSource;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;
import io.realm.Case;
import io.realm.Realm;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

// Rx mapping functions, selected by id
public final class PremiumRxFunction implements io.reactivex.functions.Function {
  /**
   * The only state; apply reads it on each call to choose a branch.
   */
  public final int id;

  public PremiumRxFunction(int id) {
    this.id = id;
  }

  @Override
  public final Object apply(Object input) {
    switch (this.id) {
      case 4: {
        // Ids 4, 10 and 23 ignore the input and always emit TRUE.
        return Boolean.TRUE;
      }
      case 10: {
        return Boolean.TRUE;
      }
      case 11: {
        Observable vipInfo = ContactHelper.fetchVipInfo();
        // Returns an Observable, not a value; subscribing to it runs the fetch on the computation
        // scheduler.
        return vipInfo.subscribeOn(Schedulers.computation());
      }
      case 12: {
        // Wraps the query with TRUE; the third slot is always null here.
        return new Pair3(Boolean.TRUE, (ConfQuery) input, null);
      }
      case 14: {
        // An error becomes Pair3(TRUE, null, null), so the stream completes with no query instead
        // of failing.
        return com.zenrimex.cyvabex.rx.RxConf.queryByGroupID((String) input).map(new PremiumRxFunction(12)).onErrorReturnItem(new Pair3(Boolean.TRUE, null, null));
      }
      case 15: {
        return DisposableHolder.INSTANCE;
      }
      case 20: {
        // Ids 20 and 22 ignore the input and return fixed ints.
        return 3;
      }
      case 22: {
        return 5;
      }
      case 23: {
        return Boolean.TRUE;
      }
      case 24: {
        // Expects a ServerGroup first and a Fragment second; the fragment builds the dialogs and
        // resolves their strings.
        Pair3 pair = (Pair3) input;
        if (GroupCodes.isFamilyGroup((ServerGroup) pair.first)) {
          // A family group with 6 or more VIP entries gets the full-group notice; cancelling it
          // counts as TRUE.
          if (((ServerGroup) pair.first).getVipInfo().size() >= 6) {
            ConfirmDialogBuilder fullDialog = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) pair.second);
            fullDialog.message = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.CyvaBex_Premium_Family_guide_hint);
            fullDialog.positiveText = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.OK);
            return Observable.zip(DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(fullDialog), Boolean.TRUE), Observable.just(pair), new ResultFunction(10));
          }
          // Expiry handling runs only when neither the premium flag nor an active plan is set.
          if (!FeatureFlags2.premiumActive && !FamilyJoinChecker.hasActivePlan()) {
            if (FeatureFlags2.isPremiumExpired()) {
              ServerMember organizer = GroupCodes.getOrganizer((ServerGroup) pair.first);
              // The renewal offer is limited to the case where the current user is the group's
              // organizer.
              if (organizer != null && organizer.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
                ConfirmDialogBuilder renewDialog = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) pair.second);
                renewDialog.message = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.Premium_Family_expire_organizer_description);
                renewDialog.positiveText = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.renew_now);
                renewDialog.negativeText = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.Cancel);
                // The answer, FALSE on cancel, is zipped with the fragment and flatMapped through
                // id 28, which starts a purchase only on TRUE; that result is then zipped with the
                // original pair.
                return Observable.zip(Observable.zip(DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(renewDialog), Boolean.FALSE), Observable.just((androidx.fragment.app.Fragment) pair.second), new ResultFunction(11)).flatMap(new PremiumRxFunction(28)), Observable.just(pair), new ResultFunction(12));
              }
            }
            // Reached when the plan has not expired or the user is not the organizer: an OK-only
            // notice.
            ConfirmDialogBuilder expireDialog = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) pair.second);
            expireDialog.message = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.Premium_Family_expire_organizer_description);
            expireDialog.positiveText = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.OK);
            return Observable.zip(DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(expireDialog), Boolean.TRUE), Observable.just(pair), new ResultFunction(6));
          }
        }
        // The permission dialog shows only when the group needs approval (permission 0) and the organizer exists and
        // is not the current user.
        if (((ServerGroup) pair.first).getPermission() == 0) {
          ServerMember organizer = GroupCodes.getOrganizer((ServerGroup) pair.first);
          if (organizer != null && !organizer.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
            ConfirmDialogBuilder deniedDialog = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) pair.second);
            deniedDialog.message = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.member_share_group_failed_due_to_permission_denied_message);
            deniedDialog.positiveText = ((androidx.fragment.app.Fragment) pair.second).getString(R.string.OK);
            return Observable.zip(DialogBuilderKt.defaultIfCancelled(DialogBuilderKt.show(deniedDialog), Boolean.TRUE), Observable.just(pair), new ResultFunction(7));
          }
        }
        // No dialog applies; family groups that pass the checks above also end up here after the
        // permission test.
        return Observable.just(pair);
      }
      case 25: {
        // Ids 25 and 27 both emit TRUE only for a non-null, non-empty string.
        return Boolean.valueOf(!TextUtils.isEmpty((String) input));
      }
      case 26: {
        com.zenrimex.cyvabex.vip.JTPurchaseResult result = (com.zenrimex.cyvabex.vip.JTPurchaseResult) input;
        // Only code -1 (Activity.RESULT_OK, a purchase made) maps to true.
        return Boolean.valueOf(result.getResult() == -1);
      }
      case 27: {
        return Boolean.valueOf(!TextUtils.isEmpty((String) input));
      }
      case 28: {
        Pair3 pair = (Pair3) input;
        // Reads the dialog answer from first and the fragment from second.
        if (((Boolean) pair.first).booleanValue()) {
          // Starts the family-plan purchase flow and emits each purchase result as a Boolean
          // through id 26.
          return new com.zenrimex.cyvabex.vip.JTRxVipPurchase((androidx.fragment.app.Fragment) pair.second).launchPurchaseFlow(BundleFactory.buildSource("family", "add"), false, FamilyPlan.Family.getValue(), true, false).map(new PremiumRxFunction(26));
        }
        return Observable.just(Boolean.FALSE);
      }
      default: {
        // The input must be a Pair3 whose first element is a Boolean.
        return (Boolean) ((Pair3) input).first;
      }
    }
  }
}
