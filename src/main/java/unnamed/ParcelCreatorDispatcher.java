/*
 * Serves as one Parcelable.Creator for many classes, with the int type picking the class.
 * createFromParcel rebuilds an object in that class's field order, and newArray sizes an array of
 * that class. Plain classes are read with positional Parcel calls, credential classes through
 * SafeParcelReader's header-driven field loop, and realm models through setters after context
 * injection. createFromParcel throws IllegalStateException for codes it has no case for, while
 * newArray answers any code.
 */
package unnamed;

import android.app.PendingIntent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import io.realm.internal.RealmObjectProxy;
import android.content.Intent;
import android.content.IntentSender;
import android.media.MediaDescription;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.firebase.perf.session.PerfSession;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.location.JTIMLocationData;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.session.JTSession;
import com.zenrimex.cyvabex.sms.firebase.FirebaseBean;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.zenrimex.cyvabex.ui.pick.PickUserButtonClickFunction;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class ParcelCreatorDispatcher implements Parcelable.Creator {

    /**
     * Fixed at construction, it selects the branch in both createFromParcel and newArray.
     */
    public final int type;

    public ParcelCreatorDispatcher(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Parcel reads are positional, so each case must read fields in exactly the order the
        // class wrote them; one out-of-order read shifts every later value.
        int i = this.type;
        switch (i) {
            case 0: {
                FirebaseBean firebaseBean = new FirebaseBean();
                firebaseBean.data = parcel.readString();
                return firebaseBean;
            }
            case 1:
                return new FragmentAnimator(parcel);
            case 2: {
                // validateObjectHeader returns the end position of this object. Each field then
                // starts with a header int whose low 16 bits, taken by the char cast, give the
                // field id; for example 0x00100003 yields 3. The whole header is passed to the
                // matching reader.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList arrayList = null;
                Bundle bundle = null;
                String str = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char fieldId = (char) readInt;
                    // Field 4 is reached only through the final else, because the fieldId != 4
                    // test comes first and skips every other unknown id.
                    if (fieldId == 1) {
                        arrayList = SafeParcelReader.createTypedList(parcel, readInt, CredentialOption.CREATOR);
                    } else if (fieldId == 2) {
                        bundle = SafeParcelReader.createBundle(parcel, readInt);
                    } else if (fieldId == 3) {
                        str = SafeParcelReader.createString(parcel, readInt);
                    } else if (fieldId != 4) {
                        // Unknown ids are skipped rather than rejected, so extra fields from a
                        // writer still parse.
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        resultReceiver = (ResultReceiver) SafeParcelReader.createParcelable(parcel, readInt, ResultReceiver.CREATOR);
                    }
                }
                // After the loop, ensureAtEnd checks that reading stopped exactly at the end
                // position from the header.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GetCredentialRequest(arrayList, bundle, str, resultReceiver);
            }
            case 3: {
                // Only field 1, a Bundle, is kept; every other field is skipped.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int readInt2 = parcel.readInt();
                    if (((char) readInt2) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt2);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readInt2);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ImportCredentialsForDeviceSetupResponse(bundle);
            }
            // These classes read themselves through their own Parcel constructors.
            case 5:
                return new JTCall(parcel);
            case 6:
                // Takes 15 values in written order, since Java evaluates arguments left to right.
                // Booleans travel as ints, with nonzero meaning true.
                return new JTIAPProductInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt());
            case 7: {
                JTIMLocationData jTIMLocationData = new JTIMLocationData();
                jTIMLocationData.name = parcel.readString();
                jTIMLocationData.address = parcel.readString();
                jTIMLocationData.longitude = parcel.readDouble();
                jTIMLocationData.latitude = parcel.readDouble();
                return jTIMLocationData;
            }
            case 8:
                // Each nullable field is preceded by a presence int. For example, the ints 0 give
                // null and the next read starts the following field, while 1 then 5 give Integer
                // 5. A nullable Boolean therefore costs two ints: presence, then value.
                return new JTKidsTalkiePodsControlResponseData(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            case 9:
                return new JTSession(parcel);
            case 10: {
                String title = parcel.readString();
                int readInt = parcel.readInt();
                int readInt2 = parcel.readInt();
                int readInt3 = parcel.readInt();
                int size = parcel.readInt();
                // The list size comes before the elements. A negative size makes the ArrayList
                // constructor throw IllegalArgumentException, and zero yields an empty list.
                ArrayList arrayList2 = new ArrayList(size);
                for (int i2 = 0; i2 != size; i2++) {
                    // Elements are read inline through the element CREATOR, with no class name or
                    // presence marker before each one.
                    arrayList2.add(JTVipBenefitDetailDialogInfo.CREATOR.createFromParcel(parcel));
                }
                return new JTVipBenefitDetailDialogFragmentInfo(title, readInt, readInt2, readInt3, arrayList2);
            }
            case 11:
                // Reads 12 values, the last of which is a nullable Integer behind a presence int.
                return new JTVipBenefitDetailDialogInfo(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readString(), parcel.createStringArrayList(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            case 12: {
                String activityId = parcel.readString();
                String scene = parcel.readString();
                ArrayList<String> titleColors = parcel.createStringArrayList();
                ArrayList<String> linkColors = parcel.createStringArrayList();
                ArrayList<String> buttonColors = parcel.createStringArrayList();
                ArrayList<String> buttonTextColors = parcel.createStringArrayList();
                String title = parcel.readString();
                boolean backEnabled = parcel.readInt() != 0;
                String imageUrl = parcel.readString();
                // timingDays and endTime each use a presence int, so a null costs one int and a
                // value costs the int plus the value.
                Integer timingDays = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Long endTime = parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong());
                String skuType = parcel.readString();
                String description = parcel.readString();
                int size = parcel.readInt();
                ArrayList products = new ArrayList(size);
                for (int i2 = 0; i2 != size; i2++) {
                    products.add(JTVipDiscountPlanProductInfo.CREATOR.createFromParcel(parcel));
                }
                return new JTVipDiscountPlanInfo(activityId, scene, titleColors, linkColors, buttonColors, buttonTextColors, title, backEnabled, imageUrl, timingDays, endTime, skuType, description, products);
            }
            case 13:
                // The nested product info is read inline by case 6's creator, so it consumes
                // exactly those 15 values right after the two strings.
                return new JTVipDiscountPlanProductInfo(parcel.readString(), parcel.readString(), JTIAPProductInfo.CREATOR.createFromParcel(parcel));
            case 14: {
                String firstText = parcel.readString();
                String secondText = parcel.readString();
                LinkedHashMap linkedHashMap;
                // A zero presence int gives a null map. Otherwise a size follows, then that many
                // key/value string pairs. LinkedHashMap keeps write order, and a repeated key
                // keeps its first position with the last value.
                if (parcel.readInt() == 0) {
                    linkedHashMap = null;
                } else {
                    int size = parcel.readInt();
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap(size);
                    for (int i3 = 0; i3 != size; i3++) {
                        linkedHashMap2.put(parcel.readString(), parcel.readString());
                    }
                    linkedHashMap = linkedHashMap2;
                }
                return new JTVipPurchaseTrace(firstText, secondText, linkedHashMap, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
            }
            case 16:
                // Reads a platform MediaDescription, then converts it to the compat type.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 20: {
                MomentLink momentLink = new MomentLink(0);
                // Context is injected only when the new instance is a RealmObjectProxy, before any
                // field is set.
                if (momentLink instanceof RealmObjectProxy) {
                    ((RealmObjectProxy) momentLink).realm$injectObjectContext();
                }
                momentLink.setUrl(parcel.readString());
                momentLink.realmSet$title(parcel.readString());
                momentLink.setText(parcel.readString());
                return momentLink;
            }
            case 21: {
                MomentLog momentLog = new MomentLog(0);
                if (momentLog instanceof RealmObjectProxy) {
                    ((RealmObjectProxy) momentLog).realm$injectObjectContext();
                }
                momentLog.setId(parcel.readString());
                momentLog.realmSet$type(parcel.readString());
                momentLog.setUid(parcel.readString());
                momentLog.setName(parcel.readString());
                momentLog.setMomentId(parcel.readString());
                momentLog.setUpdateTime(parcel.readLong());
                momentLog.setMomentType(parcel.readString());
                momentLog.setDescription(parcel.readString());
                momentLog.setEmoji(parcel.readString());
                // This flag travels as a single byte, unlike the int-encoded booleans elsewhere
                // here, so the writer must use a byte too.
                momentLog.setRead(parcel.readByte() != 0);
                return momentLog;
            }
            case 24: {
                // Same header loop as case 3, keeping only field 1 as a PendingIntent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt5 = parcel.readInt();
                    if (((char) readInt5) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt5);
                    } else {
                        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, readInt5, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingGetCredentialHandle(pendingIntent);
            }
            case 25: {
                // Same single-field loop as case 24, building the import-credentials handle.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt6 = parcel.readInt();
                    if (((char) readInt6) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt6);
                    } else {
                        pendingIntent2 = (PendingIntent) SafeParcelReader.createParcelable(parcel, readInt6, PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingImportCredentialsHandle(pendingIntent2);
            }
            case 26:
                return new PerfSession(parcel);
            default:
                // The message carries the unsupported type code.
                throw new IllegalStateException("kind " + type);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new FirebaseBean[i];
            case 1:
                return new FragmentAnimator[i];
            case 2:
                return new GetCredentialRequest[i];
            case 3:
                return new ImportCredentialsForDeviceSetupResponse[i];
            case 4:
                return new IntentSenderRequest[i];
            case 5:
                return new JTCall[i];
            case 6:
                return new JTIAPProductInfo[i];
            case 7:
                return new JTIMLocationData[i];
            case 8:
                return new JTKidsTalkiePodsControlResponseData[i];
            case 9:
                return new JTSession[i];
            case 10:
                return new JTVipBenefitDetailDialogFragmentInfo[i];
            case 11:
                return new JTVipBenefitDetailDialogInfo[i];
            case 12:
                return new JTVipDiscountPlanInfo[i];
            case 13:
                return new JTVipDiscountPlanProductInfo[i];
            case 14:
                return new JTVipPurchaseTrace[i];
            case 15:
                return new MediaBrowserCompat.MediaItem[i];
            case 16:
                return new MediaDescriptionCompat[i];
            case 17:
                return new MediaMetadataCompat[i];
            case 18:
                return new MediaSessionCompat.QueueItem[i];
            case 19:
                return new MediaSessionCompat.Token[i];
            case 20:
                return new MomentLink[i];
            case 21:
                return new MomentLog[i];
            case 22:
                return new ParcelImpl[i];
            case 23:
                return new ParcelableVolumeInfo[i];
            case 24:
                return new PendingGetCredentialHandle[i];
            case 25:
                return new PendingImportCredentialsHandle[i];
            case 26:
                return new PerfSession[i];
            case 27:
                return new Person[i];
            case 28:
                return new PickUserButtonClickFunction[i];
            default:
                return new PlaybackStateCompat[i];
        }
    }
}
