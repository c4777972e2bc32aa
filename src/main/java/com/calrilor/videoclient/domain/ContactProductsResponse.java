/*
 * Wraps a list of ServiceProduct entries; the list is null until setResultList is called and is
 * returned as the stored reference.
 */
package com.calrilor.videoclient.domain;

import com.calrilor.videoclient.domain.payment.ServiceProduct;

import java.util.List;

public class ContactProductsResponse extends BaseResponse{
	private List<ServiceProduct> resultList;

	public ContactProductsResponse(){}

	public List<ServiceProduct> getResultList() {
		return resultList;
	}

	public void setResultList(List<ServiceProduct> resultList) {
		this.resultList = resultList;
	}
}
