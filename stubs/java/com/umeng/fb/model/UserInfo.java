/*
 * Stand-in for the feedback service's user info (the service can't be had here): the user's
 * contacts, by kind ("phone", "qq").
 */
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private Map<String, String> contact = new HashMap<String, String>();

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
