package unnamed

/**
 * The parent-account bind's message listener (registered on the presenter's message queue): the
 * parent's side adding the kid (ResetSelectionAction) moves the bind screen to its adding state,
 * the family one in family mode. The kind only tells the registering sites apart.
 */
class EventListener(
    @JvmField val presenter: KidBindParentPresenter,
    @JvmField val kind: Int
) : (Any) -> Unit {

    override fun invoke(message: Any) {
        if (message === ResetSelectionAction) {
            presenter.state.transitionTo(if (presenter.familyMode) AddingFamilyState else AddingParentAccountState)
        }
    }
}
