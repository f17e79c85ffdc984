package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * The clicks of a view, each mapped through a function (kind 8: AboutNavFragment's version line,
 * each tap mapped to its time).
 */
public final class SubscribeOperator extends Observable {
    public final int kind;
    public final View view;
    public final Function mapper;

    public SubscribeOperator(int kind, View view, Function mapper) {
        this.kind = kind;
        this.view = view;
        this.mapper = mapper;
    }

    @Override
    protected final void subscribeActual(Observer observer) {
        RxView.clicks(view).map(mapper).subscribe(observer);
    }
}
