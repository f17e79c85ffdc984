// Dead cases of unnamed/DispatchFunction.java (kinds 12-18, 21-28 and the default bodies of accept, apply and test; only 0-8 are built, by PremiumRxFunction and PremiumFetch; they name classes or members that exist nowhere, e.g. FriendResult, SuperJsWebView.DEFAULT_MODE, TabState, BenefitVideoEffectsData, Pair3.serverGroup), moved here unchanged; kept out of the build (out-of-build.txt).
            case 14 -> {
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                int pickMode = ChatHistoryPickSupportActivity.DEFAULT_PICK_MODE;
                Object first = triple.first;
                Object second = triple.second;
                Activity activity = (Activity) first;

                Person person = (Person) second;
                Intent intent = new Intent(activity, ChatHistoryPickSupportActivity.class);
                intent.putExtras(BundleKt.bundleOf(new Pair("arg_person", person)));
                // Opens the chat-history picker for a result with request code 102, the person
                // stored under "arg_person".
                activity.startActivityForResult(intent, 102);
                return;
            }
            case 16 -> {
                Throwable t = (Throwable) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Logger.error("SuperJsWebView", "get chat history failed", t);
                return;
            }
            case 18 -> {
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Logger.log(3, "SuperJsWebView", "chat history:" + ((String) triple.first));
                return;
            }
            default -> {
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Object callback = triple.second;
                Object message = triple.first;
                ((com.github.lzyzsd.jsbridge.CallBackFunction) callback).onCallBack((String) message);
            }
            case 15 -> {
                FriendResult triple = (FriendResult) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                yield (com.github.lzyzsd.jsbridge.CallBackFunction) obj2;
            }
            case 17 -> new FriendResult((String) obj, (com.github.lzyzsd.jsbridge.CallBackFunction) obj2);
            default -> {
                Pair3 triple2 = (Pair3) obj;
                triple2.serverGroup = (ServerGroup) obj2;
                yield triple2;
            }
            case 24 -> {
                Boolean bool4 = (Boolean) obj;
                int value = 0;
                return bool4;
            }
            case 12 -> {
                Integer integer3 = (Integer) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                // Kind 12 passes every value except 2; kind 13 passes only when percent is exactly
                // 100.
                if (integer3 != 2) {
                    z = true;
                }
                return z;
            }
            case 13 -> {
                OssResponse input = (OssResponse) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                if (input.percent == 100) {
                    z = true;
                }
                return z;
            }
            case 26 -> {
                Boolean bool2 = (Boolean) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return bool2;
            }
            case 27 -> {
                Boolean bool5 = (Boolean) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return bool5;
            }
            case 28 -> {
                BenefitVideoEffectsData backupSettings = (BenefitVideoEffectsData) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return backupSettings.granted;
            }
            default -> {
                TabState state = (TabState) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int current = state.current;
                // Passes only when current differs from previous and equals 1.
                if (current != state.previous && current == 1) {
                    z = true;
                }
                return z;
            }
