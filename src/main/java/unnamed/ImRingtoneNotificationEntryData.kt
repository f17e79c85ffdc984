package unnamed

import com.zenrimex.cyvabex.model.Person

/** The people picked on the benefits page to give a contact ringtone (the first one's ringtone page opens). */
data class ImRingtoneNotificationEntryData(val entries: List<Person>)
