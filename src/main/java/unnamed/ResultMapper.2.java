// Dead cases of unnamed/ResultMapper.java (kinds 4, 7-9, 11, 13, 14, 17 and 18, which nothing builds; the others are built; they name classes or members that exist nowhere: o39, FunctionBridge, FriendResultHandler, FlatMapBridge, ServerApi, ParamMaps, ResponseMapper, JTProfileManager.getFamilyInfo, FriendApi, sq2, RequestException, JTFamilyTabListSupportFragment.mapServerMember/mapStatusResult, ToastHelper, TextUtil, RemoteConfig, TimeProvider, JTFeedbackCategory.PURCHASE, FeedbackReporter), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4: {
                ServerFriend friend = (ServerFriend) arg0;
                friend.getClass();
                // The stream starts from the friend's uid alone. Kind 8 of this mapper turns that
                // uid into the request. The friend itself reaches the last step only through the
                // handler built with it.
                Observable zh = Observable.just(friend.getUid()).f(o39.b());
                ResultMapper mapper = new ResultMapper(8);
                Observable zh1 = zh.q(new FunctionBridge(29, mapper));
                FriendResultHandler handler = new FriendResultHandler(friend, 1);
                return zh1.q(new FlatMapBridge(handler, 1));
            }
            case 7: {
                String s = (String) arg0;
                s.getClass();
                // The user's own family is answered from the local profile with no server call.
                // The match ignores case, so "ABC" equals "abc". Any other id is queried by
                // familyId, and the reply goes through response mappers 15 and 16.
                return s.equalsIgnoreCase(JTProfileManager.getInstance().getFamilyId())
                        ? Observable.just(JTProfileManager.getInstance().getFamilyInfo())
                        : ServerApi.query(ParamMaps.of("familyId", s))
                                .w(new ResponseMapper(15)).q(new ResponseMapper(16));
            }
            case 8: {
                String s = (String) arg0;
                s.getClass();
                return FriendApi.request(s);
            }
            case 9: {
                Integer integer = (Integer) arg0;
                integer.getClass();
                int ok = MtcConstants.ZOK;
                // Any code other than MtcConstants.ZOK becomes an error carrying that code. A
                // successful code yields FALSE, not the code.
                if (integer.intValue() != ok) {
                    throw sq2.b(new RequestException(integer.intValue(), null));
                }
                return Boolean.FALSE;
            }
            case 11:
                return JTFamilyTabListSupportFragment.mapServerMember((ServerMember) arg0);
            case 13:
                return JTFamilyTabListSupportFragment.mapStatusResult((StatusResult) arg0);
            case 14: {
                Boolean flag = (Boolean) arg0;
                flag.getClass();
                // A FALSE flag becomes an error, so only TRUE goes on downstream.
                if (!flag) {
                    throw sq2.b(new RequestException());
                }
                return Boolean.TRUE;
            }
            case 17: {
                Throwable e = (Throwable) arg0;
                // Every failure shows the same retry toast, and the throwable's content is never
                // read.
                ToastHelper.show(R.string.request_failed_please_try_again);
                return unit;
            }
            case 18: {
                Throwable e = (Throwable) arg0;
                e.getClass();
                RequestException error = (RequestException) e;
                // A failure with code -157 is neither counted nor reported. It still returns unit
                // like any other.
                if (error.code != -157) {
                    String message = TextUtil.orEmpty(error.getMessage());
                    if (RemoteConfig.getBoolean("purchaseFailFeedbackEnabled", true)) {
                        // The key includes the message, so each distinct message keeps its own
                        // last-report time and count. For example, message "x" uses
                        // "purchase_fail#x" and "count#purchase_fail#x".
                        String key = "purchase_fail#".concat(message);
                        long lastReport = MMKVUtils.getLong(key);
                        long now = TimeProvider.now();
                        String countKey = "count#".concat(key);
                        // The count includes this failure. If three repeats were stored within the
                        // day, the first failure after 86400000 ms reports a count of 4. The
                        // stored count is then reset to 0 and the report time restarted.
                        int count = MMKVUtils.getInt(countKey) + 1;
                        // Report the same failure at most once a day, counting repeats in between.
                        if (now - lastReport < 86400000L) {
                            MMKVUtils.setInt(countKey, count);
                        } else {
                            MMKVUtils.setInt(countKey, 0);
                            MMKVUtils.setLong(key, now);
                            String value = JTFeedbackCategory.PURCHASE.getValue();
                            Map map = Collections.singletonMap("count", count);
                            map.getClass();
                            FeedbackReporter.report(value, "purchase_fail", key, map, null, 48);
                        }
                    }
                }
                return unit;
            }
            // Kind 12 is built only by TalkiePodsControlJob.kt, which nothing builds and which names members found nowhere (ErrorFactory2.wrapSource/wrapResult).
            case 12:
                return JTFamilyTabListSupportFragment.mapMemberEntry((MemberEntry) arg0);
