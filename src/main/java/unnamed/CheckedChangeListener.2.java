// Dead cases of unnamed/CheckedChangeListener.java (kinds 0, 2 and 3, which nothing builds; kind 1 is built by SupportGroupManagerFragment, kind 4 by VipPurchaseFragment); they name classes or members that exist nowhere: ChipGroupHolder, Chip.i/j, ChipGroupController, ChipGroupCallback, ConversationFragment, VipBenefitsCompareViewModel.checkedState. Moved here unchanged; kept out of the build (out-of-build.txt).
        ConversationFragment conversationFragment;
            case 0:
                chip = (Chip)target;

                ChipGroupHolder listener = chip.j;
                if (listener != null)
                {
                    ChipGroupController controller = (ChipGroupController) ((ChipGroupCallback) listener).target;
                    // Unchecking obeys selectionRequired; the group is notified only when check or
                    // uncheck reports a change.
                    boolean changed = isChecked ? controller.check(chip) : controller.uncheck(chip, controller.selectionRequired);
                    if (changed) {
                        controller.notifyChanged();
                    }
                }

                // The chip's own listener runs after the group update, whether or not the group
                // changed.
                if (chip.i != null)
                {
                    chip.i.onCheckedChanged(buttonView, isChecked);
                }
                break;
            case 2:
                conversationFragment = (ConversationFragment)target;

                conversationFragment.onToggleChanged();
                break;

            case 3:
                compareFragment = (VipBenefitsCompareFragment)target;

                compareFragment.getViewModel().checkedState.updateState(null, (boolean) isChecked);

                break;
