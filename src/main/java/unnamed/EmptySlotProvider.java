/*
 * SlotProvider with no slots: hasSlot is false and getSlot returns null for every index.
 */
package unnamed;

public final class EmptySlotProvider implements SlotProvider {
    @Override
    public final boolean hasSlot(int i) {
        return false;
    }

    @Override
    public final xn2 getSlot(int i) {
        return null;
    }
}
