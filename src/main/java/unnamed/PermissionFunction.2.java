// Dead cases of unnamed/PermissionFunction.java (kinds 9-11, 14-19, 24, 25 and 27, which nothing builds; only 4-7 (PermissionCheckFunction) and 21 (TalkieGuideDialogFragment) are built; they name classes or members that exist nowhere: LogUtils.logWithPrefix, IndexedList, PermissionResult.value), moved here unchanged; kept out of the build (out-of-build.txt).
            case 9:
                /**
                 * Each logging case writes one line at level 3 under the "JTPermission" tag: a
                 * fixed phrase followed by the permission that the item carries. The case number
                 * chooses only the phrase, and every such case returns unit.
                 */
                LogUtils.logWithPrefix(3, "grant for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 10:
                LogUtils.logWithPrefix(3, "grant for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 11:
                LogUtils.logWithPrefix(3, "deny for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            /**
             * Cases 14 to 16 and cases 17 to 19 use the same three phrases: granted after the
             * settings screen, denied after the settings screen, and denied after "never ask". The
             * two groups differ only by their case numbers.
             */
            case 14:
                LogUtils.logWithPrefix(3, "grant after go setting for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 15:
                LogUtils.logWithPrefix(3, "deny after go setting for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 16:
                LogUtils.logWithPrefix(3, "deny after never ask for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 17:
                LogUtils.logWithPrefix(3, "grant after go setting for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 18:
                LogUtils.logWithPrefix(3, "deny after go setting for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 19:
                LogUtils.logWithPrefix(3, "deny after never ask for ", ((BenefitVideoEffectsData) obj).permission, "JTPermission");
                return unit;
            case 24:
                /**
                 * Calling getClass() acts as a null check, so a null item throws
                 * NullPointerException before its entries are read. The entries are put into a
                 * Person array, copied again with Arrays.copyOf, and emitted once; for example,
                 * two entries give a single emission of a Person[2].
                 */
                IndexedList list = (IndexedList) obj;
                list.getClass();
                Person[] persons = (Person[]) list.entries.toArray(new Person[0]);
                return Observable.just(Arrays.copyOf(persons, persons.length));
            case 25:
                PermissionResult result = (BenefitVideoEffectsData) obj;
                result.getClass();
                return result.value;
            /**
             * Hands on the item's value field after the same null check.
             */
            case 27:
                PermissionResult result2 = (BenefitVideoEffectsData) obj;
                result2.getClass();
                return result2.value;
