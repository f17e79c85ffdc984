package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzxz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzya;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyu;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String conversationType = null;
        int kind = this.kind;
        int length;
        int groupPrivacy = 0;
        String conversation = null;
        switch (kind) {
            case 0:
                length = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < length) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            conversation = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0002':
                            conversationType = ParcelReader.readString(parcel, field);
                            break;
                        default:
                            ParcelReader.skipField(parcel, field);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, length);
                return new zzxy(conversation, conversationType);


            case 1:
                length = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < length) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            conversation = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0002':
                            conversationType = ParcelReader.readString(parcel, field);
                            break;
                        default:
                            ParcelReader.skipField(parcel, field);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, length);
                return new zzxz(conversation, conversationType);


            case 2:
                length = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < length) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            conversation = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0002':
                            conversationType = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0003':
                            groupPrivacy = ParcelReader.readInt(parcel, field);
                            break;
                        default:
                            ParcelReader.skipField(parcel, field);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, length);
                return new zzya(conversation, conversationType, groupPrivacy);


            case 3:
                long lastSyncDate = 0;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                length = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < length) {
                    int field = parcel.readInt();
                    switch ((char) field) {
                        case '\u0001':
                            first = ParcelReader.readInt(parcel, field);
                            break;
                        case '\u0002':
                            second = ParcelReader.readInt(parcel, field);
                            break;
                        case '\u0003':
                            third = ParcelReader.readInt(parcel, field);
                            break;
                        case '\u0004':
                            fourth = ParcelReader.readInt(parcel, field);
                            break;
                        case '\u0005':
                            lastSyncDate = ParcelReader.readLong(parcel, field);
                            break;
                        default:
                            ParcelReader.skipField(parcel, field);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, length);
                return new zzyu(first, second, third, fourth, lastSyncDate);

            default:

                String lastUpdateAt = null;
                String conversationID = null;
                String groupPrivacy_ = null;
                String messages = null;
                String groups = null;
                String audioAttachments = null;
                String videoAttachments = null;
                String imageAttachments = null;
                String fileAttachments = null;
                String voipCalls = null;
                String lastSyncDate_ = null;
                String conversations = null;
                String jidCache = null;
                length = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < length) {

                    int field = parcel.readInt();


                    switch ((char) field) {

                        case '\u0002':
                            lastUpdateAt = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0003':
                            conversationID = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0004':
                            groupPrivacy_ = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0005':
                            messages = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0006':
                            groups = ParcelReader.readString(parcel, field);
                            break;
                        case '\u0007':
                            audioAttachments = ParcelReader.readString(parcel, field);
                            break;
                        case '\b':
                            videoAttachments = ParcelReader.readString(parcel, field);
                            break;
                        case '\t':
                            imageAttachments = ParcelReader.readString(parcel, field);
                            break;
                        case '\n':
                            fileAttachments = ParcelReader.readString(parcel, field);
                            break;
                        case '\u000b':
                            voipCalls = ParcelReader.readString(parcel, field);
                            break;
                        case '\f':
                            lastSyncDate_ = ParcelReader.readString(parcel, field);
                            break;
                        case '\r':
                            conversations = ParcelReader.readString(parcel, field);
                            break;
                        case '\u000e':
                            jidCache = ParcelReader.readString(parcel, field);
                            break;
                        case '\u000f':
                            conversation = ParcelReader.readString(parcel, field);
                            break;
                        default:
                            ParcelReader.skipField(parcel, field);
                            break;
                    }

                }
                ParcelReader.ensureAtEnd(parcel, length);

                zzm backup = new zzm();

                backup.a = lastUpdateAt;
                backup.b = conversationID;
                backup.c = groupPrivacy_;
                backup.d = messages;
                backup.e = groups;
                backup.f = audioAttachments;
                backup.g = videoAttachments;
                backup.h = imageAttachments;
                backup.i = fileAttachments;
                backup.j = voipCalls;
                backup.k = lastSyncDate_;
                backup.n = conversations;
                backup.s = jidCache;
                backup.t = conversation;

                return backup;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new zzxy[size];
            case 1:
                return new zzxz[size];
            case 2:
                return new zzya[size];
            case 3:
                return new zzyu[size];
            default:
                return new zzm[size];
        }
    }
}
