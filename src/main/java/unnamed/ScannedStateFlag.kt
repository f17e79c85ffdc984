package unnamed

import com.zenrimex.cyvabex.model.Person

/** The code was scanned by a parent (QrScanViewModel.postScannedPerson): that person, awaiting confirmation. */
class ScannedStateFlag(@JvmField val person: Person) : QrBindState()
