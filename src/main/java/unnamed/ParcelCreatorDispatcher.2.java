// Dead cases of unnamed/ParcelCreatorDispatcher.java (createFromParcel types 4, 15, 17-19, 22, 23, 27, 28 and the default, which nothing builds; they call constructors or Person fields that exist nowhere, e.g. IntentSenderRequest(IntentSender, Intent, int, int), MediaMetadataCompat(Parcel), Person.avatar), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4: {
                // Reads the fields in the order they were written: the IntentSender, the Intent,
                // then two ints; changing any step shifts every later read.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // getClass() throws a NullPointerException when the parcel held null here, so a
                // missing IntentSender fails at once instead of later.
                readParcelable.getClass();
                IntentSender intentSender = (IntentSender) readParcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                return new IntentSenderRequest(intentSender, intent, readInt3, readInt4);
            }
            case 15:
                return new MediaBrowserCompat.MediaItem(parcel);
            case 17:
                return new MediaMetadataCompat(parcel);
            case 18:
                return new MediaSessionCompat.QueueItem(parcel);
            case 19: {
                // A null class loader makes the parcel use the framework's default loader.
                Parcelable parcelable = parcel.readParcelable(null);
                return new MediaSessionCompat.Token(parcelable, null);
            }
            case 22:
                return new ParcelImpl(parcel);
            case 23: {
                // The five ints are read in a fixed order (type, control, max, current, stream),
                // which must match the order they were written.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.volumeType = parcel.readInt();
                parcelableVolumeInfo.controlType = parcel.readInt();
                parcelableVolumeInfo.maxVolume = parcel.readInt();
                parcelableVolumeInfo.currentVolume = parcel.readInt();
                parcelableVolumeInfo.audioStream = parcel.readInt();
                return parcelableVolumeInfo;
            }
            case 27: {
                // The type of 15 and the empty map are only starting values; the parcel overwrites
                // the type a few lines down and replaces the map once the count is known.
                Person person = new Person(0);
                person.type = 15;
                person.properties = new HashMap<>();
                person.uid = parcel.readString();
                person.name = parcel.readString();
                person.phone = parcel.readString();
                person.email = parcel.readString();
                person.avatar = parcel.readString();
                person.thumbnail = parcel.readString();
                person.nickname = parcel.readString();
                person.signature = parcel.readString();
                person.countryCode = parcel.readString();
                person.type = parcel.readInt();
                person.remark = parcel.readString();
                person.source = parcel.readString();
                person.tag = parcel.readString();
                person.extra = parcel.readString();
                person.createTime = parcel.readLong();
                person.updateTime = parcel.readLong();
                person.lastCallTime = parcel.readLong();
                person.lastMessageTime = parcel.readLong();
                person.birthday = parcel.readLong();
                person.gender = parcel.readInt();
                person.region = parcel.readString();
                person.language = parcel.readString();
                // A stored byte of 0 reads as false and any other value reads as true, for both
                // flags.
                person.blocked = parcel.readByte() != 0;
                person.favorite = parcel.readByte() != 0;
                // A negative count becomes 0, so the map stays empty and the loop is skipped; a
                // HashMap built with a negative capacity would throw IllegalArgumentException. For
                // example, a count of -1 gives an empty map.
                int count = Math.max(parcel.readInt(), 0);
                person.properties = new HashMap<>(count);
                for (int i4 = 0; i4 < count; i4++) {
                    // Each entry is a key followed by its value; when a key repeats, its last
                    // value wins.
                    String key = parcel.readString();
                    String value = parcel.readString();
                    person.properties.put(key, value);
                }
                return person;
            }
            case 28:
                /**
                 * This type reads nothing from the parcel and returns a new instance.
                 */
                return new PickUserButtonClickFunction();
            default:
                /**
                 * Every type without its own case is read as a PlaybackStateCompat.
                 */
                return new PlaybackStateCompat(parcel);
