package com.zenrimex.cyvabex.contact;

/**
 * One phone number of an address-book contact: the contact's id, its shown name and the number.
 * The contact pickers name the same values contactId, displayName and phoneNumber.
 */
public class ContactInfo {

    private long id;
    private String name;
    private String number;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getContactId() {
        return id;
    }

    public void setContactId(long contactId) {
        this.id = contactId;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String displayName) {
        this.name = displayName;
    }

    public String getPhoneNumber() {
        return number;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.number = phoneNumber;
    }
}
