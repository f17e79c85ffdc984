// Dead case of unnamed/DispatchingCallback.java (accept kind 19, which nothing builds; it names ConfirmResult, which exists nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 19: {
                ConfirmResult it12 = (ConfirmResult) it;
                it12.callback.send(new JSONObject().put("result", "ok").put("confirmId", it12.confirmId).toString());
                return;
            }
