/*
 * Rebuilds objects from Android Parcels for 29 numbered types plus a fallback, all through one
 * Parcelable.Creator. The int given to the constructor decides which type both createFromParcel
 * and newArray produce: values 0 to 28 each pick one type and any other value picks
 * GoogleSignInAccount, so the two switches must be kept in step. Two read styles appear. In plain
 * sequential reads, fields come off the parcel in a fixed order that has to match how the object
 * was written. In the block format read through ParcelReader, readHeader gives the end of the
 * object's data and a loop dispatches on each field's id. The app's Realm-backed models are
 * constructed with a zero argument and then filled through setters or public fields.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.os.ResultReceiver;

import androidx.media3.common.StreamKey;

import com.google.android.cameraview.Size;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.util.Timer;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

import java.util.ArrayList;

import me.yokeyword.fragmentation.helper.internal.ResultRecord;
import io.realm.internal.RealmObjectProxy;

/**
 * One creator for many parcelable types; {@code type} selects which one is read.
 */
public final class ParcelDispatchCreator implements Parcelable.Creator {
    /**
     * Set once at construction and never changed; 0 to 28 select a specific type, and every other
     * value, negative ones included, selects GoogleSignInAccount.
     */
    public final int type;

    public ParcelDispatchCreator(int type) {
        this.type = type;
    }

