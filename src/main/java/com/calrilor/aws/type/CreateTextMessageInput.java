/*
 * Holds the input for creating a text message and writes it out as GraphQL input fields. A caller
 * gets a Builder from builder() and sets fields on it. build() checks the seven required String
 * and enum fields and passes every value to the constructor, which stores each one in a final
 * field. marshaller() returns a marshaller that writes each field to an InputFieldWriter by name.
 * Required values are always written, enums go out as their constant names, the attachment is
 * written as a nested object, and an Input-wrapped optional is written only when its defined flag
 * is set.
 */
package com.calrilor.aws.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;


/**
 * The input for createTextMessage operation.
 */
public final class CreateTextMessageInput implements InputType {
  /**
   * Fields typed Input are written only when their defined flag is set. The plain String and enum fields
   * are always written.
   */
  private final Input id;

  private final Input createdAt;

  /**
   * Required: build() rejects null for this field and the next six, so marshal writes them with no
   * defined check.
   */
  private final String incarcerateId;

  private final String contactId;

  private final String msgContent;

  /**
   * This goes out as its constant name, for example Status.ALLOWED is written as the string
   * "ALLOWED".
   */
  private final Status msgStatus;

  private final Sender sender;

  private final String consumerDataId;

  private final String accountId;

  private final Input contactDeviceType;

  private final Input contactLanguage;

  private final Input incarcerateDeviceType;

  private final Input incarcerateDeviceId;

  private final Input incarcerateLanguage;

  private final Input billingContractId;

  private final Input inmateId;

  /**
   * Holds a MsgType or null. marshal casts the value to MsgType and sends its name.
   */
  private final Input msgType;

  /**
   * Holds an AttachmentDataInput, which is written as a nested object through that type's own
   * marshaller.
   */
  private final Input attachment;

  /**
   * Holds an Integer. Note that ack holds a Boolean and _version holds an Integer.
   */
  private final Input costUnits;

  private final Input ack;

  private final Input _version;

