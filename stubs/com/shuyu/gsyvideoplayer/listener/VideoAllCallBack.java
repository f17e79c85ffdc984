// Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu:gsyVideoPlayer-java, not served): the events a player
// view reports, each with the URL and then (title, player view). Members carry the names the app's callers use.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** Start of preparing. */
    void b(String url, Object... objects);

    /** Prepared. */
    void c(String url, Object... objects);

    /** Start icon clicked. */
    void d(String url, Object... objects);

    /** Start icon clicked while in error. */
    void e(String url, Object... objects);

    /** Stop (pause) clicked. */
    void f(String url, Object... objects);

    /** Stop clicked in fullscreen. */
    void g(String url, Object... objects);

    /** Resume clicked. */
    void h(String url, Object... objects);

    /** Resume clicked in fullscreen. */
    void i(String url, Object... objects);

    /** Seek bar moved by the user. */
    void j(String url, Object... objects);

    /** Seek bar moved in fullscreen. */
    void k(String url, Object... objects);

    /** Playback reached the end. */
    void l(String url, Object... objects);

    /** Entered fullscreen. */
    void m(String url, Object... objects);

    /** Quit fullscreen. */
    void n(String url, Object... objects);

    /** Quit the small window. */
    void o(String url, Object... objects);

    /** Entered the small window. */
    void p(String url, Object... objects);

    /** Volume changed by touch. */
    void q(String url, Object... objects);

    /** Position changed by touch. */
    void r(String url, Object... objects);

    /** Brightness changed by touch. */
    void s(String url, Object... objects);

    /** Playback error. */
    void u(String url, Object... objects);

    /** Thumb clicked to start. */
    void v(String url, Object... objects);
}
