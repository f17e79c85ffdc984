package unnamed;

import io.reactivex.functions.Consumer;

/**
 * A step of the call screen's state: the owner and the kind pick what it applies.
 */
public final class PresenterAction implements Consumer {
    public final Object owner;
    public final int kind;

    public PresenterAction(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(final Object value) {
        switch (this.kind) {
            case 0:
                // The night vision toggle, once its intro dialog is confirmed.
                ((CallMainState) this.owner).setNightVision((Boolean) value);
                return;
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