  /**
   * Stores the arguments without checking them. The null checks run only in Builder.build(), so a
   * direct call with a null msgStatus or sender would fail later, when marshal calls name() on it.
   */
  CreateTextMessageInput(Input id, Input createdAt, String incarcerateId,
      String contactId, String msgContent, Status msgStatus,
      Sender sender, String consumerDataId, String accountId,
      Input contactDeviceType, Input contactLanguage,
      Input incarcerateDeviceType, Input incarcerateDeviceId,
      Input incarcerateLanguage, Input billingContractId, Input inmateId,
      Input msgType, Input attachment, Input costUnits,
      Input ack, Input _version) {
    this.id = id;
    this.createdAt = createdAt;
    this.incarcerateId = incarcerateId;
    this.contactId = contactId;
    this.msgContent = msgContent;
    this.msgStatus = msgStatus;
    this.sender = sender;
    this.consumerDataId = consumerDataId;
    this.accountId = accountId;
    this.contactDeviceType = contactDeviceType;
    this.contactLanguage = contactLanguage;
    this.incarcerateDeviceType = incarcerateDeviceType;
    this.incarcerateDeviceId = incarcerateDeviceId;
    this.incarcerateLanguage = incarcerateLanguage;
    this.billingContractId = billingContractId;
    this.inmateId = inmateId;
    this.msgType = msgType;
    this.attachment = attachment;
    this.costUnits = costUnits;
    this.ack = ack;
    this._version = _version;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    // The anonymous marshaller reads this object's final fields each time marshal runs, not a copy
    // taken when marshaller() was called.
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // An absent id writes nothing. A defined id whose value is null is still handed to the
        // writer, as null.
        if (id.defined) {
          writer.writeString("id", (String) id.value);
        }
        if (createdAt.defined) {
          writer.writeString("createdAt", (String) createdAt.value);
        }
        // These are written unconditionally because build() has already rejected null for each of
        // them.
        writer.writeString("incarcerateId", incarcerateId);
        writer.writeString("contactId", contactId);
        writer.writeString("msgContent", msgContent);
        // name() supplies the written value, for example Sender.IN becomes "IN".
        writer.writeString("msgStatus", msgStatus.name());
        writer.writeString("sender", sender.name());
        writer.writeString("consumerDataId", consumerDataId);
        writer.writeString("accountId", accountId);
        if (contactDeviceType.defined) {
          writer.writeString("contactDeviceType", (String) contactDeviceType.value);
        }
        if (contactLanguage.defined) {
          writer.writeString("contactLanguage", (String) contactLanguage.value);
        }
        if (incarcerateDeviceType.defined) {
          writer.writeString("incarcerateDeviceType", (String) incarcerateDeviceType.value);
        }
        if (incarcerateDeviceId.defined) {
          writer.writeString("incarcerateDeviceId", (String) incarcerateDeviceId.value);
        }
        if (incarcerateLanguage.defined) {
          writer.writeString("incarcerateLanguage", (String) incarcerateLanguage.value);
        }
        if (billingContractId.defined) {
          writer.writeString("billingContractId", (String) billingContractId.value);
        }
        if (inmateId.defined) {
          writer.writeString("inmateId", (String) inmateId.value);
        }
        if (msgType.defined) {
          // A defined Input with a null value is sent as null, which avoids calling name() on
          // null.
          writer.writeString("msgType", msgType.value != null ? ((MsgType) msgType.value).name() : null);
        }
        if (attachment.defined) {
          // Nesting works through writeObject with the attachment's own marshaller. A defined null
          // attachment is passed as null instead.
          writer.writeObject("attachment", attachment.value != null ? ((AttachmentDataInput) attachment.value).marshaller() : null);
        }
        if (costUnits.defined) {
          // The cast expects the Input to hold an Integer. The costUnits setter only ever wraps an
          // Integer.
          writer.writeInt("costUnits", (Integer) costUnits.value);
        }
        if (ack.defined) {
          writer.writeBoolean("ack", (Boolean) ack.value);
        }
        if (_version.defined) {
          writer.writeInt("_version", (Integer) _version.value);
        }
      }
    };
  }

  /**
   * The only public way to start construction, since the Builder constructor is package-private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects values through chained setters. build() passes the current values, so building again
   * from the same builder reuses the same Input objects.
   */
  public static final class Builder {
    /**
     * Every optional starts as Input.absent(). Only the setters below replace it with Input.fromNullable(value).
     */
    private Input id = Input.absent();

    private Input createdAt = Input.absent();

    /**
     * Required fields start as null and must each be set before build(), or it throws.
     */
    private String incarcerateId;

    private String contactId;

    private String msgContent;

    private Status msgStatus;

    private Sender sender;

    private String consumerDataId;

    private String accountId;

    private Input contactDeviceType = Input.absent();

    private Input contactLanguage = Input.absent();

    private Input incarcerateDeviceType = Input.absent();

    private Input incarcerateDeviceId = Input.absent();

    private Input incarcerateLanguage = Input.absent();

    private Input billingContractId = Input.absent();

    private Input inmateId = Input.absent();

    private Input msgType = Input.absent();

    private Input attachment = Input.absent();

    private Input costUnits = Input.absent();

    private Input ack = Input.absent();

    private Input _version = Input.absent();

    Builder() {
    }

    /**
     * Setters return this so calls can be chained. They do no validation, and a later call
     * replaces an earlier value.
     */
    public Builder incarcerateId(String incarcerateId) {
      this.incarcerateId = incarcerateId;
      return this;
    }

    public Builder contactId(String contactId) {
      this.contactId = contactId;
      return this;
    }

    public Builder msgContent(String msgContent) {
      this.msgContent = msgContent;
      return this;
    }

    public Builder msgStatus(Status msgStatus) {
      this.msgStatus = msgStatus;
      return this;
    }

    public Builder sender(Sender sender) {
      this.sender = sender;
      return this;
    }

    public Builder consumerDataId(String consumerDataId) {
      this.consumerDataId = consumerDataId;
      return this;
    }

    public Builder accountId(String accountId) {
      this.accountId = accountId;
      return this;
    }

    public Builder contactDeviceType(String contactDeviceType) {
      // This replaces the Input.absent() default even when the argument is null.
      this.contactDeviceType = Input.fromNullable(contactDeviceType);
      return this;
    }

    public Builder msgType(MsgType msgType) {
      // fromNullable marks the field as defined, so msgType(null) sends an explicit null instead
      // of leaving the field out.
      this.msgType = Input.fromNullable(msgType);
      return this;
    }

    public Builder attachment(AttachmentDataInput attachment) {
      this.attachment = Input.fromNullable(attachment);
      return this;
    }

    public Builder costUnits(Integer costUnits) {
      this.costUnits = Input.fromNullable(costUnits);
      return this;
    }

    /**
     * Each required field goes to Utils.checkNotNull with a message naming it. The Input fields are not checked
     * here.
     */
    public CreateTextMessageInput build() {
      // The checks run in this order, so the message names the first missing field. For example,
      // with both contactId and accountId unset, build() fails with "contactId == null".
      Utils.checkNotNull(incarcerateId, "incarcerateId == null");
      Utils.checkNotNull(contactId, "contactId == null");
      Utils.checkNotNull(msgContent, "msgContent == null");
      Utils.checkNotNull(msgStatus, "msgStatus == null");
      Utils.checkNotNull(sender, "sender == null");
      Utils.checkNotNull(consumerDataId, "consumerDataId == null");
      Utils.checkNotNull(accountId, "accountId == null");
      // Any Input still absent is passed through unchanged, and marshal then skips it.
      return new CreateTextMessageInput(id, createdAt, incarcerateId, contactId, msgContent, msgStatus, sender, consumerDataId, accountId, contactDeviceType, contactLanguage, incarcerateDeviceType, incarcerateDeviceId, incarcerateLanguage, billingContractId, inmateId, msgType, attachment, costUnits, ack, _version);
    }
  }
}
