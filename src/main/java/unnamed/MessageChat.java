/*
 * Realm model for a chat, keyed by uid, that stores a background string.
 */
package unnamed;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class MessageChat extends RealmObject {
	@PrimaryKey
	public String uid;
	public String background;

	public MessageChat() {
		// Realm-generated proxy subclasses need their object context injected at construction;
		// plain instances skip this.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	@Override
	public final String toString() {
		// Reads through the getters rather than the fields, because a managed proxy supplies its
		// values through the accessors.
		return "MessageChat{" +
				"uid='" + getUid() + '\'' +
				", background='" + getBackground() + '\'' +
				'}';
	}

	public String getBackground() {
		return background;
	}

	public String getUid() {
		return uid;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
