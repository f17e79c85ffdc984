package unnamed;

/**
 * Process-wide state of the join-family-plan page: whether the main screen has already asked for
 * it in this run of the app.
 */
public final class FamilyPlanState {

    public static boolean isShowFamilyPlanPageRequested;

    private FamilyPlanState() {
    }
}
