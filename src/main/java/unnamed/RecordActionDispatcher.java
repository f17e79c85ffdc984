package unnamed;


import io.reactivex.ObservableSource;
public final class RecordActionDispatcher extends ProcessorBase {
    public final int kind;

    public RecordActionDispatcher(ObservableSource context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final void dispatch(Observer observer) {
        // Kinds 0 to 3 each enqueue their own task; any other value, negative ones included, falls
        // through to a GroupTask built with 3.
        switch (kind) {
            case 0: {
                taskQueue.enqueue(new DistinctUntilChangedSubscriber(observer));
                break;
            }
            case 1: {
                taskQueue.enqueue(new MessageTask2(observer, 0));
                break;
            }
            case 2: {
                taskQueue.enqueue(new MessageTask2(observer, 1));
                break;
            }
            case 3: {
                taskQueue.enqueue(new ReadStateTask(observer));
                break;
            }
            default: {
                taskQueue.enqueue(new GroupTask(observer, 3));
                break;
            }
        }
    }
}
