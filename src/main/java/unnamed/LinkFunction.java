package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.ParentAccountQRCodeHelperKt;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * DeepLinkHandler's link steps. kind 0: a verified QR code (response, activity, code) is handled as
 * the parent-account code it is; 1: a shared user's uid becomes the person (the friend, when known);
 * 2: a person who is not a friend yet is added as a stranger, so that the profile comes from the
 * server, and read again; 3: the call link's (video, activity) asks for the call's permissions; 4:
 * the answer becomes whether they were granted.
 */
public final class LinkFunction implements Function {
    public final int kind;

    public LinkFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0: {
                Pair3 verified = (Pair3) value;
                return ParentAccountQRCodeHelperKt.handleParentAccountQRCode((VerifyQRCodeResponse) verified.first, (FragmentActivity) verified.second, (String) verified.third);
            }
            case 1:
                return Person.fromId((String) value);
            case 2: {
                Person person = (Person) value;
                if (person.isFriendPeople()) {
                    return Observable.just(person);
                }
                String uid = person.getUid();
                return ServerFriendManager.addAsStranger(person).map(added -> Person.fromId(uid));
            }
            case 3: {
                Pair3 call = (Pair3) value;
                FragmentActivity activity = (FragmentActivity) call.second;
                return (Boolean) call.first ? JTPermissions.Companion.requestForVideoCall(activity) : JTPermissions.Companion.requestForVoiceCall(activity);
            }
            case 4:
                return ((Permission) value).granted;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
