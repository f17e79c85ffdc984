// Dead cases of MultiTaskOperator (kinds 24, 25 and 19, and test's old default): nothing builds these kinds; moved unchanged.
            case 24:
                ((BasicConfirmDialogFragment) obj).dismissListener = new DismissCallback();
                return;
            case 25:
                Logger.d("%s", (Notice) obj);
                return;
            case 19:
                int requestState = RingtonesActivity.requestState;
                return ((ApiResult) obj).code == -1;
            default:
                return ((ConnState) obj) != ConnState.NONE;
