package com.calrilor.aws.type;

import D0.b_2;
import D0.c_2;
import D0.d_2;
import D0.e_2;

import F0.g_2;

/**
 * The input for createTextMessage operation.
 */
public final class CreateTextMessageInput implements e_2 {
  /**
   * Fields typed b_2 are written only when their b flag is set. The plain String and enum fields
   * are always written.
   */
  private final b_2 id;

  private final b_2 createdAt;

  private final String incarcerateId;

  private final String contactId;

  private final String msgContent;

  private final Status msgStatus;

  private final Sender sender;

  private final String consumerDataId;

  private final String accountId;

  private final b_2 contactDeviceType;

  private final b_2 contactLanguage;

  private final b_2 incarcerateDeviceType;

  private final b_2 incarcerateDeviceId;

  private final b_2 incarcerateLanguage;

  private final b_2 billingContractId;

  private final b_2 inmateId;

  private final b_2 msgType;

  private final b_2 attachment;

  private final b_2 costUnits;

  private final b_2 ack;

  private final b_2 _version;

  /**
   * Package-private, so instances come only from Builder.build(), which passes each plain required
   * field to its null check first.
   */
  CreateTextMessageInput(b_2 id, b_2 createdAt, String incarcerateId,
      String contactId, String msgContent, Status msgStatus,
      Sender sender, String consumerDataId, String accountId,
      b_2 contactDeviceType, b_2 contactLanguage,
      b_2 incarcerateDeviceType, b_2 incarcerateDeviceId,
      b_2 incarcerateLanguage, b_2 billingContractId, b_2 inmateId,
      b_2 msgType, b_2 attachment, b_2 costUnits,
      b_2 ack, b_2 _version) {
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
  public c_2 marshaller() {
    return new c_2() {
      @Override
      public void marshal(d_2 writer) {
        // Optional keys whose flag is unset are skipped entirely, not written as null.
        if (id.b) {
          writer.c("id", (String) id.a);
        }
        if (createdAt.b) {
          writer.c("createdAt", (String) createdAt.a);
        }
        writer.c("incarcerateId", incarcerateId);
        writer.c("contactId", contactId);
        writer.c("msgContent", msgContent);
        // name() is called with no null check, so msgStatus and sender must be non-null, which
        // build() checks first. The constant name is the value written, so renaming a Status or
        // Sender constant changes what is sent.
        writer.c("msgStatus", msgStatus.name());
        writer.c("sender", sender.name());
        writer.c("consumerDataId", consumerDataId);
        writer.c("accountId", accountId);
        if (contactDeviceType.b) {
          writer.c("contactDeviceType", (String) contactDeviceType.a);
        }
        if (contactLanguage.b) {
          writer.c("contactLanguage", (String) contactLanguage.a);
        }
        if (incarcerateDeviceType.b) {
          writer.c("incarcerateDeviceType", (String) incarcerateDeviceType.a);
        }
        if (incarcerateDeviceId.b) {
          writer.c("incarcerateDeviceId", (String) incarcerateDeviceId.a);
        }
        if (incarcerateLanguage.b) {
          writer.c("incarcerateLanguage", (String) incarcerateLanguage.a);
        }
        if (billingContractId.b) {
          writer.c("billingContractId", (String) billingContractId.a);
        }
        if (inmateId.b) {
          writer.c("inmateId", (String) inmateId.a);
        }
        if (msgType.b) {
          // If the flag is set but the value is null, the key is still written, with null as its
          // value.
          writer.c("msgType", msgType.a != null ? ((MsgType) msgType.a).name() : null);
        }
        if (attachment.b) {
          // The attachment is written through its own marshaller, and a set but null attachment is
          // written as null.
          writer.b("attachment", attachment.a != null ? ((AttachmentDataInput) attachment.a).marshaller() : null);
        }
        if (costUnits.b) {
          // The cast must match the stored type. costUnits(Integer) only ever stores an Integer
          // here.
          writer.a("costUnits", (Integer) costUnits.a);
        }
        if (ack.b) {
          writer.d("ack", (Boolean) ack.a);
        }
        if (_version.b) {
          writer.a("_version", (Integer) _version.a);
        }
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Every optional starts as b_2.a(). Only the setters below replace it with b_2.b(value).
     */
    private b_2 id = b_2.a();

    private b_2 createdAt = b_2.a();

    private String incarcerateId;

    private String contactId;

    private String msgContent;

    private Status msgStatus;

    private Sender sender;

    private String consumerDataId;

    private String accountId;

    private b_2 contactDeviceType = b_2.a();

    private b_2 contactLanguage = b_2.a();

    private b_2 incarcerateDeviceType = b_2.a();

    private b_2 incarcerateDeviceId = b_2.a();

    private b_2 incarcerateLanguage = b_2.a();

    private b_2 billingContractId = b_2.a();

    private b_2 inmateId = b_2.a();

    private b_2 msgType = b_2.a();

    private b_2 attachment = b_2.a();

    private b_2 costUnits = b_2.a();

    private b_2 ack = b_2.a();

    private b_2 _version = b_2.a();

    Builder() {
    }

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
      // This replaces the b_2.a() default even when the argument is null.
      this.contactDeviceType = b_2.b(contactDeviceType);
      return this;
    }

    public Builder msgType(MsgType msgType) {
      this.msgType = b_2.b(msgType);
      return this;
    }

    public Builder attachment(AttachmentDataInput attachment) {
      this.attachment = b_2.b(attachment);
      return this;
    }

    public Builder costUnits(Integer costUnits) {
      this.costUnits = b_2.b(costUnits);
      return this;
    }

    /**
     * Each required field goes to g_2.b with a message naming it. The b_2 fields are not checked
     * here.
     */
    public CreateTextMessageInput build() {
      g_2.b(incarcerateId, "incarcerateId == null");
      g_2.b(contactId, "contactId == null");
      g_2.b(msgContent, "msgContent == null");
      g_2.b(msgStatus, "msgStatus == null");
      g_2.b(sender, "sender == null");
      g_2.b(consumerDataId, "consumerDataId == null");
      g_2.b(accountId, "accountId == null");
      return new CreateTextMessageInput(id, createdAt, incarcerateId, contactId, msgContent, msgStatus, sender, consumerDataId, accountId, contactDeviceType, contactLanguage, incarcerateDeviceType, incarcerateDeviceId, incarcerateLanguage, billingContractId, inmateId, msgType, attachment, costUnits, ack, _version);
    }
  }
}
