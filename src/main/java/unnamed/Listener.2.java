// Dead methods of unnamed/Listener.java, moved here unchanged: setListener and process, which nothing implements or calls, on ListenerCallback and ProcessContext, which exist nowhere; kept out of the build (out-of-build.txt).
    void setListener(ListenerCallback listener);
    Object process(ProcessContext context, Object value);
