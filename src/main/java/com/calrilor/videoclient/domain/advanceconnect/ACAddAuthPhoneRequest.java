/*
 * Request body on top of BaseRequest that carries a list of PhoneNumber entries to be added as
 * authorized phones.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.ArrayList;

public class ACAddAuthPhoneRequest extends BaseRequest {

    /**
     * Declared as the concrete ArrayList type with package access, so callers of the setter must
     * pass an ArrayList.
     */
    ArrayList<PhoneNumber> authorizedPhones;

    public ArrayList<PhoneNumber> getAuthorizedPhones() {
        return authorizedPhones;
    }

    public void setAuthorizedPhones(ArrayList<PhoneNumber> authorizedPhones) {
        this.authorizedPhones = authorizedPhones;
    }
}
