/*
 * An abstract random source that passes 0 to its base and leaves supplying the Random to
 * subclasses.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends RandomBase {

    public RandomSource() {
        super(0);
    }

    public abstract Random getRandom();
}
