package com.zenrimex.cyvabex.http.model

/**
 * The phone book upload: the contact list version the app last got back from the server and the
 * contacts (name and phone number) to add to it.
 */
class UploadContactBody(val version: Int, val contacts: List<ContactItem>) : BaseBody() {
    class ContactItem(val name: String?, val phone: String?)
}
