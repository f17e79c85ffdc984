// Dead case of unnamed/ParentBindKidHandler.java (the default, the logout step: nothing builds ParentBindKidHandler; it names classes that exist nowhere: FeatureFlagsKt, ApiResults, BindKidMappers), moved here unchanged; kept out of the build (out-of-build.txt).
            default: {
                Observable callable;
                // Without multi-device support no logout request is made and the flow continues
                // with the fixed value 5012.
                if (!FeatureFlagsKt.isSupportMultipleDevices()) {
                    callable = Observable.just(5012);
                } else {
                    Observable session = AccountApi.logoutSession(bindKidRequest.uid);
                    Observable unwrapped = ApiResults.unwrap(session);
                    BindKidMappers first = new BindKidMappers(15);
                    Observable mapped = unwrapped.map(new MappingFunction(first, 26));
                    BindKidMappers second = new BindKidMappers(16);
                    MappingFunction fallback = new MappingFunction(second, 28);
                    callable = new ObservableOnErrorNext(mapped, fallback, false);
                }
                return callable;
            }
