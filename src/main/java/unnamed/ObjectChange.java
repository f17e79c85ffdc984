/*
 * Value object pairing a GroupSaver with an optional Response2 changeset; equality, hashing and
 * toString all use both fields. Equality requires the exact same class, equal objects, and
 * changesets that are both null or equal.
 */
package unnamed;

public final class ObjectChange {
    public final GroupSaver object;

    public final Response2 changeset;

    public ObjectChange(GroupSaver object, Response2 changeset) {
        this.object = object;
        this.changeset = changeset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && this.getClass() == obj.getClass()) {
            ObjectChange anActivity = (ObjectChange) obj;
            if (this.object.equals(anActivity.object)) {
                if (this.changeset != null) {
                    return this.changeset.equals(anActivity.changeset);
                }
                return anActivity.changeset == null;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: an object hash of 2 with a null changeset gives 62, and a changeset hash of 5
        // gives 67.
        int hashCode = this.object.hashCode() * 31;
        Response2 changeSet = this.changeset;
        return hashCode + (changeSet != null ? changeSet.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ObjectChange{object=" + this.object +
                ", changeset=" + this.changeset +
                "}";
    }
}
