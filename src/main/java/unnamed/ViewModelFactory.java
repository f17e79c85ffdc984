/*
 * Builds screen view models, choosing a branch by kind. create(Class, CreationExtras) is the main
 * entry: kind 0 hands over to an initializer-based factory, and kind 10 builds TalkiePodsViewModel
 * from saved state and the Application. Every other kind falls through to create(Class), which
 * reads the owning fragment's arguments, the current profile or a shared list model to build its
 * model. The KClass overload sends every kind to the ViewModelCreator default.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeVerifyNavFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import kotlin.reflect.KProperty;

/**
 * One factory class serves many screens, chosen by kind. Each kind casts owner to its own type (a
 * fragment, the Application or a ViewModelInitializer array), so a kind paired with the wrong owner
 * fails with ClassCastException only when a model is created.
 */
public final class ViewModelFactory implements ViewModelCreator {
	/**
	 * In create(Class), kinds 6 to 9 and any value above 13 have no case of their own and reach
	 * the default branch, which expects a VipDiscountPlanFragment owner.
	 */
	public final int kind;
	public final Object owner;

	public ViewModelFactory(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override // unnamed.ViewModelCreator
	public final androidx.lifecycle.ViewModel create(kotlin.reflect.KClass kClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
		// Every kind, the default included, returns the interface's default KClass implementation,
		// so kind makes no difference in this overload.
		switch (this.kind) {
			case 0:
				return ViewModelCreator.super.create(kClass, extras);
			case 1:
				return ViewModelCreator.super.create(kClass, extras);
			case 2:
				return ViewModelCreator.super.create(kClass, extras);
			case 3:
				return ViewModelCreator.super.create(kClass, extras);
			case 4:
				return ViewModelCreator.super.create(kClass, extras);
			case 5:
				return ViewModelCreator.super.create(kClass, extras);
			case 6:
				return ViewModelCreator.super.create(kClass, extras);
			case 7:
				return ViewModelCreator.super.create(kClass, extras);
			case 8:
				return ViewModelCreator.super.create(kClass, extras);
			case 9:
				return ViewModelCreator.super.create(kClass, extras);
			case 10:
				return ViewModelCreator.super.create(kClass, extras);
			case 11:
				return ViewModelCreator.super.create(kClass, extras);
			case 12:
				return ViewModelCreator.super.create(kClass, extras);
			case 13:
				return ViewModelCreator.super.create(kClass, extras);
			default:
				return ViewModelCreator.super.create(kClass, extras);
		}
	}

	@Override // unnamed.ViewModelCreator
	public final androidx.lifecycle.ViewModel create(Class modelClass) {
		// Kinds 0 and 10 cannot build from a class alone and throw; they work only through the
		// overload that takes CreationExtras.
		switch (this.kind) {
			case 0:
				// Calling getClass on modelClass acts as a null check: a null class throws
				// NullPointerException before any work is done.
				modelClass.getClass();
				throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
			case 1:
				modelClass.getClass();
				// The bound person is the current profile converted through its server-friend
				// form; the source string comes from the owning fragment.
				Person person = Person.fromServerFriend(JTProfileManager.getInstance().toServerFriend());
				JTParentAccountQRCodeBindNavFragment jTParentAccountQRCodeBindNavFragment = (JTParentAccountQRCodeBindNavFragment) this.owner;
				int id = JTParentAccountQRCodeBindNavFragment.ID;
				String fromSource = jTParentAccountQRCodeBindNavFragment.getFromSource();
				return new KidBindParentPresenter(person, fromSource);
			case 2:
				modelClass.getClass();
				// The person passed under arg_self_person is preferred, and the current profile
				// fills in when that argument is missing.
				Person person2 = (Person) androidx.core.os.BundleCompat.getParcelable(((JTParentAccountQRCodeVerifyNavFragment) this.owner).requireArguments(), "arg_self_person", Person.class);
				if (person2 == null) {
					person2 = Person.fromServerFriend(JTProfileManager.getInstance().toServerFriend());
				}
				return new ParentAccountVerifyViewModel(person2);
			case 3:
				modelClass.getClass();
				androidx.fragment.app.Fragment ringtoneFragment = (PickRingtoneFragment) this.owner;
				Context context = ringtoneFragment.requireContext();
				// The repository is built from the fragment's context. The person and ringtone
				// type come from the fragment arguments, and a missing extra_ringtone_type reads
				// as 0.
				RingtoneRepository ringtoneRepository = new RingtoneRepository(context, 1);
				Object personArg = androidx.core.os.BundleCompat.getParcelable(ringtoneFragment.requireArguments(), "person", Person.class);
				return new PickRingtoneViewModel(ringtoneRepository, (Person) personArg, ringtoneFragment.requireArguments().getInt("extra_ringtone_type"));
			case 4:
				modelClass.getClass();
				// The dialog's hostViewModel is resolved here, so the change-time model works on
				// the same list model the dialog holds.
				return new ChangeTimeViewModel((talkiepods.TalkiePodsListViewModel) ((ChangeTimeDialogFragment) this.owner).hostViewModel.getValue());
			case 5:
				modelClass.getClass();
				// The list model comes from the activity's ViewModelProvider, so the connect model
				// shares the instance that other screens of that activity get.
				return new viewmodel.TalkiePodsConnectViewModel(new androidx.lifecycle.ViewModelProvider(((com.zenrimex.cyvabex.talkiepods.ui.fragment.JTTalkiePodsConnectSupportFragment) this.owner).requireActivity()).get(talkiepods.TalkiePodsListViewModel.class));
			case 10:
				modelClass.getClass();
				throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
			case 11:
				modelClass.getClass();
				ProHelper instance = ProHelper.getInstance();
				androidx.fragment.app.Fragment compareFragment = (VipBenefitsCompareFragment) this.owner;
				Context context2 = compareFragment.requireContext();
				// filterVipTypes is optional: a missing array passes null to
				// getVipBenefitInfoList, and a null result list throws NullPointerException
				// through requireNonNull.
				String[] stringArray = compareFragment.requireArguments().getStringArray("filterVipTypes");
				List<VipBenefitGroup> vipBenefitInfoList = instance.getVipBenefitInfoList(context2, stringArray != null ? kotlin.collections.ArraysKt.toList(stringArray) : null);
				return new VipBenefitsCompareViewModel(Objects.requireNonNull(vipBenefitInfoList));
			case 12:
				modelClass.getClass();
				ProHelper instance2 = ProHelper.getInstance();
				// Same steps as kind 11, but the owner is a VipBenefitsFragment2 and the result is
				// a VipBenefitsViewModel.
				androidx.fragment.app.Fragment benefitsFragment = (VipBenefitsFragment2) this.owner;
				Context context3 = benefitsFragment.requireContext();
				String[] stringArray2 = benefitsFragment.requireArguments().getStringArray("filterVipTypes");
				List<VipBenefitGroup> vipBenefitInfoList2 = instance2.getVipBenefitInfoList(context3, stringArray2 != null ? kotlin.collections.ArraysKt.toList(stringArray2) : null);
				return new VipBenefitsViewModel(Objects.requireNonNull(vipBenefitInfoList2));
			case 13:
				modelClass.getClass();
				// The plan is read from arg_discount_plan_info and is null when that argument is
				// absent.
				Object planInfo = androidx.core.os.BundleCompat.getParcelable(((VipDiscountPlanAFragment) this.owner).requireArguments(), "arg_discount_plan_info", JTVipDiscountPlanInfo.class);
				return new VipDiscountPlanViewModel((JTVipDiscountPlanInfo) planInfo);
			default:
				modelClass.getClass();
				Object planInfo2 = androidx.core.os.BundleCompat.getParcelable(((VipDiscountPlanFragment) this.owner).requireArguments(), "arg_discount_plan_info", JTVipDiscountPlanInfo.class);
				return new VipDiscountPlanViewModel((JTVipDiscountPlanInfo) planInfo2);
		}
	}

	@Override // unnamed.ViewModelCreator
	public final androidx.lifecycle.ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
		switch (this.kind) {
			case 0:
				// Calling getClass on extras rejects null extras with NullPointerException before
				// any branch builds a model.
				extras.getClass();
				// The owner is the ViewModelInitializer array; its initializer for the class builds the model.
				return new androidx.lifecycle.viewmodel.InitializerViewModelFactory((androidx.lifecycle.viewmodel.ViewModelInitializer[]) this.owner).create(modelClass, extras);
			case 1:
				extras.getClass();
				// Kinds 1 to 9 and 11 upward use extras only for the null check and build through
				// create(Class), where none of them reaches a throwing case.
				return create(modelClass);
			case 2:
				extras.getClass();
				return create(modelClass);
			case 3:
				extras.getClass();
				return create(modelClass);
			case 4:
				extras.getClass();
				return create(modelClass);
			case 5:
				extras.getClass();
				return create(modelClass);
			case 6:
				extras.getClass();
				return create(modelClass);
			case 7:
				extras.getClass();
				return create(modelClass);
			case 8:
				extras.getClass();
				return create(modelClass);
			case 9:
				extras.getClass();
				return create(modelClass);
			case 10:
				extras.getClass();
				// isAssignableFrom accepts TalkiePodsViewModel or any supertype of it. The saved
				// state handle is built from extras, so they must carry the saved state registry
				// owner and view model store owner entries.
				if (modelClass.isAssignableFrom(TalkiePodsViewModel.class)) {
					return new TalkiePodsViewModel(androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), new TalkiePodsRepository((Application) this.owner));
				}
				// Any other class goes to DispatchingCallback.throwIllegalArgumentMessage, and
				// null is returned only if that call comes back.
				DispatchingCallback.throwIllegalArgumentMessage("Unknown ViewModel class");
				return null;
			case 11:
				extras.getClass();
				return create(modelClass);
			case 12:
				extras.getClass();
				return create(modelClass);
			case 13:
				extras.getClass();
				return create(modelClass);
			default:
				extras.getClass();
				return create(modelClass);
		}
	}
}
