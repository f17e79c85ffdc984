// Dead cases of unnamed/DispatchFunction.java: kinds 12-18, 21-28 and the default bodies of accept, apply and test, which nothing builds, and kinds 1-5 and 7 (GoogleAccountInfo), built only by PremiumFetch and the PremiumRxFunction cases it alone reaches (out of the build, called by nothing); they name classes or members that exist nowhere, e.g. FriendResult, GoogleAccountInfo, SuperJsWebView.DEFAULT_MODE, TabState, Pair3.serverGroup. Moved here unchanged; kept out of the build (out-of-build.txt).
            case 14 -> {
                // Case 14 unpacks the pair. The first element is the activity that does the
                // launching, and the second is the person passed to the picker as "arg_person".
                // The picker is started for a result, so its answer comes back to that activity's
                // onActivityResult under request code 102.
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                int pickMode = ChatHistoryPickSupportActivity.DEFAULT_PICK_MODE;
                Object first = triple.first;
                Object second = triple.second;
                Activity activity = (Activity) first;

                Person person = (Person) second;
                Intent intent = new Intent(activity, ChatHistoryPickSupportActivity.class);
                intent.putExtras(BundleKt.bundleOf(new Pair("arg_person", person)));
                activity.startActivityForResult(intent, 102);
                return;
            }
            case 16 -> {
                // Case 16 only logs the throwable under the "SuperJsWebView" tag. Nothing is
                // rethrown, so the failure ends here.
                Throwable t = (Throwable) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Logger.error("SuperJsWebView", "get chat history failed", t);
                return;
            }
            case 18 -> {
                // Case 18 logs the pair's first element at level 3. That element is cast to
                // String, so any other type fails here with a ClassCastException.
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Logger.log(3, "SuperJsWebView", "chat history:" + ((String) triple.first));
                return;
            }
            default -> {
                // The default Consumer body sends the pair's first element, the message string, to
                // the jsbridge callback held as its second element. That callback carries the
                // answer back to the page's JavaScript call.
                FriendResult triple = (FriendResult) o;
                int value = SuperJsWebView.DEFAULT_MODE;
                Object callback = triple.second;
                Object message = triple.first;
                ((com.github.lzyzsd.jsbridge.CallBackFunction) callback).onCallBack((String) message);
            }
            case 15 -> {
                // Case 15 ignores its first argument and yields the second, cast to the jsbridge
                // callback.
                FriendResult triple = (FriendResult) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                yield (com.github.lzyzsd.jsbridge.CallBackFunction) obj2;
            }
            /**
             * Case 17 builds the pair as (message, callback). This is the order the default
             * Consumer body above unpacks: first the message, second the callback.
             */
            case 17 -> new FriendResult((String) obj, (com.github.lzyzsd.jsbridge.CallBackFunction) obj2);
            default -> {
                // The default BiFunction body writes the server group into the Pair3 it received
                // and yields that same object. The input is changed in place; no new object is
                // built.
                Pair3 triple2 = (Pair3) obj;
                triple2.serverGroup = (ServerGroup) obj2;
                yield triple2;
            }
            case 24 -> {
                // Case 24 passes the Boolean through unchanged.
                Boolean bool4 = (Boolean) obj;
                int value = 0;
                return bool4;
            }
            case 12 -> {
                // Case 12 sets z to true for any value other than 2, so 1 or 3 pass. A value of 2
                // leaves z as it was. Comparing with 2 unboxes the Integer, so a null input throws
                // a NullPointerException.
                Integer integer3 = (Integer) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                if (integer3 != 2) {
                    z = true;
                }
                return z;
            }
            case 13 -> {
                // Case 13 sets z only when percent is exactly 100. Intermediate values such as 40
                // or 99 leave z unchanged.
                OssResponse input = (OssResponse) obj;
                int value = SuperJsWebView.DEFAULT_MODE;
                if (input.percent == 100) {
                    z = true;
                }
                return z;
            }
            case 26 -> {
                // Cases 26 and 27 pass their Boolean through unchanged.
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
                // Case 28 tests only the record's granted flag.
                BenefitVideoEffectsData backupSettings = (BenefitVideoEffectsData) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                return backupSettings.granted;
            }
            default -> {
                // The default test body sets z only on a change into state 1: current must differ
                // from previous and must equal 1. So 0 → 1 passes, while 1 → 1 (no change) and 1 →
                // 2 do not.
                TabState state = (TabState) obj;
                int value = TabSupportFragment.MENU_HOME_NEW_CHAT;
                int current = state.current;
                if (current != state.previous && current == 1) {
                    z = true;
                }
                return z;
            }

            case 2 -> {
                // Case 2 stores the account's email in the profile under the key "Ue.Email".
                GoogleAccountInfo triple3 = (GoogleAccountInfo) o;
                JTProfileManager.getInstance().setValue(triple3.email, "Ue.Email");
                return;
            }
            case 3 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                // When the stored Google id equals this account's id, an JTException is thrown
                // through ErrorUtils.propagate.
                if (TextUtils.equals(JTProfileManager.getInstance().getUeGoogle(), triple2.googleId)) {
                    throw ErrorUtils.propagate(new JTException());
                }
                return;
            }
            case 4 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                // Case 4 stores the account's Google id under the key "Ue.Google".
                JTProfileManager.getInstance().setValue(triple2.googleId, "Ue.Google");
                return;
            }
            case 5 -> {
                GoogleAccountInfo triple2 = (GoogleAccountInfo) o;
                // Case 5 fills only empty profile fields. A nickname or avatar is copied from the
                // account only when the profile has none and the account has one, so an existing
                // profile value is never overwritten.
                final JTProfileManager profile = JTProfileManager.getInstance();
                if (TextUtils.isEmpty(profile.getNickName()) && !TextUtils.isEmpty(triple2.nickName)) {
                    String name = triple2.nickName;
                    String[] reservedWords = AppContext2.get().getResources().getStringArray(R.array.reserved_words);
                    int reservedCount = reservedWords.length;
                    boolean flag = false;
                    int index = 0;
                    // The nickname is only copied when it is no reserved word and contains no bad word.
                    while (true) {
                        // This branch is reached only after every reserved word was checked
                        // without a hit. The name is then compacted by removing whitespace, '-',
                        // '—', '_', '.' and '。'. The result is searched, ignoring case, for each
                        // bad word. For example "b.a d" becomes "bad" before matching, and any hit
                        // blocks the copy.
                        if (index >= reservedCount) {
                            String name2 = triple2.nickName;
                            String[] badWords = AppContext2.get().getResources().getStringArray(R.array.bad_words);
                            String compact = name2.replaceAll("[\\s\\-—_.。]", "");
                            for (String word : badWords) {
                                if (StringsKt.contains(compact, word, true)) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                profile.setValue(triple2.nickName, "Basic.NickName");
                            }
                            break;
                        } else {
                            // The test asks whether the reserved word contains the name, not the
                            // reverse. With a reserved word "administrator", the name "admin" is
                            // rejected but "admin2" is not. A hit breaks out before the copy, so
                            // no nickname is stored.
                            if (StringsKt.contains(reservedWords[index], name, true)) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // The avatar check runs whatever the nickname outcome was. When it applies, it
                // stores the account's avatar URL under "hdAvatarUrl".
                if (TextUtils.isEmpty(profile.getAvatarUrl()) && !TextUtils.isEmpty(triple2.avatarUrl)) {
                    String name3 = triple2.avatarUrl;
                    profile.setValue(name3, "hdAvatarUrl");
                    return;
                }
                return;
            }
            case 1 -> {
                // Cases 1 and 7 ignore their first argument (a Boolean or an Integer) and yield
                // the second, cast to the account info.
                Boolean bool = (Boolean) obj;
                yield (GoogleAccountInfo) obj2;
            }
            case 7 -> {
                Integer integer2 = (Integer) obj;
                yield (GoogleAccountInfo) obj2;
            }
    // The body of apply(Object): no kind is built as a one-argument Function (the built kinds are BiFunctions, Consumers and Predicates); ha4 and ItemsHolder exist nowhere.
        return ha4.s(((ItemsHolder) obj).items);
