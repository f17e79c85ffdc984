// Dead cases of unnamed/ThrowingConsumer2.java (nothing builds them for that method; they name StringUtils.lastRequestTimes and the obfuscated OrtCUDAProviderOptions.b()/OrtTensorRTProviderOptions.b(), found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
    // accept: the default (kinds 3, 5 and 8 are BiFunctions, 0-2 and 4 have their own cases)
            default:
                String uid = ((FriendSnapshot) value).uid;
                HashMap times = StringUtils.lastRequestTimes;

                // Overwrites any earlier time for this uid with elapsed realtime, so clock changes
                // do not affect later comparisons.
                long time = SystemClock.elapsedRealtime();
                StringUtils.lastRequestTimes.put(uid, time);
                break;
    // create(): kind 26 and the default (no kind is handed to onnxruntime as a provider supplier)
            case 26: {
                return OrtCUDAProviderOptions.b();
            }
            default: {
                return OrtTensorRTProviderOptions.b();
            }
    // accept, kind 0 (moved here: only CallLogRxFunction's kind 19, itself moved to CallLogRxFunction.2, built it; CallLogUpdates exists nowhere)
            case 0:
                CallLogUpdates.post(0, ((CallLog) value).getLogId());
                break;
