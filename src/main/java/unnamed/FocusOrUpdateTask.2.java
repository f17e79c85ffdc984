// Dead case of unnamed/FocusOrUpdateTask.java (kind 1, its old default: only CallbackDispatcher's kind 7 builds it, and nothing builds CallbackDispatcher kind 7; it names SurfaceEdge, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            default:
                SurfaceEdge edge = (SurfaceEdge) target;
                int currentIndex = edge.index;
                int shouldUpdate = 1;
                int indexChanged;
                if (currentIndex != index) {
                    edge.index = index;
                    indexChanged = 1;
                } else {
                    indexChanged = 0;
                }
                if (edge.value != value) {
                    edge.value = value;
                } else {
                    shouldUpdate = indexChanged;
                }
                if (shouldUpdate != 0) {
                    edge.notifyUpdate();
                }
                return;
