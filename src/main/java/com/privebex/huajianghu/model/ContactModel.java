/*
 * Holds one contact's id, display name and phone number. Each getter turns a null field into ""
 * and stores it, so callers can compare or display values without null checks, and after the first
 * read the field is never null.
 */
package com.privebex.huajianghu.model;

public class ContactModel {
    private String contactId, disPlayName, phoneNumber;

    public String getContactId() {
        if (contactId == null) {
            contactId = "";
        }
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDisPlayName() {
        if (disPlayName == null) {
            disPlayName = "";
        }
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public String getPhoneNumber() {
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
