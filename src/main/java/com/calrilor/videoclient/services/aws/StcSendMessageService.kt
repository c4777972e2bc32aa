/*
 * Sends one outgoing message by building a CreateTextMessageInput from a ConsumerData record,
 * optional text and an optional Ecard, then running CreateTextMessageMutation through AppSync. The
 * call suspends until the mutation callback resumes it with the created TextMessage fragment. It
 * resumes with null when building throws, the request fails, or the response carries no message.
 * Each message is sent with status PENDING, sender CT and device type android.
 */
package com.calrilor.videoclient.services.aws

import android.content.Context
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.calrilor.aws.CreateTextMessageMutation
import com.calrilor.aws.fragment.ConsumerData
import com.calrilor.aws.fragment.TextMessage
import com.calrilor.aws.type.AttachmentDataInput
import com.calrilor.aws.type.CreateTextMessageInput
import com.calrilor.aws.type.MsgType
import com.calrilor.aws.type.Sender
import com.calrilor.aws.type.Status
import com.calrilor.videoclient.appsync.AWSClientFactory
import com.calrilor.videoclient.appsync.ApolloCallback
import com.calrilor.videoclient.domain.textconnect.Ecard
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object StcSendMessageService {
    private val TAG: String = StcSendMessageService::class.java.simpleName

    /**
     * When null, msgContent and accountId fall back to empty strings. costUnits is passed through
     * unchanged, null included.
     */
    suspend fun sendMessage(context:Context, consumerData: ConsumerData, msgContent: String?, ecard: Ecard?,
                            costUnits: Int?): TextMessage? {

        return suspendCoroutine { cont ->
            try {
                var msgType:MsgType = MsgType.TEXT

                // An Ecard becomes an attachment built from its display name, its id and its two
                // S3 keys. With no Ecard, the attachment stays null.
                val attachmentDataInput = if (ecard != null) {
                    AttachmentDataInput.builder()
                            .displayName(ecard.displayName)
                            .id(ecard.id)
                            .s3Key(ecard.s3Key)
                            .thumbnailS3Key(ecard.thumbnailS3Key)
                            .build()
                } else {
                    null
                }

                // The message type depends only on the attachment, not on the text. An Ecard makes
                // it ECARD, while a null Ecard keeps TEXT even when msgContent is empty.
                if(attachmentDataInput != null) {
                    msgType = MsgType.ECARD
                }

                // The contact and incarcerate ids are converted to text through string templates,
                // whatever their declared types.
                val textMessageInput: CreateTextMessageInput = CreateTextMessageInput.builder()
                        .consumerDataId(consumerData.id())
                        .contactDeviceType("android")
                        .contactId("${consumerData.contactId()}")
                        .incarcerateId("${consumerData.incarcerateId()}")
                        .msgContent(msgContent ?: "")
                        .msgType(msgType)
                        .costUnits(costUnits)
                        .msgStatus(Status.PENDING)
                        .sender(Sender.CT)
                        .accountId(consumerData.accountId() ?: "")
                        .attachment(attachmentDataInput)
                        .build()

                val mutation = CreateTextMessageMutation
                        .builder()
                        .input(textMessageInput)
                        .build()

                val postsCallback =
                        object : ApolloCallback<CreateTextMessageMutation.Data>(context) {
                            override fun onFailure(e: ApolloException) {
                                super.onFailure(e)
                                cont.resume(null)
                            }

                            override fun onResponse(
                                    response: Response<CreateTextMessageMutation.Data>
                            ) {
                                super.onResponse(response)
                                // Resumes with null if the response has no data, no
                                // createTextMessage result or no textMessage fragment.
                                cont.resume(response.data()?.createTextMessage()?.fragments()?.textMessage())
                            }

                        }

                AWSClientFactory.getInstance(context, object : AWSClientFactory.Callback {
                    override fun ready(client: AWSAppSyncClient) {
                        client.mutate(mutation).enqueue(postsCallback)
                    }
                })
            } catch (e: Exception) {
                // Covers exceptions thrown inside this block while the input is built or the
                // request is handed off. It resumes with null so the caller does not stay
                // suspended.
                e.printStackTrace()
                cont.resume(null)
            }
        }
    }
}
