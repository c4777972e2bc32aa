/*
 * Wraps callback-based AppSync GraphQL calls as suspend functions that create, read, mark read and
 * delete consumer data records linking a signed-in contact to an incarcerated person. Each method
 * fills a "#"-joined key template or takes an id, builds the query or mutation, and waits for
 * AWSClientFactory to hand over a client through its ready callback. It then enqueues the call
 * with an ApolloCallback subclass whose onFailure and onResponse resume the suspended coroutine.
 * Results come back as a Boolean, true when the response carries no GraphQL errors, or as a
 * nullable ConsumerData. blockContact and unblockContact build the key from the same fields, so
 * the record one writes is the record the other deletes.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.CreateConsumerDataMutation
import com.calrilor.aws.DeleteConsumerDataMutation
import com.calrilor.aws.GetConsumerDataQuery
import com.calrilor.aws.MarkConsumerDataReadMutation
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.aws.type.AppCd
import com.calrilor.aws.type.CreateConsumerDataInput
import com.calrilor.aws.type.DataType
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.appsync.ApolloCallback
import com.calrilor.videoclient.domain.enums.LegacyAccountType
import com.calrilor.videoclient.domain.facility.FacilityAdd
import com.calrilor.videoclient.domain.findinmate.FindInmateHolder
import com.calrilor.videoclient.domain.findinmate.FindInmateInmate
import com.calrilor.videoclient.domain.payment.ContactInfo
import com.calrilor.videoclient.utils.GlobalDataUtil
import com.calrilor.videoclient.utils.LogUtil

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no mutable state. The three key templates below are filled by plain String.replace, so a
 * null field becomes an empty segment: NEW_INMATE_ID with customerId "12" and jid null yields
 * "SCPCONTRACT#12#IN#".
 */
object StcContactService {
    /**
     * Log tag shared by every method in this object.
     */
    val TAG: String = StcContactService::class.java.simpleName

    //New Inmate -> SCPCONTRACT#{contractId}#IN#{jid}
    private val NEW_INMATE_ID: String = "SCPCONTRACT#{contractId}#IN#{jid}"
    //Block Inmate ->
    //SCPCONTRACT#{contractId}#IN#{incarceratedAccountNum}#CT#{contactId}#{ruleAddedBy}
    private val BLOCK_INMATE_ID: String = "SCPCONTRACT#{contractId}#IN#{incarceratedAccountNum}#CT#{contactId}#{ruleAddedBy}"
    //BalanceConsumerData -> ACCT#{accountId}#BILLCONTRACT#{billingContractId}
    private val BALANCE_CONSUMERDATA: String = "ACCT#{accountId}#BILLCONTRACT#{billingContractId}"

