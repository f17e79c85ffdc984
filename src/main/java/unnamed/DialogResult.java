package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.ReplaySubject;

/**
 * A dialog's answer to the screen that opened it, which subscribes to it: setResult (confirmed or
 * not) and deliver (the typed text) hand an answer on, onComplete ends it when the dialog is
 * dismissed. Answers given before the subscription are kept for it.
 */
public class DialogResult extends Observable<Object> {

    private final ReplaySubject<Object> answers = ReplaySubject.create();

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        answers.subscribe(observer);
    }

    public void setResult(boolean result) {
        answers.onNext(result);
    }

    public void deliver(String text) {
        answers.onNext(text);
    }

    public void onComplete() {
        answers.onComplete();
    }
}
