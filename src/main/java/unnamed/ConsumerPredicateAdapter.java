package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class ConsumerPredicateAdapter implements ItemPredicate, io.reactivex.functions.Consumer, io.reactivex.functions.Predicate {
    public final int kind;
    public final Function1 function;

    public ConsumerPredicateAdapter(int i, Function1 function1) {
        kind = i;
        function = function1;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                obj.getClass();
                return ((Boolean) ((ParticipantFilter) function).invoke(obj)).booleanValue();
            }
            case 1: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                obj.getClass();
                return ((Boolean) ((CallJoinActions) function).invoke(obj)).booleanValue();
            }
            case 6: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                obj.getClass();
                return ((Boolean) ((MemberFilter) function).invoke(obj)).booleanValue();
            }
            case 7: {
                obj.getClass();
                return ((Boolean) ((CallbackDispatcher3) function).invoke(obj)).booleanValue();
            }
            default: {
                MemberFilter memberFilter = (MemberFilter) function;
                KProperty[] properties = SettingsFragment.delegatedProperties;
                obj.getClass();
                return ((Boolean) memberFilter.invoke(obj)).booleanValue();
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 2: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                ((CallJoinActions) function).invoke(obj);
                return;
            }
            case 3: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                ((CallJoinActions) function).invoke(obj);
                return;
            }
            case 4: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                ((CallJoinActions) function).invoke(obj);
                return;
            }
            case 5: {
                PropertyFactory factory = ConfCallingDialogFragment.PROPERTY_FACTORY;
                ((CallJoinActions) function).invoke(obj);
                return;
            }
            case 8:
                ((ItemHandler) function).invoke(obj);
                return;
            case 9:
                ((ItemHandler) function).invoke(obj);
                return;
            case 10: {
                KProperty[] properties = EditEmailSupportFragment.delegatedProperties;
                ((ArgsHolder) function).invoke(obj);
                return;
            }
            case 11: {
                KProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 12: {
                KProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 14: {
                KProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 15: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 16: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 17: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 18: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 19: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 20: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 21: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 22: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 23: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 24: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 25: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 26: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 27: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 28: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            default: {
                KProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
        }
    }
}
