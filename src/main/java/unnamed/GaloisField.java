/*
 * Arithmetic for a binary Galois field GF(size). The constructor precomputes exponent and log
 * tables from a primitive value, and multiply uses them to turn a product into a sum of logs. The
 * static block builds several fields, keeping GF256 (primitive 285, generator base 0).
 */
package unnamed;

public final class GaloisField {
  public static final GaloisField GF256;
  public final int[] expTable;
  public final int generatorBase;
  public final int[] logTable;
  public final int primitive;
  public final int size;
  public final GaloisPolynomial zero;

  static {
    final int poly4096 = 0b1000001101001;
    new GaloisField(poly4096, 4096, 1);
    final int poly1024 = 0b10000001001;
    new GaloisField(poly1024, 1024, 1);
    final int poly64 = 0b1000011;
    new GaloisField(poly64, 64, 1);
    final int poly16 = 0b10011;
    new GaloisField(poly16, 16, 1);
    final GaloisField gf256 = new GaloisField(285, 256, 0);
    GF256 = gf256;
    final int poly256 = 301;
    new GaloisField(poly256, 256, 1);
  }

  public GaloisField(int primitive, int size, int generatorBase)
  {
    this.primitive = primitive;
    this.size = size;
    this.generatorBase = generatorBase;
    this.expTable = new int[size];
    this.logTable = new int[size];
    // Each step doubles x, and once x reaches size it is XORed with primitive and masked to
    // size-1. In GF256, 128 doubles to 256, and (256 ^ 285) & 255 gives expTable[8] = 29.
    int x = 1;
    for (int i = 0;i < size;i++) {
      this.expTable[i] = x;
      x <<= 1;
      if (x >= size) {
        x = (x ^ primitive) & (size - 1);
      }
    }
    // Only size-1 entries are filled, so logTable[0] stays 0; multiply never reads it for a zero
    // operand.
    for (int i = 0;i < size - 1;i++) {
      this.logTable[this.expTable[i]] = i;
    }
    GaloisPolynomial zero = new GaloisPolynomial(this, new int[]{0});
    this.zero = zero;
  }

  public final int multiply(int a, int b)
  {
    boolean isZero;
    if (a != 0 && b != 0) {
      isZero = false;
    } else {
      isZero = true;
    }
    int result;
    if (!isZero) {
      int logA = this.logTable[a];
      // Exponents wrap modulo size-1. In GF256, 2 and 128 have logs 1 and 7, which sum to 8,
      // giving 29.
      int index = (logA + this.logTable[b]) % (this.size - 1);
      result = this.expTable[index];
    } else {
      result = 0;
    }
    return result;
  }

  @Override
  public final String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("GF(0x").append(Integer.toHexString(this.primitive)).append(',');
    return builder.append(this.size).append(')').toString();
  }
}
