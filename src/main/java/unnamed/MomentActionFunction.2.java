// Dead cases of unnamed/MomentActionFunction.java (opIndex 26, 24, 22, 20, 19, 17, 16, 14, 9, 3, 2; only 0, 1, 7, 8, 11 are built, and 11 builds 28 and 29 (default); they name classes or members that exist nowhere, e.g. CommentAction, CallableSource, ContactProvider, CloseUtil, ClickEvent, MomentQueries, OssResponse.code, CallNotifications.cancel), moved here unchanged; kept out of the build (out-of-build.txt).
            case 26: {
                // Unpublished comments carry commentId -1. Such a comment is sent through a
                // CommentAction of kind 2, its result is mapped by IndexedFunction 22, and any
                // error becomes false. A comment with a real id goes to
                // MomentCommentSync.deleteComment instead.
                MomentComment comment = (MomentComment) obj;
                // getClass() here only forces a NullPointerException when obj is null, before any
                // logging or work is done.
                comment.getClass();
                if (comment.getCommentId() == -1) {
                    AppLog.log(3, "JTMoment", "【MomentComment】【" + comment.getUuid() + "】pending publish");
                    return new CallableSource(new CommentAction(comment, 2), 5).map(new IndexedFunction(22, new MomentActionFunction(27))).onErrorReturnItem(false);
                }
                DialogBuilderKt.logJoined("【MomentComment】【", 3, comment.getUuid(), "】pending delete", "JTMoment");
                return MomentCommentSync.deleteComment(comment);
            }
            case 24: {
                // Comments that still wait to be published or deleted
                ((Boolean) obj).getClass();
                // Each call opens its own Realm. On success it is closed at the end; on any
                // Throwable the error is rethrown while CloseUtil.closeFinally gets the realm and
                // the error.
                Realm realm = ContactProvider.newThreadRealm();
                ArrayList comments;
                try {
                    comments = new ArrayList();
                    RealmQuery query = realm.where(MomentComment.class);
                    // The query matches userStatus 1, or commentId -1 together with userStatus 0,
                    // and the loop below filters the results again.
                    query.equalTo("userStatus", 1);
                    query.or();
                    query.beginGroup();
                    query.equalTo("commentId", -1L);
                    query.equalTo("userStatus", 0);
                    query.endGroup();
                    RealmResults results = query.findAll();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        MomentComment comment = (MomentComment) iterator.next();
                        // A comment with a real id is kept as matched. One with id -1 is kept only
                        // at userStatus 0 with no pendingTasks entry under its uuid, so a comment
                        // already being handled is not returned again. For example, id -1 with
                        // userStatus 1 matches the query but is dropped here.
                        if (comment.getCommentId() != -1) {
                            // copyFromRealm gives unmanaged copies, so the list stays readable
                            // after realm.close below.
                            comments.add(realm.copyFromRealm(comment));
                        } else if (comment.getUserStatus() == 0 && MomentQueries.pendingTasks.get(comment.getUuid()) == null) {
                            comments.add(realm.copyFromRealm(comment));
                        }
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseUtil.closeFinally(realm, e);
                    }
                }
                realm.close();
                return comments;
            }
            case 22: {
                ArrayList ids = (ArrayList) obj;
                ids.getClass();
                Iterator iterator = ids.iterator();
                while (iterator.hasNext()) {
                    // Each string in the list is handed to CallNotifications.cancel, and the
                    // result is Unit for any list, including an empty one.
                    CallNotifications.cancel((String) iterator.next());
                }
                return Unit.INSTANCE;
            }
            case 20: {
                // Own moments that still wait to be published or synced
                ((Boolean) obj).getClass();
                Realm realm = ContactProvider.newThreadRealm();
                ArrayList moments;
                try {
                    moments = new ArrayList();
                    RealmQuery query = realm.where(Moment.class);
                    // Only the current user's moments are returned, matched by uid
                    // case-sensitively.
                    query.equalTo("uid", JTProfileManager.getInstance().getUeUid(), Case.SENSITIVE);
                    RealmResults results = query.findAll();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Moment moment = (Moment) iterator.next();
                        String momentId = moment.getMomentId();
                        // A moment with a null or blank momentId counts when its status is 0 and
                        // pendingTasks has no entry for its uuid. A moment with an id counts when
                        // its status is 10 and its syncStatus is anything but 10: status 10 with
                        // syncStatus 0 is returned, and status 10 with syncStatus 10 is not.
                        if (momentId == null || StringsKt.isBlank(momentId)) {
                            if (moment.getStatus() == 0 && MomentQueries.pendingTasks.get(moment.getUuid()) == null) {
                                moments.add(realm.copyFromRealm(moment));
                            }
                        } else if (moment.getStatus() == 10 && moment.getSyncStatus() != 10) {
                            moments.add(realm.copyFromRealm(moment));
                        }
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseUtil.closeFinally(realm, e);
                    }
                }
                realm.close();
                return moments;
            }
            case 19: {
                Throwable error = (Throwable) obj;
                MomentPublishSupportFragment.Companion state = MomentPublishSupportFragment.Companion;
                // The failure is reported only when FeatureFlags is enabled and Mtc_CliIsReconning
                // returns false.
                if (FeatureFlags.isEnabled() && !MtcCli.Mtc_CliIsReconning()) {
                    Analytics2.report("publish_moment_fail", "publish_moment_fail", false);
                }
                return unit;
            }
            case 17: {
                ClickEvent event = (ClickEvent) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                Analytics.track("newSpeedUp_click");
                return unit;
            }
            case 16: {
                MomentComment comment = (MomentComment) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                comment.getClass();
                // This is the same CommentAction of kind 2 as the pending-publish branch of case
                // 26, returned without the mapping or the error fallback.
                return new CallableSource(new CommentAction(comment, 2), 5);
            }
            case 14: {
                Boolean confirmed = (Boolean) obj;
                MomentListSupportFragment.Companion properties = MomentListSupportFragment.Companion;
                // true reports the action delete and false reports cancel, alongside the fixed
                // from and type values.
                String action = confirmed.booleanValue() ? "delete" : "cancel";
                List keys = MomentAnalytics.keys;
                Analytics.track("newMomentsDelete_action", "from", "moments", "action", action, "type", "moments");
                return unit;
            }
            case 9: {
                MomentComment comment = (MomentComment) obj;
                MomentDetailSupportFragment.Companion state = MomentDetailSupportFragment.Companion;
                comment.getClass();
                return new CallableSource(new CommentAction(comment, 2), 5);
            }
            case 3: {
                List moments = (List) obj;
                moments.getClass();
                // loadMoments gets null as its first argument along with the given list, and its
                // result is mapped by a ListMapper of kind 19 around MomentListAction kind 1 over
                // the same list.
                return MomentQueries.loadMoments(null, moments).map(
                        new ListMapper(
                                new MomentListAction(moments, 1),
                                19
                        )
                );
            }
            case 2:
                /**
                 * Gives true only for a response whose code is exactly 100; every other code gives
                 * false.
                 */
                return Boolean.valueOf(((OssResponse) obj).code == 100);
