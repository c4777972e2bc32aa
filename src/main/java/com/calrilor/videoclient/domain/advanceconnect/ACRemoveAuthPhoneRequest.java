/*
 * Request body on top of BaseRequest that names the PhoneNumber entries to remove from the
 * authorized phones.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.List;

public class ACRemoveAuthPhoneRequest extends BaseRequest {
	/**
	 * Typed as any List, unlike the add request, which requires an ArrayList.
	 */
	List<PhoneNumber> authorizedPhones;

	public List<PhoneNumber> getAuthorizedPhones() {
		return authorizedPhones;
	}

	public void setAuthorizedPhones(List<PhoneNumber> authorizedPhones) {
		this.authorizedPhones = authorizedPhones;
	}
}
