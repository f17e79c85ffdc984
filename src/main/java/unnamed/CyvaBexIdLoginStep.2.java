// Dead cases of unnamed/CyvaBexIdLoginStep.java (kinds 3 and 15, which nothing builds; they name TrackPathHolder, which exists nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 3:
                Boolean it4 = (Boolean) obj;
                KProperty[] kPropertyArr4 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                // Same body as cases 15 and 20: analytics are flushed before loginUser starts.
                FragmentActivity requireActivity = cyvaBexIdLoginNavFragment.requireActivity();
                String trackPath = TrackPathHolder.path;
                Analytics2.INSTANCE.flush();
                TurboLinkManager.loginUser(requireActivity);
                return unit;
            case 15:
                Boolean it9 = (Boolean) obj;
                KProperty[] kPropertyArr16 = CyvaBexIdLoginNavFragment.$$delegatedProperties;
                FragmentActivity requireActivity2 = cyvaBexIdLoginNavFragment.requireActivity();
                String trackPath2 = TrackPathHolder.path;
                Analytics2.INSTANCE.flush();
                TurboLinkManager.loginUser(requireActivity2);
                return unit;
