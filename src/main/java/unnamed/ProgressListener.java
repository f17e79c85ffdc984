/*
 * Seven callbacks for open, pause, resume, seek, stop, finish and close; only onClose and onResume
 * carry no TransitionParams.
 */
package unnamed;

public interface ProgressListener {
    void onClose();

    void onFinish(TransitionParams transitionParams);

    void onOpen(TransitionParams transitionParams);

    void onPause(TransitionParams transitionParams);

    void onResume();

    void onSeek(TransitionParams transitionParams);

    void onStop(TransitionParams transitionParams);
}
