package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConsumerPredicateAdapter implements ItemPredicate, Consumer2 {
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
                DelegatedProperty[] properties = SettingsFragment.delegatedProperties;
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
                DelegatedProperty[] properties = EditEmailSupportFragment.delegatedProperties;
                ((ArgsHolder) function).invoke(obj);
                return;
            }
            case 11: {
                DelegatedProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 12: {
                DelegatedProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 14: {
                DelegatedProperty[] properties = SettingsFragment.delegatedProperties;
                ((SettingsHandler) function).invoke(obj);
                return;
            }
            case 15: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 16: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 17: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 18: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 19: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 20: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 21: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 22: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 23: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 24: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 25: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 26: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 27: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            case 28: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
            default: {
                DelegatedProperty[] properties = FamilyJoinFamilyFragment.bindingProperties;
                ((FamilyJoinHandler) function).invoke(obj);
                return;
            }
        }
    }
}
