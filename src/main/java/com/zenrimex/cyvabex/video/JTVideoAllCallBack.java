package com.zenrimex.cyvabex.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A listener of one {@link JTGSYVideoView}: every player event, each with the URL and then (title, view). Listeners
 * override only what they need: the error, the controls being shown or hidden, and the first rendered frame.
 */
public interface JTVideoAllCallBack extends VideoAllCallBack {

    default void onPlayError(String url, Object... objects) {
    }

    default void onShowUI(String url, Object... objects) {
    }

    default void onHideUI(String url, Object... objects) {
    }

    default void onFirstFrameRendered() {
    }

    @Override
    default void u(String url, Object... objects) {
        onPlayError(url, objects);
    }

    @Override
    default void b(String url, Object... objects) {
    }

    @Override
    default void c(String url, Object... objects) {
    }

    @Override
    default void d(String url, Object... objects) {
    }

    @Override
    default void e(String url, Object... objects) {
    }

    @Override
    default void f(String url, Object... objects) {
    }

    @Override
    default void g(String url, Object... objects) {
    }

    @Override
    default void h(String url, Object... objects) {
    }

    @Override
    default void i(String url, Object... objects) {
    }

    @Override
    default void j(String url, Object... objects) {
    }

    @Override
    default void k(String url, Object... objects) {
    }

    @Override
    default void l(String url, Object... objects) {
    }

    @Override
    default void m(String url, Object... objects) {
    }

    @Override
    default void n(String url, Object... objects) {
    }

    @Override
    default void o(String url, Object... objects) {
    }

    @Override
    default void p(String url, Object... objects) {
    }

    @Override
    default void q(String url, Object... objects) {
    }

    @Override
    default void r(String url, Object... objects) {
    }

    @Override
    default void s(String url, Object... objects) {
    }

    @Override
    default void v(String url, Object... objects) {
    }
}
