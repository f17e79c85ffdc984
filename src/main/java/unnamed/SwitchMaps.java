/*
 * Builds a lookup table that turns enum positions into switch case numbers once, at class load.
 */
package unnamed;

public abstract class SwitchMaps {
	/**
	 * There is one slot per value from EnumValues.all(). Positions not set below stay 0.
	 */
	public static final int[] ordinalMap = new int[EnumValues.all().length];

	static {
		try {
			// For example, a value at position 3 maps to case 1 and one at position 0 maps to case
			// 6.
			ordinalMap[3] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[4] = 2;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[2] = 3;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[5] = 4;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[6] = 5;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[0] = 6;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinalMap[1] = 7;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
