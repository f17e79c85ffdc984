/*
 * Serializes and deserializes Map values as JSON, and also wraps a delegate adapter so that values
 * are written with the adapter for their runtime class. The kind field picks the role. The
 * seven-argument constructor builds a map adapter (kind 0) that wraps its key and value adapters
 * in kind 1 instances, and the three-argument constructor builds such a wrapper. Reading accepts
 * either a JSON object or an array of two-element key/value arrays, while writing always emits an
 * object with string keys.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;
import java.util.Set;

public final class MapTypeAdapter extends TypeAdapter {
    /**
     * 0 for the map adapter and 1 for the runtime-type wrapper; it also decides how keyAdapter and
     * type are cast.
     */
    public final int kind;
    /**
     * In kind 0 this is a kind 1 wrapper around the key adapter; in kind 1 it is the Gson used to
     * look up runtime adapters.
     */
    public final Object keyAdapter;
    public final TypeAdapter valueAdapter;
    /**
     * In kind 0 this is the ObjectConstructor that makes empty maps; in kind 1 it is the declared
     * value type.
     */
    public final Object type;

    public MapTypeAdapter(ContainerAdapterFactory factory, Gson gson, Type keyType, TypeAdapter keyAdapter, Type valueType, TypeAdapter valueAdapter, ObjectConstructor constructorConstructor) {
        super();
        this.kind = 0;
        MapTypeAdapter keyWrapper = new MapTypeAdapter(gson, keyAdapter, keyType);
        MapTypeAdapter valueWrapper = new MapTypeAdapter(gson, valueAdapter, valueType);
        this.keyAdapter = keyWrapper;
        this.valueAdapter = valueWrapper;
        this.type = constructorConstructor;
    }

    @Override
    public final Object read(JsonReader reader) {
        switch (this.kind) {
            case 0: {
                // Reading skips the runtime-type wrappers and uses the delegate adapters they hold
                // directly.
                TypeAdapter valueAdapter = ((MapTypeAdapter) this.valueAdapter).valueAdapter;
                TypeAdapter keyAdapter = ((MapTypeAdapter) this.keyAdapter).valueAdapter;

                JsonToken token = reader.peek();
                if (token == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // A map is built only after a JSON null has been ruled out, so null input yields
                // null rather than an empty map.
                Map map = (Map) ((ObjectConstructor) this.type).construct();

                // Array form: each entry is itself a [key, value] array, e.g. [[1,"a"],[2,"b"]]
                // gives a map with 1 to a and 2 to b.
                if (token == JsonToken.BEGIN_ARRAY) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginArray();
                        Object key = keyAdapter.read(reader);
                        Object existing = map.put(key, valueAdapter.read(reader));
                        // put returns the previous value, so a repeated key whose earlier value
                        // was non-null aborts the read.
                        if (existing != null) {
                            throw new JsonSyntaxException(Strings.withPrefix(key, "duplicate key: "), 12);
                        }
                        reader.endArray();
                    }
                    reader.endArray();
                } else {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        AppSingleton.instance.getClass();
                        // Promote the next name token so it can be read as a value
                        int state = reader.peeked;
                        // A peeked state of 0 means nothing is buffered yet, so doPeek fills it in
                        // first.
                        if (state == 0) {
                            state = reader.doPeek();
                        }
                        // Each of the three recognized name states is swapped for a matching value
                        // state, so the key adapter can read the member name as an ordinary value;
                        // any other state fails.
                        if (state == 13) {
                            reader.peeked = 9;
                        } else if (state == 12) {
                            reader.peeked = 8;
                        } else if (state == 14) {
                            reader.peeked = 10;
                        } else {
                            StringBuilder sb = new StringBuilder("Expected a name but was ");
                            sb.append(reader.peek());
                            Assertions.fail(sb, reader.locationString());
                            return null;
                        }
                        Object key = keyAdapter.read(reader);
                        Object existing = map.put(key, valueAdapter.read(reader));
                        if (existing != null) {
                            throw new JsonSyntaxException(Strings.withPrefix(key, "duplicate key: "), 12);
                        }
                    }
                    reader.endObject();
                }
                return map;
            }
            default:
                return this.valueAdapter.read(reader);
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) {
        switch (this.kind) {
            case 0: {
                // Only the value wrapper is used here; keys are written as String.valueOf(key), so
                // a null key becomes the name "null".
                Map map = (Map) value;
                MapTypeAdapter valueAdapter = (MapTypeAdapter) this.valueAdapter;
                if (map == null) {
                    out.nullValue();
                } else {
                    out.beginObject();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        out.name(String.valueOf(entry.getKey()));
                        valueAdapter.write(out, entry.getValue());
                    }

                    out.endObject();
                }
                break;
            }
            default: {
                Type type = (Type) this.type;
                Type runtimeType = type;
                // The runtime class is used only for a non-null value whose declared type is
                // Object, a type variable or any Class; e.g. declared Object with value "x" looks
                // up the String adapter, while a value of exactly the declared class leaves
                // runtimeType identical and skips the lookup.
                if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
                    runtimeType = value.getClass();
                }
                TypeAdapter recommended = this.valueAdapter;
                if (runtimeType != type) {
                    Gson gson = (Gson) this.keyAdapter;
                    TypeAdapter runtimeAdapter = gson.getAdapter(new TypeToken(runtimeType));
                    // The runtime adapter wins unless it is reflective and the declared one is
                    // not, so a dedicated adapter for the declared type is kept over a reflective
                    // one for a subclass.
                    if (!(runtimeAdapter instanceof ReflectiveTypeAdapter) || recommended instanceof ReflectiveTypeAdapter) {
                        recommended = runtimeAdapter;
                    }
                }
                recommended.write(out, value);
            }
        }

    }

    /**
     * The delegate serves reads unchanged and is the fallback adapter for writes.
     */
    public MapTypeAdapter(Gson gson, TypeAdapter writeAdapter, Type valueType) {
        super();
        this.kind = 1;
        this.keyAdapter = gson;
        this.valueAdapter = writeAdapter;
        this.type = valueType;
    }
}
