package unnamed;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.social.SocialUserInfo;
import com.zenrimex.cyvabex.social.SocialUserManager;

import kotlin.jvm.functions.Function1;

/**
 * Steps of the social-accounts page that need no page: 9 links the signed-in account to the user
 * (the cloud SDK's bind, then the profile keeps the id); 8 and 13 pass a confirmed dialog; 7 and
 * 17 pass a done unbind.
 */
public final class StreamLambda implements Function1<Object, Object> {
    public final int kind;

    public StreamLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 9:
                return SocialUserManager.rxBindUserInfo(JTApp.sContext, (SocialUserInfo) item, false);
            case 7:
            case 8:
            case 13:
            case 17:
                return Boolean.TRUE.equals(item);
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
