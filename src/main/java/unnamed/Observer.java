package unnamed;

public interface Observer {
    public void onSubscribe(Disposable2 disposableObj);

    public void onNext(Object nextItem);

    public void onComplete();

    public void onError(Throwable exception);
}
