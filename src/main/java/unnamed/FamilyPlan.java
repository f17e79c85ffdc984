package unnamed;

/**
 * The family membership plans, by the value the purchase screen and the server use.
 */
public enum FamilyPlan {
    Premium("premium"),
    KidsPremium("kidsPremium"),
    Family("family"),
    PlatinumFamily("platinumFamily"),
    Plus("plus"),
    Education("edu");

    private final String value;

    FamilyPlan(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
