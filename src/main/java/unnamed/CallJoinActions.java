/*
 * Gives one step of a call-join flow for a ConfCallingDialogFragment, chosen by kind. Kind 4 shows
 * a confirmation dialog and chains the other steps onto its Observable result. The filtered result
 * is mapped through kind 0, which runs a video or audio permission check depending on
 * confQuery.isVideo, and is filtered again. It then goes through kind 1, which returns true only
 * when the call target is not blocked. Finally kind 2 stops talkie results, joins with the stored
 * query and closes the fragment. Kind 3 and the default only close the fragment.
 */
package unnamed;

import com.zenrimex.cyvabex.talkie.TalkieManager;
import android.content.Context;
import android.view.View;

import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.cyvabex.kids.android.R;

import kotlin.jvm.functions.Function1;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class CallJoinActions implements Function1 {
	public final int kind;
	/**
	 * The fragment whose confQuery, context, strings and close method all kinds use.
	 */
	public final ConfCallingDialogFragment target;

	public CallJoinActions(ConfCallingDialogFragment confCallingDialogFragment, int i) {
		this.kind = i;
		this.target = confCallingDialogFragment;
	}

	@Override
	public final Object invoke(Object obj) {
		int kind = this.kind;
		// Returned by the kinds that act only through side effects.
		tna unit = tna.a;
		ConfCallingDialogFragment fragment = this.target;

		switch (kind){
			case 0:
				Boolean micGranted = (Boolean) obj;
				// The permission value itself is only null-checked; which check runs depends
				// solely on whether the query is a video call.
				micGranted.getClass();
				ConfQuery confQuery = fragment.confQuery;
				if (confQuery == null) {
					eg4.g("confQuery");
					// throw null runs only if eg4.g returns, so a missing confQuery always ends in
					// an exception; kinds 1, 2 and 4 repeat this check.
					throw null;
				}
				if (confQuery.isVideo) {
					return PermissionChecker.INSTANCE.checkVideoCall(fragment);
				}
				return PermissionChecker.INSTANCE.checkAudioCall(fragment);

			case 1:
				BenefitVideoEffectsData showVideoForUpgrade = (BenefitVideoEffectsData) obj;
				showVideoForUpgrade.getClass();
				Context requireContext = fragment.requireContext();
				requireContext.getClass();
				ConfQuery confQuery2 = fragment.confQuery;
				if (confQuery2 == null) {
					eg4.g("confQuery");
					throw null;
				}
				return Boolean.valueOf(!ConfUtils.isBlocked(requireContext, confQuery2.target));

			case 2:
				BenefitVideoEffectsData videoUpgraded = (BenefitVideoEffectsData) obj;
				// Talkie results are stopped before joining, and the fragment closes only after
				// join has been called.
				TalkieManager.stopTalkieResults(false);
				com.zenrimex.cyvabex.manager.ConfManager confManager = com.zenrimex.cyvabex.manager.ConfManager.getInstance();
				ConfQuery confQuery3 = fragment.confQuery;
				if (confQuery3 == null) {
					eg4.g("confQuery");
					throw null;
				}
				confManager.join(confQuery3);
				fragment.close();
				return unit;

			case 3:
				View innerCancel = (View) obj;
				fragment.close();
				return unit;

			case 4:
				View outerCancel = (View) obj;
				ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(fragment);
				ConfQuery confQuery4 = fragment.confQuery;
				if (confQuery4 == null) {
					eg4.g("confQuery");
					throw null;
				}
				// The prompt text differs between video and audio calls; the button labels are the
				// same for both.
				confirmDialogBuilder.message = fragment.getString(confQuery4.isVideo ? R.string.Join_the_group_video_call : R.string.Join_the_group_call);
				confirmDialogBuilder.positiveText = fragment.getString(R.string.Join);
				confirmDialogBuilder.negativeText = fragment.getString(R.string.Cancel);
				Observable dialogResult = DialogBuilderKt.show(confirmDialogBuilder);
				ResultMapper resultMapper = new ResultMapper(0);
				ConsumerPredicateAdapter resultAdapter = new ConsumerPredicateAdapter(6, resultMapper);
				// The dialog result is filtered before q applies kind 0, so the permission check
				// runs only for results that pass this filter.
				Observable mapped = new ObservableFilter(dialogResult, resultAdapter);
				CallJoinActions permissionAction = new CallJoinActions(fragment, 0);
				Observable permissionResult = mapped.q(new FunctionAdapter(19, permissionAction));

				ConsumerPredicateAdapter resultFilter = new ConsumerPredicateAdapter(0, new ResultLambda(29));
				ObservableFilter filtered = new ObservableFilter(permissionResult, resultFilter);
				CallJoinActions checkAction = new CallJoinActions(fragment, 1);
				ConsumerPredicateAdapter checkAdapter = new ConsumerPredicateAdapter(1, checkAction);
				ObservableFilter checked = new ObservableFilter(filtered, checkAdapter);
				CallJoinActions joinAction = new CallJoinActions(fragment, 2);
				ConsumerPredicateAdapter joinAdapter = new ConsumerPredicateAdapter(2, joinAction);
				// subscribe() starts the chain, and nothing above runs before it; kind 2 runs for
				// each item that reaches the doOnEach stage.
				new ObservableDoOnEach(checked, joinAdapter, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
				return unit;

			default:
				View view = (View) obj;
				fragment.close();
				return unit;
		}
	}
}
