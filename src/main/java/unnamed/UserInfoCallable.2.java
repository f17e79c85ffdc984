// Dead case of unnamed/UserInfoCallable.java (kind 0: nothing builds UserInfoCallable; it names classes that exist nowhere: Accounts, AppContext, CyvabexApi, DisposableHolder.EMPTY), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                int i = JTApp.initState;
                String str = Accounts.fromContext(AppContext.get()).userId;
                // A null or empty user id returns EMPTY without calling the API.
                if (TextUtils.isEmpty(str)) {
                    return DisposableHolder.EMPTY;
                }
                return CyvabexApi.isUserIdUnderage(str);
