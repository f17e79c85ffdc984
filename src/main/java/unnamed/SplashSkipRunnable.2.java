// Dead case of unnamed/SplashSkipRunnable.java (kind 0, which nothing builds; only kind 1 is built, by SplashFlow; it names SplashTracker and SplashActivity.trackSource, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                SplashTracker.track("skip", activity.trackSource);
                return;
