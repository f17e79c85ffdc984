// Dead cases of unnamed/RxSwitchAdapter.java (apply kinds 0, 5, 6, 10, 15, 16, 18, 25, 26, 28, which nothing builds; they assign Pair3's final second or read FriendResult members that exist nowhere, context and next), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * In each ad case, object is the AdmobNativeAd and object2 is the Pair3 it joins.
                 * The ad goes into the pair's second slot, and the same pair instance is returned
                 * rather than a new one, so anything still holding that pair sees the change.
                 */
                AdmobNativeAd adA = (AdmobNativeAd) object;
                Pair3 pairA = (Pair3) object2;
                pairA.second = adA;
                return pairA;
            /**
             * Cases 5, 10, 15, 18, 25 and 28 repeat case 0 step for step, each with its own
             * locals.
             */
            case 5:
                AdmobNativeAd adC = (AdmobNativeAd) object;
                Pair3 pairC = (Pair3) object2;
                pairC.second = adC;
                return pairC;
            case 6:
                /**
                 * In each FriendResult case, object is the running state and object2 is a Boolean.
                 * The state's context and the Boolean form a new FriendResult, which is then
                 * paired with the state's next into the returned FriendResult.
                 */
                FriendResult state = (FriendResult) object;
                Boolean first = (Boolean) object2;
                Context quests = (Context) state.context;
                FriendResult merge = new FriendResult(quests, first);
                FriendResult accumulate = (FriendResult) state.next;
                return new FriendResult(merge, accumulate);
            case 10:
                AdmobNativeAd adE = (AdmobNativeAd) object;
                Pair3 pairE = (Pair3) object2;
                pairE.second = adE;
                return pairE;
            case 15:
                AdmobNativeAd adG = (AdmobNativeAd) object;
                Pair3 pairG = (Pair3) object2;
                pairG.second = adG;
                return pairG;
            /**
             * Cases 16 and 26 repeat case 6 step for step.
             */
            case 16:
                FriendResult stateA = (FriendResult) object;
                Boolean firstA = (Boolean) object2;
                Context questsA = (Context) stateA.context;
                FriendResult mergeA = new FriendResult(questsA, firstA);
                FriendResult accumulateA = (FriendResult) stateA.next;
                return new FriendResult(mergeA, accumulateA);
            case 18:
                AdmobNativeAd adH = (AdmobNativeAd) object;
                Pair3 pairH = (Pair3) object2;
                pairH.second = adH;
                return pairH;
            case 25:
                AdmobNativeAd adJ = (AdmobNativeAd) object;
                Pair3 pairJ = (Pair3) object2;
                pairJ.second = adJ;
                return pairJ;
            case 26:
                FriendResult stateB = (FriendResult) object;
                Boolean firstB = (Boolean) object2;
                Context questsB = (Context) stateB.context;
                FriendResult mergeB = new FriendResult(questsB, firstB);
                FriendResult accumulateB = (FriendResult) stateB.next;
                return new FriendResult(mergeB, accumulateB);
            case 28:
                AdmobNativeAd adK = (AdmobNativeAd) object;
                Pair3 pairK = (Pair3) object2;
                pairK.second = adK;
                return pairK;
