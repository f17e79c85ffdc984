package unnamed;

/**
 * The onboarding's offer to sign up with the family plan, taken by LaunchActionConsumer kind 7.
 */
public final class OnboardingEvent {
}
