package unnamed;

public final class ScrollAxisRange {
  public final NoArgFunction value;
  public final NoArgFunction maxValue;

  public ScrollAxisRange(NoArgFunction value, NoArgFunction maxValue) {
    this.value = value;
    this.maxValue = maxValue;
  }

  @Override
  public final String toString() {
    // Both suppliers are called on every call, so the text shows current values. They must return
    // Numbers.
    return "ScrollAxisRange(value=" + ((Number) value.invoke()).floatValue() + ", maxValue=" + ((Number) maxValue.invoke()).floatValue() + ", reverseScrolling=" + false + ')';
  }
}