        /**
         * Suspends until the create-mutation callback fires. Returns false when no contact info is
         * stored, on a transport failure, or when the response carries errors, and true otherwise.
         */
        suspend fun addContact(context:Context, holder:FindInmateHolder):Boolean = suspendCancellableCoroutine { continuation ->
        val info = GlobalDataUtil.getInstance(context).contactInfo
        // Without stored contact info there is nothing to fill the contact fields, so it resumes
        // with false and returns before any request is built.
        if (info == null) {
            if (continuation.isActive) {
                LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
                continuation.resume(false)
            } else {
                LogUtil.debug(TAG, "Already resumed")
            }
            return@suspendCancellableCoroutine
        }

        // The account id sent with the record comes from the contact's service product for the
        // TEXT_CONNECT legacy account type.
        val product = info.getServiceProduct(LegacyAccountType.TEXT_CONNECT)
        val inmate:FindInmateInmate = holder.inmate
        val facility: FacilityAdd = holder.facility
        // With customerId "C1" and jid "J9", the two replaces give "SCPCONTRACT#C1#IN#J9"; this
        // goes into incarcerateId, while the record's own id is left null.
        var incarcerateId: String = NEW_INMATE_ID
        incarcerateId = incarcerateId.replace("{contractId}", inmate.customerId ?: "")
        incarcerateId = incarcerateId.replace("{jid}", inmate.jid ?: "")

        // Builds a DETAIL record combining the contact's name, email and phone with the person's
        // name, jid, contract, site, facility name and billing contract, at version 0.
        val input: CreateConsumerDataInput = CreateConsumerDataInput.builder()
            .id(null)
            .dataType(DataType.DETAIL)
            .contactId(info.contactId.toString())
            .contactFirstNm(info.getFirstName())
            .contactLastNm(info.getLastName())
            .contactEmail(info.getEmailAddress())
            .phoneNumber(info.getPhoneNumber())
            .incarcerateId(incarcerateId)
            .incarcerateFirstNm(inmate.firstName)
            .incarcerateLastNm(inmate.lastName)
            .incarcerateAccountNum(inmate.jid)
            .contractId(inmate.customerId)
            .contractNm(facility.siteName)
            .siteId(inmate.siteId)
            .accountId(product.accountId.toString())
            .billingContractId(inmate.billingContractId)
            ._version(0)
            .build()


        val mutation: CreateConsumerDataMutation = CreateConsumerDataMutation.builder().input(input).build()
        val postsCallback = object : ApolloCallback<CreateConsumerDataMutation.Data>(context) {
            override fun onFailure(e: ApolloException) {
                super.onFailure(e)
                    continuation.resume(false)
            }

            override fun onResponse(response: com.apollographql.apollo.api.Response<CreateConsumerDataMutation.Data>) {
                super.onResponse(response)

                // True only when the GraphQL response has no errors; a response with data and
                // errors still counts as failure.
                var valid: Boolean?

                if (response.hasErrors()) {
                    valid = false
                } else {
                    valid = true
                }

                    continuation.resume(valid)
            }
        }



        // The mutation is enqueued only once the factory supplies a client through ready, so the
        // coroutine stays suspended until one of the callbacks above resumes it.
        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {

                client.mutate(mutation).enqueue(postsCallback)
            }
        })
}

    /**
     * Fetches the balance record for the given record's account and contract. Resumes with null on
     * failure, when no contact info is stored, or when the response lacks the nested ConsumerData
     * fragment.
     */
    suspend fun getContact(context:Context, input:ConsumerData):ConsumerData? = suspendCancellableCoroutine { continuation ->
        val info:ContactInfo? = GlobalDataUtil.getInstance(context).contactInfo
        if (info == null) {
            if (continuation.isActive) {
                LogUtil.debug(TAG, "ERROR: Contact info is now null, user needs to relogin")
                continuation.resume(null)
            } else {
                LogUtil.debug(TAG, "Already resumed")
            }
        }


        val consmerDataCallback = object : ApolloCallback<GetConsumerDataQuery.Data>(context) {
            override fun onFailure(e: ApolloException) {
                super.onFailure(e)
                if (continuation.isActive) {
                    continuation.resume(null)
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }
            }

            override fun onResponse(response: com.apollographql.apollo.api.Response<GetConsumerDataQuery.Data>) {
                super.onResponse(response)
                // The safe-call chain yields null if the data, the record or its fragment is
                // absent, so an empty result resumes with null rather than throwing.
                val consumerData = response.data()?.getConsumerData()?.fragments()?.consumerData()
                if (continuation.isActive) {
                    continuation.resume(consumerData)
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }
            }
        }

        //BalanceConsumerData -> ACCT#{accountId}#BILLCONTRACT#{billingContractId}
        var id: String = BALANCE_CONSUMERDATA
        // With accountId "A7" and contractId "B3" the key becomes "ACCT#A7#BILLCONTRACT#B3"; the
        // billingContractId slot is filled from input.contractId().
        id = id.replace("{accountId}", input.accountId() ?: "")
        id = id.replace("{billingContractId}", input.contractId() ?: "")

        val consumerDataQuery: GetConsumerDataQuery = GetConsumerDataQuery.builder().id(id).build()

        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                // NETWORK_ONLY skips the local cache, so the returned record reflects what the
                // server holds at call time.
                client.query(consumerDataQuery)
                    .responseFetcher(AppSyncResponseFetchers.NETWORK_ONLY)
                    .enqueue(consmerDataCallback);
            }
        })
    }

    /**
     * Writes an R0_TP record for an existing ConsumerData, with ruleAddedBy SOMOBILE, and resumes
     * with true when the create mutation returns no errors.
     */
    suspend fun blockContact(context:Context, data: ConsumerData): Boolean = suspendCancellableCoroutine { continuation ->
        //SCPCONTRACT#{contractId}#IN#{incarceratedAccountNum}#CT#{contactId}#{ruleAddedBy}

        var id: String = BLOCK_INMATE_ID
        // With contractId "C1", account number "J9" and contactId "55", the four replaces give
        // "SCPCONTRACT#C1#IN#J9#CT#55#SOMOBILE".
        id = id.replace("{contractId}", data.contractId() ?: "")
        id = id.replace("{incarceratedAccountNum}", data.incarcerateAccountNum() ?: "")
        id = id.replace("{contactId}", data.contactId() ?: "")
        id = id.replace("{ruleAddedBy}", "SOMOBILE")


        // Copies the contact, person, contract, site and account identifiers straight from the
        // given record; no contact info lookup is needed here.
        val input = CreateConsumerDataInput.builder()
            .id(id)
            .dataType(DataType.R0_TP)
            .contactId(data.contactId())
            .incarcerateId(data.incarcerateId())
            .incarcerateAccountNum(data.incarcerateAccountNum())
            .contractId(data.contractId())
            .siteId(data.siteId())
            .accountId(data.accountId())
            .ruleAddedBy(AppCd.SOMOBILE)
            ._version(0)
            .build()


        val mutation = CreateConsumerDataMutation.builder().input(input).build()
        val postsCallback = object : ApolloCallback<CreateConsumerDataMutation.Data>(context) {
            override fun onFailure(e: ApolloException) {
                super.onFailure(e)
                // Resuming twice would throw, so a callback arriving after the coroutine was
                // resumed or cancelled is only logged.
                if (continuation.isActive) {
                    continuation.resume(false)
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }
            }

            override fun onResponse(response: com.apollographql.apollo.api.Response<CreateConsumerDataMutation.Data>) {
                super.onResponse(response)

                if (continuation.isActive) {
                    // Success means the response carries no GraphQL errors; returned data is not
                    // inspected.
                    continuation.resume(!response.hasErrors())
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }

            }

        }

        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                client.mutate(mutation).enqueue(postsCallback)
            }
        })

    }

    /**
     * Marks the record with the caller's id as read. The id is used unchanged, with no key
     * template, and the result is true when the response has no errors.
     */
    suspend fun markContactRead(context:Context, id:String):Boolean = suspendCancellableCoroutine { continuation ->
        val mutation: MarkConsumerDataReadMutation = MarkConsumerDataReadMutation.builder().id(id).build()
        val postsCallback = object : ApolloCallback<MarkConsumerDataReadMutation.Data>(context) {
            override fun onFailure(e: ApolloException) {
                super.onFailure(e)
                if (continuation.isActive) {
                    continuation.resume(false)
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }
            }

            override fun onResponse(response: com.apollographql.apollo.api.Response<MarkConsumerDataReadMutation.Data>) {
                super.onResponse(response)
                if (continuation.isActive) {
                    continuation.resume(!response.hasErrors())
                } else {
                    LogUtil.debug(TAG, "Already resumed")
                }
            }
        }
        AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
            override fun ready(client: AWSAppSyncClient) {
                client.mutate(mutation).enqueue(postsCallback)
            }
        })
    }

    /**
     * Deletes the record that blockContact created for the same ConsumerData, resolving to true on
     * an error-free response and false otherwise.
     */
    suspend fun unblockContact(context:Context, data: ConsumerData):Boolean = suspendCancellableCoroutine { continuation ->
        try{
            var id: String = BLOCK_INMATE_ID
            // These replaces must match blockContact's exactly, including the literal SOMOBILE, or
            // the delete targets a different key than the one created.
            id = id.replace("{contractId}", data.contractId() ?: "")
            id = id.replace("{incarceratedAccountNum}", data.incarcerateAccountNum() ?: "")
            id = id.replace("{contactId}", data.contactId() ?: "")
            id = id.replace("{ruleAddedBy}", "SOMOBILE")

            val mutation = DeleteConsumerDataMutation.builder().id(id).build()
            val postsCallback = object : ApolloCallback<DeleteConsumerDataMutation.Data>(context) {
                override fun onFailure(e: ApolloException) {
                    super.onFailure(e)
                    if (continuation.isActive) {
                        continuation.resume(false)
                    } else {
                        LogUtil.debug(TAG, "Already resumed")
                    }
                }

                override fun onResponse(response: com.apollographql.apollo.api.Response<DeleteConsumerDataMutation.Data>) {
                    super.onResponse(response)
                    if (continuation.isActive) {
                        continuation.resume(!response.hasErrors())
                    } else {
                        LogUtil.debug(TAG, "Already resumed")
                    }
                }

            }
            //send request
            AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
                override fun ready(client: AWSAppSyncClient) {
                    client.mutate(mutation).enqueue(postsCallback)
                }
            })
        }
        catch(e:java.lang.Exception){
            // Any exception thrown while building the key, the mutation or starting the factory
            // call resolves to false. Exceptions raised later inside the asynchronous callbacks
            // are outside this try.
            e.printStackTrace()
            continuation.resume(false)
        }
    }
}
