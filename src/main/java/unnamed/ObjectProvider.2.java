// Dead case of unnamed/ObjectProvider.java (kind 20, built only by the dead piece VerifyPhoneStep.2; it names VerifyPhoneNavFragment.parseId, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 20: {
                int id = VerifyPhoneNavFragment.parseId;
                return kotlin.Unit.INSTANCE;
            }
