// Dead case of unnamed/RxTaskSource.java (default, kind 2: built only from MappingFunction.2, which never compiles; names FunctionL and DeferredAction, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            default:
                ((FunctionL) target).subscribe(new DeferredAction(this, db));
                return;
