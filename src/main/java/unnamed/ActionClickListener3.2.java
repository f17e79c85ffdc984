// Dead cases of unnamed/ActionClickListener3.java (action types 4-8, 12 and the default, which nothing builds; they name classes or members that exist nowhere, e.g. DelegatingSupplier, KidsParentViewHolder, KidsEntranceItem, SharedViewPool, CommentClickListener, Delayer), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4:
                /**
                 * Case 4 handles a tap on a group header view. The view's position among the
                 * layout's children picks the matching entry of groups, so children and groups are
                 * expected to share one order.
                 */
                JTFamilySensitiveGroupHeaderLayout jTFamilySensitiveGroupHeaderLayout = (JTFamilySensitiveGroupHeaderLayout) target;
                View view = (View) payload;
                GroupHeaderListener headerListener = jTFamilySensitiveGroupHeaderLayout.listener;
                /**
                 * Without a listener, the tap changes nothing. A null groups list also ends the
                 * tap quietly.
                 */
                if (headerListener != null) {
                    List list = jTFamilySensitiveGroupHeaderLayout.groups;
                    if (list == null) {
                        return;
                    }
                    int indexOfChild = jTFamilySensitiveGroupHeaderLayout.indexOfChild(view);
                    // A view that is not a child gives -1, and a child whose index is past the
                    // list has no group. For example, with 3 groups a tap on a fourth child at
                    // index 3 returns here instead of throwing from list.get.
                    if (indexOfChild == -1 || indexOfChild >= list.size()) {
                        return;
                    }
                    // Each getClass call on a value throws NullPointerException when that value is
                    // null, which checks the value before it is used.
                    v.getClass();
                    // Each entry of groups is a Pair whose first element is the ServerGroup.
                    ServerGroup serverGroup = (ServerGroup) ((Pair) list.get(indexOfChild)).getFirst();
                    JTFamilyTabListSupportFragment jTFamilyTabListSupportFragment = (JTFamilyTabListSupportFragment) ((DelegatingSupplier) headerListener).delegate;
                    serverGroup.getClass();
                    JTProfileManager profileManager = JTProfileManager.getInstance();
                    String id = serverGroup.getId();
                    profileManager.getClass();
                    // The chosen group's id is saved through the profile manager under
                    // "displayFamilyGroupId" before the tab list shows that group.
                    profileManager.save(id, "displayFamilyGroupId");
                    jTFamilyTabListSupportFragment.setupDisplayFamilyGroup(serverGroup);
                    return;
                }
                return;
            case 5:
                /**
                 * Case 5 opens the details page for the relation built from the payload pair's
                 * group, as a subpage of the family tab list.
                 */
                JTFamilySensitiveGroupHeaderLayout jTFamilySensitiveGroupHeaderLayout2 = (JTFamilySensitiveGroupHeaderLayout) target;
                Pair pair2 = (Pair) payload;
                GroupHeaderListener headerListener2 = jTFamilySensitiveGroupHeaderLayout2.listener;
                if (headerListener2 != null) {
                    v.getClass();
                    ServerGroup serverGroup2 = (ServerGroup) pair2.getFirst();
                    JTFamilyTabListSupportFragment jTFamilyTabListSupportFragment2 = (JTFamilyTabListSupportFragment) ((DelegatingSupplier) headerListener2).delegate;
                    serverGroup2.getClass();
                    Person fromServerGroup = Person.fromServerGroup(serverGroup2);
                    // A uid that AccountIds.isServiceAccountHyphen accepts gets
                    // ServiceRelationDetailsFragment, and any other uid gets the general relation
                    // details page.
                    JTRelationDetailsSupportFragment jTRelationDetailsSupportFragment = AccountIds.isServiceAccountHyphen(fromServerGroup.uid) ? new ServiceRelationDetailsFragment() : new JTRelationDetailsSupportFragment();
                    Bundle buildArgs = BundleBuilder.bundleOf(new Pair("key_relation", fromServerGroup));
                    // One bundle, holding the Person under "key_relation", is both set as the
                    // fragment's arguments and handed to putNewBundle.
                    jTRelationDetailsSupportFragment.setArguments(buildArgs);
                    jTRelationDetailsSupportFragment.putNewBundle(buildArgs);
                    jTFamilyTabListSupportFragment2.startFamilySubpage(jTRelationDetailsSupportFragment);
                    return;
                }
                return;
            case 6:
                /**
                 * Case 6 passes the row's chat fragment, its person, its avatar view and the
                 * tapped parental-control data to ParentalControlHelper.showControls. Each of the
                 * first three is null-checked first.
                 */
                KidsParentViewHolder kidsParentViewHolder = (KidsParentViewHolder) target;
                JTIMParentalControlUserDataBean jTIMParentalControlUserDataBean = (JTIMParentalControlUserDataBean) payload;
                int viewType = KidsParentViewHolder.VIEW_TYPE;
                ChatSupportFragment chatSupportFragment = kidsParentViewHolder.chatFragment;
                chatSupportFragment.getClass();
                Person person2 = kidsParentViewHolder.person;
                person2.getClass();
                AppCompatImageView ivAvatar = kidsParentViewHolder.binding.ivAvatar;
                ivAvatar.getClass();
                ParentalControlHelper.showControls(chatSupportFragment, person2, ivAvatar, jTIMParentalControlUserDataBean);
                return;
            case 7:
                /**
                 * Case 7 hands the tapped entrance item and the clicked view to the fragment's
                 * static click handler.
                 */
                JTKidsTabCuteChatsSupportFragment.onKidsBooksEntranceClick((JTKidsTabCuteChatsSupportFragment) target, (KidsEntranceItem) payload, v);
                return;
            case 8:
                RatingBottomSheetFragment ratingBottomSheetFragment = (RatingBottomSheetFragment) target;
                AppCompatTextView tagTextView = (AppCompatTextView) payload;
                RatingBottomSheetFragment.Companion tagCache = RatingBottomSheetFragment.Companion;
                /**
                 * Case 8 flips the tag's selected state and keeps tagViews in step with it: a tag
                 * that becomes selected is added and one that becomes unselected is removed.
                 */
                tagTextView.setSelected(!tagTextView.isSelected());
                if (tagTextView.isSelected()) {
                    ratingBottomSheetFragment.tagViews.add(tagTextView);
                } else {
                    ratingBottomSheetFragment.tagViews.remove(tagTextView);
                }
                /**
                 * Submit stays enabled only while at least one tag is selected. For example,
                 * selecting two tags and clearing one leaves it enabled, and clearing the last one
                 * disables it.
                 */
                ratingBottomSheetFragment.getBinding().submitButton.setEnabled(!ratingBottomSheetFragment.tagViews.isEmpty());
                return;
            case 12:
                /**
                 * Case 12 opens the detail view of the benefit carried by the tapped card.
                 */
                VipBenefitsFragment vipBenefitsFragment = (VipBenefitsFragment) target;
                BenefitCardItemData data = (BenefitCardItemData) payload;
                SharedViewPool pool = VipBenefitsFragment.viewPool;
                vipBenefitsFragment.showBenefitDetail(data.benefit);
                return;
            default:
                /**
                 * The default case passes a tapped comment and its view to the moment list's click
                 * listener, reached through the adapter that the comment listener wraps. A missing
                 * listener at either level ends the tap without effect.
                 */
                MomentCommentFlexboxLayout momentCommentFlexboxLayout = (MomentCommentFlexboxLayout) target;
                MomentComment comment = (MomentComment) payload;
                CommentClickListener commentListener = momentCommentFlexboxLayout.listener;
                if (commentListener != null) {
                    v.getClass();
                    Delayer delayer = (Delayer) commentListener;
                    comment.getClass();
                    MomentListAdapter.OnMomentListClickListener momentListSupportFragment = ((MomentListAdapter) delayer.delegate).listener;
                    if (momentListSupportFragment != null) {
                        momentListSupportFragment.onMomentCommentChildClicked(v, comment);
                        return;
                    }
                    return;
                }
                return;