    /**
     * Reads exactly one object starting at the parcel's current position and leaves the position
     * just after it, which matters when this object is nested inside a larger parcel; reading in a
     * different order than the fields were written shifts every later field and corrupts the rest
     * of the parcel.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // ROFriendRequest reads an id string, a nested ServerFriend, an expired flag
                // stored as one byte (any nonzero byte is true) and a nested ROFriendRequestInfo,
                // in that order; the nested objects come through readParcelable with their own
                // class's loader so their creators can be found.
                ROFriendRequest friendRequest = new ROFriendRequest(0);
                // Only when the new instance is a Realm proxy does initRealm run before any field
                // is set; a plain instance is filled directly, and the same check precedes every
                // Realm model below.
                if (friendRequest instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)friendRequest).initRealm();
                }
                friendRequest.setId(parcel.readString());
                friendRequest.setFriend(parcel.readParcelable(ServerFriend.class.getClassLoader()));
                friendRequest.realmSet$expired(parcel.readByte() != 0);
                friendRequest.setInfo(parcel.readParcelable(ROFriendRequestInfo.class.getClassLoader()));
                return friendRequest;
            case 1:
                // ROFriendRequestInfo order: id, name, a long time, message, source, a long update
                // time, avatar, then the read flag as a byte where nonzero means true.
                ROFriendRequestInfo requestInfo = new ROFriendRequestInfo(0);
                if (requestInfo instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)requestInfo).initRealm();
                }
                requestInfo.setId(parcel.readString());
                requestInfo.setName(parcel.readString());
                requestInfo.setTime(+parcel.readLong());
                requestInfo.setMessage(parcel.readString());
                requestInfo.setSource(parcel.readString());
                requestInfo.setUpdateTime(+parcel.readLong());
                requestInfo.setAvatar(parcel.readString());
                requestInfo.setRead(parcel.readByte() != 0);
                return requestInfo;
            case 2:
                // ROMediaFile takes seventeen values in a fixed order mixing longs, ints and
                // strings; for example the media id is the first long, and width and height are
                // the two ints right after the date-added long.
                ROMediaFile roMediaFile = new ROMediaFile(0);
                if (roMediaFile instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)roMediaFile).initRealm();
                }
                roMediaFile.setMediaId(parcel.readLong());
                roMediaFile.setMediaType(parcel.readInt());
                roMediaFile.setMimeType(parcel.readString());
                roMediaFile.setData(parcel.readString());
                roMediaFile.setTitle(parcel.readString());
                roMediaFile.setSize(parcel.readLong());
                roMediaFile.setDateModified(parcel.readLong());
                roMediaFile.setDateAdded(parcel.readLong());
                roMediaFile.setWidth(parcel.readInt());
                roMediaFile.setHeight(parcel.readInt());
                roMediaFile.setOrientation(parcel.readInt());
                // duration goes through the realmSet$ accessor instead of a setter, as the expired
                // flag does for ROFriendRequest.
                roMediaFile.realmSet$duration(parcel.readLong());
                roMediaFile.setBucketId(parcel.readInt());
                roMediaFile.setBucketDisplayName(parcel.readString());
                roMediaFile.setSelectedIndex(parcel.readInt());
                roMediaFile.setSelectedIndexForPreview(parcel.readInt());
                roMediaFile.setEditUri(parcel.readString());
                return roMediaFile;
            case 3:
                // RORingtone sets its key and URI string through setters, then writes flag, name
                // resource id, name string and url straight into public fields.
                RORingtone roRingtone = new RORingtone(0);
                if (roRingtone instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)roRingtone).initRealm();
                }
                roRingtone.setRingtoneKey(parcel.readString());
                roRingtone.setUriString(parcel.readString());
                roRingtone.flag = parcel.readInt();
                roRingtone.nameResId = parcel.readInt();
                roRingtone.nameString = parcel.readString();
                roRingtone.url = parcel.readString();
                return roRingtone;
            case 4:
                // ROTalkiePods is six strings read in order: id, name, avatar, uid, phone, status.
                ROTalkiePods roTalkiePods = new ROTalkiePods(0);
                if (roTalkiePods instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)roTalkiePods).initRealm();
                }
                roTalkiePods.setId(parcel.readString());
                roTalkiePods.setName(parcel.readString());
                roTalkiePods.setAvatar(parcel.readString());
                roTalkiePods.setUid(parcel.readString());
                roTalkiePods.setPhone(parcel.readString());
                roTalkiePods.setStatus(parcel.readString());
                return roTalkiePods;
            case 5:
                // Java evaluates constructor arguments left to right, so the int is read before
                // the float, matching the order they were written.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 6:
                // readHeader returns the parcel position where this object's block ends; every
                // field inside is skipped because RegisterCreationOptionsResponse is built with no
                // arguments, but the loop must still run so the parcel ends up past the whole
                // block.
                int creationEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < creationEnd) {
                    // Each field starts with one int header, and skipField uses it to jump over
                    // that field's payload.
                    int header = parcel.readInt();
                    ParcelReader.skipField(parcel, header);
                }
                // finishHeader gets the same end position, closing the block opened by readHeader
                // before the object is returned.
                ParcelReader.finishHeader(parcel, creationEnd);
                return new RegisterCreationOptionsResponse();
            case 7:
                // Same skip-every-field block read as above, here for RegisterExportResponse.
                int exportEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < exportEnd) {
                    int header = parcel.readInt();
                    ParcelReader.skipField(parcel, header);
                }
                ParcelReader.finishHeader(parcel, exportEnd);
                return new RegisterExportResponse();
            case 8:
                // Same skip-every-field block read, for RegistrationResponse.
                int registrationEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < registrationEnd) {
                    int header = parcel.readInt();
                    ParcelReader.skipField(parcel, header);
                }
                ParcelReader.finishHeader(parcel, registrationEnd);
                return new RegistrationResponse();
            case 9:
                // Only field id 2 is kept, as a Bundle; if the block has no such field the message
                // is built with a null bundle, and any other field is skipped.
                int messageEnd = ParcelReader.readHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < messageEnd) {
                    int header = parcel.readInt();
                    // Casting the header to char keeps its low 16 bits, the part compared against
                    // the case labels as the field id.
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 2: {
                            bundle = ParcelReader.readBundle(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, messageEnd);
                return new RemoteMessage(bundle);
            case 10:
                ResultReceiver resultReceiver = new ResultReceiver();
                // readStrongBinder gives back the binder the sender wrote, or null if none was
                // written.
                IBinder binder = parcel.readStrongBinder();
                int readerState = ParcelConstants.state;
                if (binder == null) {
                    resultReceiver.a = null;
                } else {
                    // queryLocalInterface returns an object only when the binder lives in this
                    // process and was attached under ResultReceiverInterface.DESCRIPTOR; in that
                    // case the local object is used directly, without going through IPC.
                    IInterface localInterface = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof ResultReceiverInterface) {
                        resultReceiver.a = (ResultReceiverInterface)localInterface;
                    } else {
                        // For a binder from another process, the raw binder is kept inside a new
                        // BinderResultProxy, and that proxy is stored instead.
                        BinderResultProxy binderResultProxy = new BinderResultProxy();
                        resultReceiver.a = binderResultProxy;
                        binderResultProxy.binder = binder;
                    }
                }
                return resultReceiver;
            case 11:
                // Two ints are read, then a Bundle whose contents are loaded with ResultRecord's
                // class loader.
                ResultRecord resultRecord = new ResultRecord();
                resultRecord.b = 0;
                resultRecord.a = parcel.readInt();
                resultRecord.b = parcel.readInt();
                resultRecord.c = parcel.readBundle(ResultRecord.class.getClassLoader());
                return resultRecord;
            case 12:
                // Every optional ScanFilter part is preceded by an int flag, and the value is read
                // only when that flag equals 1; any other flag means the part is absent and stays
                // null. For example a parcel starting 0, 1, "AA:BB:CC:DD:EE:FF" yields no name and
                // that address.
                String deviceName = null;
                if (1 == parcel.readInt()) {
                    deviceName = parcel.readString();
                }
                String deviceAddress = null;
                if (1 == parcel.readInt()) {
                    deviceAddress = parcel.readString();
                    // An address that fails BluetoothAdapter.checkBluetoothAddress is passed to
                    // DispatchingCallback.throwIllegalArgumentMessage; the null return below is
                    // reached only if that call comes back.
                    if (deviceAddress != null && !BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
                        DispatchingCallback.throwIllegalArgumentMessage("invalid device address " + deviceAddress);
                        return null;
                    }
                }
                ParcelUuid serviceUuid = null;
                ParcelUuid serviceUuidMask = null;
                // The mask flag is read only inside the UUID branch, so a mask can be present only
                // when the UUID's flag was 1, though the UUID itself may still be null if
                // readParcelable returned null.
                if (1 == parcel.readInt()) {
                    serviceUuid = (ParcelUuid)parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (1 == parcel.readInt()) {
                        serviceUuidMask = (ParcelUuid)parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    }
                }
                ParcelUuid solicitationUuid = null;
                ParcelUuid solicitationUuidMask = null;
                if (1 == parcel.readInt()) {
                    solicitationUuid = (ParcelUuid)parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (1 == parcel.readInt()) {
                        solicitationUuidMask = (ParcelUuid)parcel.readParcelable(ParcelUuid.class.getClassLoader());
                        // A solicitation mask without its UUID is rejected the same way as a bad
                        // address.
                        if (solicitationUuidMask != null && solicitationUuid == null) {
                            DispatchingCallback.throwIllegalArgumentMessage("SolicitationUuid is null while SolicitationUuidMask is not null!");
                            return null;
                        }
                    }
                }
                ParcelUuid serviceDataUuid = null;
                byte[] serviceData = null;
                byte[] serviceDataMask = null;
                // Each byte array is written as a length int followed by the bytes; readByteArray
                // fills the array just sized to that length, so a length of 3 consumes exactly
                // three bytes.
                if (1 == parcel.readInt()) {
                    serviceDataUuid = (ParcelUuid)parcel.readParcelable(ParcelUuid.class.getClassLoader());
                    if (1 == parcel.readInt()) {
                        serviceData = new byte[parcel.readInt()];
                        parcel.readByteArray(serviceData);
                        // A following flag of 0 means no mask was written; in both branches,
                        // present service data requires a non-null serviceDataUuid.
                        if (0 == parcel.readInt()) {
                            if (serviceDataUuid == null) {
                                DispatchingCallback.throwIllegalArgumentMessage("serviceDataUuid is null");
                                return null;
                            }
                        } else {
                            serviceDataMask = new byte[parcel.readInt()];
                            parcel.readByteArray(serviceDataMask);
                            if (serviceDataUuid == null) {
                                DispatchingCallback.throwIllegalArgumentMessage("serviceDataUuid is null");
                                return null;
                            }
                        }
                    }
                }
                byte[] manufacturerData = null;
                // The manufacturer id is read unconditionally, before its data flag, so it always
                // takes one int in the parcel even when no manufacturer data follows.
                int manufacturerId = parcel.readInt();
                byte[] manufacturerDataMask = null;
                if (1 == parcel.readInt()) {
                    manufacturerData = new byte[parcel.readInt()];
                    parcel.readByteArray(manufacturerData);
                    if (0 == parcel.readInt()) {
                        // With manufacturer data present, a negative id is rejected in both the
                        // no-mask and the mask branch.
                        if (manufacturerId < 0) {
                            DispatchingCallback.throwIllegalArgumentMessage("invalid manufacture id");
                            return null;
                        }
                    } else {
                        manufacturerDataMask = new byte[parcel.readInt()];
                        parcel.readByteArray(manufacturerDataMask);
                        if (manufacturerId < 0) {
                            DispatchingCallback.throwIllegalArgumentMessage("invalid manufacture id");
                            return null;
                        }
                    }
                } else {
                    // Replaces whatever id was read, so a parcel carrying id 76 but a data flag of
                    // 0 still ends up with -1.
                    manufacturerId = -1;
                }
                // Several arguments share a type (three ParcelUuid pairs and several byte arrays),
                // so the compiler would not catch two of them being passed in swapped positions.
                return new ScanFilter(deviceName, deviceAddress, serviceUuid, serviceUuidMask, solicitationUuid, solicitationUuidMask, serviceDataUuid, serviceData, serviceDataMask, manufacturerId, manufacturerData, manufacturerDataMask);
            case 13:
                // Reads int, int, long, int, int in that order, then two ints that become
                // booleans, nonzero meaning true.
                ScanSettings scanSettings = new ScanSettings();
                scanSettings.a = parcel.readInt();
                scanSettings.b = parcel.readInt();
                scanSettings.c = parcel.readLong();
                scanSettings.d = parcel.readInt();
                scanSettings.e = parcel.readInt();
                scanSettings.f = (parcel.readInt() != 0);
                scanSettings.g = (parcel.readInt() != 0);
                return scanSettings;
            case 14:
                ServerFriend serverFriend = new ServerFriend(0);
                if (serverFriend instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)serverFriend).initRealm();
                }
                // type is preset to 15 and then overwritten from the parcel below, while flags and
                // mask keep their presets of 0 and 15 because the parcel carries no values for
                // them.
                serverFriend.type = 15;
                serverFriend.flags = 0;
                serverFriend.mask = 15;
                // Order: friend id, app id, name, the type int, avatar, bg, family name, profile,
                // account, then seven longs (add, favor, delete, portrait-modify, name-modify,
                // bind-from and bind-to times), and last groups as an int.
                serverFriend.friendId = parcel.readString();
                serverFriend.friendAppId = parcel.readString();
                serverFriend.name = parcel.readString();
                serverFriend.type = parcel.readInt();
                serverFriend.avatar = parcel.readString();
                serverFriend.bg = parcel.readString();
                serverFriend.familyName = parcel.readString();
                serverFriend.profile = parcel.readString();
                serverFriend.account = parcel.readString();
                serverFriend.datetimeAdd = parcel.readLong();
                serverFriend.datetimeFavor = parcel.readLong();
                serverFriend.datetimeDelete = parcel.readLong();
                serverFriend.portraitModifyTime = parcel.readLong();
                serverFriend.nameModifyTime = parcel.readLong();
                serverFriend.bindFromTime = parcel.readLong();
                serverFriend.bindToTime = parcel.readLong();
                serverFriend.groups = parcel.readInt();
                return serverFriend;
            case 15:
                ServerGroup serverGroup = new ServerGroup(0);
                if (serverGroup instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)serverGroup).initRealm();
                }
                // Only id and name travel in the parcel, so every unparcelled group gets -1 for
                // avatar modify time and unread count instead of the sender's values.
                serverGroup.setAvatarModifyTime(-1L);
                serverGroup.setUnreadCount(-1);
                serverGroup.setId(parcel.readString());
                serverGroup.setName(parcel.readString());
                return serverGroup;
            case 16:
                ServerMember serverMember = new ServerMember(0);
                if (serverMember instanceof RealmObjectProxy) {
                    ((RealmObjectProxy)serverMember).initRealm();
                }
                // ServerMember is five strings and one int, assigned directly to public fields in
                // the order id, app id, group, name, type, region.
                serverMember.id = parcel.readString();
                serverMember.appId = parcel.readString();
                serverMember.group = parcel.readString();
                serverMember.name = parcel.readString();
                serverMember.type = parcel.readInt();
                serverMember.region = parcel.readString();
                return serverMember;
            case 17:
                // Skip-every-field block again, for SignalCredentialStateResponse.
                int signalEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < signalEnd) {
                    int header = parcel.readInt();
                    ParcelReader.skipField(parcel, header);
                }
                ParcelReader.finishHeader(parcel, signalEnd);
                return new SignalCredentialStateResponse();
            case 18:
                // Left-to-right argument evaluation makes the first int read the first constructor
                // argument.
                return new Size(parcel.readInt(), parcel.readInt());
            case 19:
                // StreamKey's constructor reads its own fields from the parcel.
                return new StreamKey(parcel);
            case 20:
                // Two longs, passed to the constructor in the order they are read.
                return new Timer(parcel.readLong(), parcel.readLong());
            case 21:
                // Trace reads its own fields from the parcel; this creator passes false as the
                // second argument.
                return new Trace(parcel, false);
            case 22:
                // Fields missing from the block keep these starting values of 0 and null, so a
                // block written with fewer fields still decodes.
                int optionsVersion = 0;
                int optionsType = 0;
                Bundle optionsBundle = null;
                int optionsEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < optionsEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            // Field ids 1, 2 and 3 fill the two ints and the bundle; if an id
                            // appears twice, the later value overwrites the earlier one.
                            optionsVersion = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 2: {
                            optionsType = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 3: {
                            optionsBundle = ParcelReader.readBundle(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, optionsEnd);
                return new GoogleSignInOptionsExtensionParcelable(optionsVersion, optionsType, optionsBundle);
            case 23:
                // Field 1 is the uid and field 2 the package name; an absent uid stays 0 and an
                // absent name stays null.
                String packageName = null;
                int uid = 0;
                int identityEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < identityEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            uid = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 2: {
                            packageName = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, identityEnd);
                return new ClientIdentity(uid, packageName);
            case 24:
                int availabilityStatus = 0;
                int availabilityEnd = ParcelReader.readHeader(parcel);
                // Field 1 is read as a boolean and field 2 as an int, but the constructor takes
                // them the other way round, the int first.
                boolean modulesAvailable = false;
                while (parcel.dataPosition() < availabilityEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            modulesAvailable = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case 2: {
                            availabilityStatus = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, availabilityEnd);
                return new ModuleAvailabilityResponse(availabilityStatus, modulesAvailable);
            case 25:
                // Fields 1 to 3 are ints and field 4 is a typed Scope array built with
                // Scope.CREATOR; without field 4 the array passed on is null.
                Scope[] configScopes = null;
                int configVersion = 0;
                int configSize = 0;
                int configScheme = 0;
                int configEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < configEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            configVersion = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 2: {
                            configSize = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 3: {
                            configScheme = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 4: {
                            configScopes = (Scope[])ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, configEnd);
                return new zaaa(configVersion, configSize, configScheme, configScopes);
            case 26:
                // Field 2 is a list built with MethodInvocation.CREATOR; without that field the
                // list passed to TelemetryData is null, not empty.
                ArrayList invocations = null;
                int telemetryVersion = 0;
                int telemetryEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < telemetryEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            telemetryVersion = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 2: {
                            invocations = ParcelReader.readTypedList(parcel, header, MethodInvocation.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, telemetryEnd);
                return new TelemetryData(telemetryVersion, invocations);
            case 27:
                // Only field 1, a PendingIntent read with its CREATOR, is kept; everything else in
                // the block is skipped.
                PendingIntent pendingIntent = null;
                int installEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < installEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            pendingIntent = (PendingIntent)ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, installEnd);
                return new ModuleInstallIntentResponse(pendingIntent);
            case 28:
                // Fields 1 and 2 are ints and field 3 an Intent read with Intent.CREATOR, passed
                // to the constructor in that same order.
                Intent intent = null;
                int resultVersion = 0;
                int resultCode = 0;
                int resultEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < resultEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 1: {
                            resultVersion = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 2: {
                            resultCode = ParcelReader.readIntField(parcel, header);
                            continue;
                        }
                        case 3: {
                            intent = (Intent)ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, resultEnd);
                return new com.google.android.gms.signin.internal.zaa(resultVersion, resultCode, intent);
            default:
                // Any type value outside 0 to 28 lands here and decodes a GoogleSignInAccount.
                String familyName = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String obfuscatedId = null;
                Uri uri = null;
                String serverAuthCode = null;
                long expirationTime = 0L;
                String displayName = null;
                String email = null;
                String idToken = null;
                String accountId = null;
                // Field ids 2 to 12 fill the account values; id 1 has no case and is skipped like
                // any unknown id, and absent fields stay null, with expirationTime staying 0.
                int accountEnd = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < accountEnd) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case 2: {
                            accountId = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 3: {
                            idToken = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 4: {
                            email = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 5: {
                            displayName = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 6: {
                            uri = (Uri)ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case 7: {
                            serverAuthCode = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 8: {
                            expirationTime = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case 9: {
                            obfuscatedId = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 10: {
                            grantedScopes = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                            continue;
                        }
                        case 11: {
                            givenName = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                        case 12: {
                            familyName = ParcelReader.readStringField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.finishHeader(parcel, accountEnd);
                // Constructor arguments follow field ids 2 through 12 in order, which makes the
                // mapping easy to check against the switch above.
                return new GoogleSignInAccount(accountId, idToken, email, displayName, uri, serverAuthCode, expirationTime, obfuscatedId, grantedScopes, givenName, familyName);
        }
    }

    /**
     * Returns an array of the requested length whose element class matches what createFromParcel
     * builds for the same type value; the mapping, default branch included, has to stay identical
     * to the one in createFromParcel.
     */
    @Override
    public Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ROFriendRequest[size];
            case 1:
                return new ROFriendRequestInfo[size];
            case 2:
                return new ROMediaFile[size];
            case 3:
                return new RORingtone[size];
            case 4:
                return new ROTalkiePods[size];
            case 5:
                return new RatingCompat[size];
            case 6:
                return new RegisterCreationOptionsResponse[size];
            case 7:
                return new RegisterExportResponse[size];
            case 8:
                return new RegistrationResponse[size];
            case 9:
                return new RemoteMessage[size];
            case 10:
                return new ResultReceiver[size];
            case 11:
                return new ResultRecord[size];
            case 12:
                return new ScanFilter[size];
            case 13:
                return new ScanSettings[size];
            case 14:
                return new ServerFriend[size];
            case 15:
                return new ServerGroup[size];
            case 16:
                return new ServerMember[size];
            case 17:
                return new SignalCredentialStateResponse[size];
            case 18:
                return new Size[size];
            case 19:
                return new StreamKey[size];
            case 20:
                return new Timer[size];
            case 21:
                return new Trace[size];
            case 22:
                return new GoogleSignInOptionsExtensionParcelable[size];
            case 23:
                return new ClientIdentity[size];
            case 24:
                return new ModuleAvailabilityResponse[size];
            case 25:
                return new zaaa[size];
            case 26:
                return new TelemetryData[size];
            case 27:
                return new ModuleInstallIntentResponse[size];
            case 28:
                return new com.google.android.gms.signin.internal.zaa[size];
            default:
                return new GoogleSignInAccount[size];
        }
    }
}
