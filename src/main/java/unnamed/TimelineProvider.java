package unnamed;

public interface TimelineProvider extends PurchaseContext {
    Timeline getTimeline();
}
