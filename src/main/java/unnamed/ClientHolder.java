/*
 * Builds one DialogHost from two ClientComponent parts and a callback at construction and keeps it
 * as client.
 */
package unnamed;

public final class ClientHolder {
    public final DialogHost client;

    public ClientHolder(ClientComponent first, ClientComponent second, ClientCallback callback) {
        this.client = new DialogHost(first, second, callback);
    }
}
