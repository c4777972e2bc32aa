/*
 * Inmate-debit search result: the matches are FindInmateInmate objects, not InmateDebitInmate,
 * held in a single list reference that stays null until set.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import com.calrilor.videoclient.domain.BaseResponse;
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate;

import java.util.List;

public class InmateDebitSearchInmateResponse extends BaseResponse {
    private List<FindInmateInmate> resultList;

    public List<FindInmateInmate> getResultList() {
        return this.resultList;
    }

    public void setResultList(List<FindInmateInmate> resultList) {
        this.resultList = resultList;
    }
}
