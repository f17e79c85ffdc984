// Dead cases of unnamed/FragmentAction.java (its VipDiscountPurchaseFragment kinds 0, 1 and the default: nothing builds a FragmentAction on a VipDiscountPurchaseFragment, and they name DiscountFragmentCompanion, VipDiscountPurchaseFragment.Companion and ActivityHelper, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                FragmentActivity a = fragment.requireActivity();
                ActivityHelper.finish(a);
                break;
            }
            case 1: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                fragment.pop();
                break;
            }
            default: {
                DiscountFragmentCompanion companion = VipDiscountPurchaseFragment.Companion;
                fragment.setLoadingVisible(false);
                break;
            }
