package unnamed;

/** A social account picked for login (CyvaBexIdLoginStep kind 17): the id its sign-in reported. */
public final class SocialAccountItem {
    public final String account;

    public SocialAccountItem(String account) {
        this.account = account;
    }
}
