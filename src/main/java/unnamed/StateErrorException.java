/*
 * Holds its own message, which getMessage returns instead of the superclass one.
 */
package unnamed;

public final class StateErrorException extends IllegalStateException {
    public final String message;

    public StateErrorException(String msg) {
        this.message = msg;
    }

    @Override
    public final String getMessage(){
        return message;
    }
}
