/*
 * Plain record of a phone id and a count, izleme, that starts at 0 and grows only by one per
 * izlemeArtir call.
 */
package com.norvitor.yourchild.model;

public class user {
    String phoneid;
    int izleme;

    public user() {
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    public int getIzleme() {
        return izleme;
    }


    public void izlemeArtir() {
        this.izleme++;
    }

    public user(String phoneid) {
        this.phoneid = phoneid;
        izleme = 0;
    }
}
