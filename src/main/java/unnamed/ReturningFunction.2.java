// Dead case of unnamed/ReturningFunction.java (the default, for kinds nothing builds; it names SourceEvent, which exists nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            default: {
                SourceEvent event2 = (SourceEvent) obj;
                return this.value;
            }
