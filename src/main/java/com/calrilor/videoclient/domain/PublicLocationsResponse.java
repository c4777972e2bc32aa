/*
 * Holds a list of public locations as a BaseResponse result, each entry carrying an id, a name and
 * a site id as strings.
 */
package com.calrilor.videoclient.domain;

import java.util.List;

public class PublicLocationsResponse extends BaseResponse {

	/**
	 * Builds a location that has only its name set, so locationId and siteId stay null.
	 */
	public static PublicLocation publicLocationInstance(String locationName) {
		PublicLocation location = new PublicLocation();
		location.setLocationName(locationName);
		return location;
	}

	/**
	 * Static, unlike the inner classes of the login reply, so it can be created with new
	 * PublicLocationsResponse.PublicLocation() and needs no enclosing response.
	 */
	public static class PublicLocation {
		private String locationId;
		private String locationName;
		private String siteId;

		public PublicLocation() {}

		public String getLocationId() {
			return locationId;
		}
		public String getLocationName() {
			return locationName;
		}
		public String getSiteId() {
			return siteId;
		}
		public void setLocationId(String locationId) {
			this.locationId = locationId;
		}
		public void setLocationName(String locationName) {
			this.locationName = locationName;
		}
		public void setSiteId(String siteId) {
			this.siteId = siteId;
		}



		/**
		 * Returns only the name, so a list view that calls toString shows names; with no name set
		 * it returns null.
		 */
		@Override
		public String toString() {
			return locationName; 
		}
	}

	/**
	 * The stored list reference is handed out and taken in as is, with no copy.
	 */
	private List<PublicLocation> result;

	public List<PublicLocation> getResult() {
		return result;
	}

	public void setResult(List<PublicLocation> result) {
		this.result = result;
	}

}
