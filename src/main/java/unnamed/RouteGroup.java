package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A route made up of member routes.
 */
public final class RouteGroup extends MediaItem {

    /**
     * Member state by member route id.
     */
    public final ArrayKeyedMap memberStates;

    /**
     * The member routes.
     */
    public final ArrayList members;

    public RouteGroup(ActionEvent event, String id, String volume) {
        super(event, id, volume, false);
        this.memberStates = new ArrayKeyedMap(0);
        this.members = new ArrayList();
    }

    public boolean isSelected() {
        Dispatcher3.ensureInitialized();
        // Selected only while the dispatcher's current routes contain this group.
        return Dispatcher3.getInstance().getRoutes().contains(this);
    }

    /**
     * Returns true if the member route is enabled.
     */
    public boolean isMemberEnabled(MediaItem item) {
        MemberState state = (MemberState) memberStates.get(item.id);
        // A member with no recorded state counts as disabled.
        return state != null && state.enabled;
    }

    /**
     * Replaces the member routes and their states, then notifies listeners of the group change.
     *
     * @param memberStates The member route state information to install.
     */
    public void updateMembers(Collection memberStates) {
        // All three collections are cleared first, so they reflect only the new states.
        activeMembers.clear();
        this.members.clear();
        this.memberStates.clear();

        Iterator iterator = memberStates.iterator();
        while (iterator.hasNext()) {
            MemberState state = (MemberState) iterator.next();
            String memberId = state.route.getRouteId();
            MediaItem bundle = provider.findRoute(memberId);
            // States whose route the provider cannot find are dropped from every collection.
            if (bundle != null) {
                members.add(bundle);
                this.memberStates.put(bundle.id, state);

                // Only statuses 2 and 3 mark a member active.
                if (state.status == 2
                        || state.status == 3) {
                    activeMembers.add(bundle);
                }
            }
        }

        // Dispatched even when no member was found.
        Dispatcher3.getInstance().bus.dispatch(259, this);
    }
}
