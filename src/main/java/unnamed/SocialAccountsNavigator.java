package unnamed;

/**
 * The type of SocialAccountsSettingNavFragment's navController field, which the page declares and
 * never sets or reads: its pages are reached through the user centre's NavController.
 */
public final class SocialAccountsNavigator {
    private SocialAccountsNavigator() {
    }
}
