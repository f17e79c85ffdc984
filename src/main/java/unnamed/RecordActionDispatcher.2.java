// Dead cases of unnamed/RecordActionDispatcher.java (kinds 1 and 2, which nothing builds; they name MessageTask2, which exists nowhere; kind 3, built only by PremiumRxFunction.2, names ReadStateTask, which exists nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 1: {
                source.subscribe(new MessageTask2(observer, 0));
                break;
            }
            case 2: {
                source.subscribe(new MessageTask2(observer, 1));
                break;
            }
            case 3: {
                source.subscribe(new ReadStateTask(observer));
                break;
            }
