package unnamed;

import com.zenrimex.cyvabex.call.bean.JTCall;

/**
 * A call screen fragment bound to one call (implemented by
 * {@link com.zenrimex.cyvabex.call.main.CallMainFragment}): the call it shows and the name it is
 * known by.
 */
public interface CallMainLifecycle {

    JTCall getCall();

    void setCall(JTCall call);

    String getFragmentName();
}
