package unnamed;

import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.sms.RxAuthCode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The retry rule of AuthFlows' code request, as RxAuthCode has it: reasons 3002, 3003, 4026 and 4
 * fail at once; any other error is retried at most twice, each retry raising the resend count.
 */
public final class AttemptCounter implements Function<Observable<Throwable>, ObservableSource<?>> {
    public int attempts;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> {
            if (error instanceof JTException) {
                int reason = ((JTException) error).getReason();
                if (reason == 3002 || reason == 3003 || reason == 4026 || reason == 4) {
                    return Observable.error(error);
                }
            }
            return attempts++ < 2 ? Observable.just(RxAuthCode.sResendCnt.getAndIncrement()) : Observable.error(error);
        });
    }
}
