/*
 * Identifies an inmate for a request by id plus first and last name; fields are plain strings that
 * read null when unset, with no validation, and the class is not Serializable.
 */
package com.calrilor.videoclient.domain.payment;

public class InmateRequest {
    private String firstName;
    private String inmateId;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }


    public String getInmateId() {
        return inmateId;
    }


    public String getLastName() {
        return lastName;
    }


    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public void setInmateId(String inmateId) {
        this.inmateId = inmateId;
    }


    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
