package unnamed;

/** The component type that RealmMigrationStep2, as a Supplier, hands out; it has no members of its own. */
public final class ProvidedComponent {
}
