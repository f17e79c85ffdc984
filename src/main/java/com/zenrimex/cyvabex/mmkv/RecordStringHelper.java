/*
 * Formats record-style strings such as LibLoaderImpl[context=...] by pairing semicolon-separated
 * field names with the values array by position.
 */
package com.zenrimex.cyvabex.mmkv;

public abstract class RecordStringHelper {

    public static String describe(Object[] values, Class cl, String fieldNames) {
        // An empty name string gives no names and the output "SimpleName[]". values needs at least
        // as many entries as there are names.
        String[] names = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
        StringBuilder sb = new StringBuilder();
        sb.append(cl.getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
