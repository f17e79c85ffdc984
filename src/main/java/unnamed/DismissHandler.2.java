// Dead cases of unnamed/DismissHandler.java (kinds 0-2, which nothing builds; kind 3 is built by MediaPickActivity); they name classes or members that exist nowhere: ChatSupportFragment.popupWindow, HandlerHolder, JTIMVoiceRecordView.popupWindow. Moved here unchanged; kept out of the build (out-of-build.txt).
      case 0:
        ((ChatSupportFragment) t).popupWindow = null;
        break;
      case 1:
        ((PopupController) ((HandlerHolder) t).controller).popupWindow = null;
        break;
      case 2:
        ((JTIMVoiceRecordView) t).popupWindow = null;
        break;
