/*
 * A named value whose type field decides how toString renders it: the bare name for types 0 to 2,
 * a labelled form for type 3, and Object's form otherwise. It also serializes the name to JSON
 * under one of two keys and passes it to PhoneAuthCallbacks.onSmsTimeout. The static block creates
 * seven shared instances. TINK and NO_PREFIX each appear twice with different types, so those
 * pairs are distinct objects.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class GameEvent implements UpdateListener, JsonPayload {

    public static final GameEvent VERTICAL;
    public static final GameEvent HORIZONTAL;
    public static final GameEvent TINK;
    public static final GameEvent CRUNCHY;
    public static final GameEvent NO_PREFIX;
    public static final GameEvent TINK_ALT;
    public static final GameEvent NO_PREFIX_ALT;
    private static final String NAME = "name";

    public final int type;

    public String name;

    /**
     * Type 6; the name goes through Validate.check before it is stored.
     */
    public GameEvent(final String name) {
        this.type = 6;
        
        Validate.check(name);
        this.name = name;
    }

    @Override
	public void onUpdate(final PhoneAuthCallbacks callbacks) {
        callbacks.onSmsTimeout(this.name);
    }

    /**
     * Produces the JSON text with the name under the name key, or null if JSONObject.put throws.
     */
    public String toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put(NAME, this.name);
            return json.toString();
        }
        catch (final JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
                return this.name;
            case 3:
                return "GameEvent{name='" + this.name + '\'' + '}';
        }

        return super.toString();
    }

    static {
        VERTICAL = new GameEvent("VERTICAL", 0);

        HORIZONTAL = new GameEvent("HORIZONTAL", 0);

        TINK = new GameEvent("TINK", 1);

        CRUNCHY = new GameEvent("CRUNCHY", 1);

        NO_PREFIX = new GameEvent("NO_PREFIX", 1);

        TINK_ALT = new GameEvent("TINK", 2);

        NO_PREFIX_ALT = new GameEvent("NO_PREFIX", 2);
    }

    /**
     * Accepts any type and does not validate the name; the static instances are built this way.
     */
    public GameEvent(final String name, int type) {

        this.type = type;

        this.name = name;
    }

    /**
     * Same shape as toJson but under idToken, and a JSONException reaches the caller instead of
     * turning into null.
     */
    @Override
	public String toIdTokenJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("idToken", this.name);
        return json.toString();
    }

    /**
     * Type 4 with the name left null, so toString falls through to Object's form.
     */
    public GameEvent(){
        this.type = 4;
    }

    /**
     * Type 5; the handler argument is not stored.
     */
    public GameEvent(final MultiRoleHandler handler, String name) {
        this.type = 5;

        this.name = name;
    }

}
