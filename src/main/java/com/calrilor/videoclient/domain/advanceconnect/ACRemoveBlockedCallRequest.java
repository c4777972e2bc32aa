/*
 * Request body on top of BaseRequest that carries the BlockCallInfo entries to remove from the
 * blocked calls.
 */
package com.calrilor.videoclient.domain.advanceconnect;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.List;

public class ACRemoveBlockedCallRequest extends BaseRequest {
	List<BlockCallInfo> blockCallList;

	public List<BlockCallInfo> getBlockCallList() {
		return blockCallList;
	}

	public void setBlockCallList(List<BlockCallInfo> blockCallList) {
		this.blockCallList = blockCallList;
	}
}
