/*
 * Builds a fresh component each time create is called, and the type fixed at construction picks
 * which kind.
 */
package unnamed;

public final class ComponentFactory extends BaseComponent {
    public final int type;

    public ComponentFactory(int i) {
        super(11);
        this.type = i;
    }

    @Override
    public final Object create() {
        // Types 0, 1 and 2 map to their own classes, and any other value, negatives included,
        // yields a DefaultComponent.
        switch (this.type) {
            case 0:
                return new FileComponent();
            case 1:
                return new NetworkComponent();
            case 2:
                return new ElapsedTimer();
            default:
                return new DefaultComponent();
        }
    }
}
