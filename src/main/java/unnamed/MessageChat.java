package unnamed;

public class MessageChat extends ManagedRecord {
	public String uid;
	public String background;

	public MessageChat() {
		// Only an instance that is also a RealmManagedObject gets its proxy initialized; a plain
		// MessageChat skips this and keeps null fields.
		if (this instanceof RealmManagedObject) {
			((RealmManagedObject) this).initializeProxy();
		}
	}

	@Override
	public final String toString() {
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
