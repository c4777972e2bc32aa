/*
 * Holds one text-message record read from a GraphQL response and turns it back into response
 * fields. TextMessage.Mapper pulls each value out of a ResponseReader in the order of
 * $responseFields. It converts the three enum-typed strings by name and hands everything to the
 * constructor, which rejects nulls in required fields. marshaller() walks the same array indices
 * to write the values out again. The nested Attachment class repeats this read, build and write
 * cycle for the optional attachment object. Instances are immutable, and toString and hashCode
 * compute their result once and cache it in volatile fields.
 */
package com.calrilor.aws.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calrilor.aws.type.CustomType;
import com.calrilor.aws.type.MsgType;
import com.calrilor.aws.type.Sender;
import com.calrilor.aws.type.Status;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TextMessage {
  /**
   * Index positions in this array are the contract between marshaller() and Mapper.map, since both
   * address entries by number. Inserting, removing or reordering an entry shifts every later index
   * and must be mirrored in both methods. Entries 6, 7 and 13 are declared as plain strings
   * although the object holds enum values for them.
   */
  static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("createdAt", "createdAt", null, false, Collections.emptyList()),
      ResponseField.forString("incarcerateId", "incarcerateId", null, false, Collections.emptyList()),
      ResponseField.forString("contactId", "contactId", null, false, Collections.emptyList()),
      ResponseField.forString("msgContent", "msgContent", null, false, Collections.emptyList()),
      ResponseField.forString("msgStatus", "msgStatus", null, false, Collections.emptyList()),
      ResponseField.forString("sender", "sender", null, false, Collections.emptyList()),
      ResponseField.forString("statusReason", "statusReason", null, true, Collections.emptyList()),
      ResponseField.forString("consumerDataId", "consumerDataId", null, false, Collections.emptyList()),
      ResponseField.forString("accountId", "accountId", null, false, Collections.emptyList()),
      ResponseField.forString("contactDeviceType", "contactDeviceType", null, true, Collections.emptyList()),
      ResponseField.forString("contactLanguage", "contactLanguage", null, true, Collections.emptyList()),
      ResponseField.forString("msgType", "msgType", null, true, Collections.emptyList()),
      ResponseField.forInt("costUnits", "costUnits", null, true, Collections.emptyList()),
      ResponseField.forString("incarcerateDeviceType", "incarcerateDeviceType", null, true, Collections.emptyList()),
      ResponseField.forString("incarcerateDeviceId", "incarcerateDeviceId", null, true, Collections.emptyList()),
      ResponseField.forString("incarcerateLanguage", "incarcerateLanguage", null, true, Collections.emptyList()),
      ResponseField.forString("billingContractId", "billingContractId", null, true, Collections.emptyList()),
      ResponseField.forInt("_version", "_version", null, false, Collections.emptyList()),
      ResponseField.forBoolean("_deleted", "_deleted", null, true, Collections.emptyList()),
      ResponseField.forCustomType("_lastChangedAt", "_lastChangedAt", null, false, CustomType.AWSTIMESTAMP, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
      ResponseField.forObject("attachment", "attachment", null, true, Collections.emptyList())
  };

  /**
   * A fixed one-element list wrapped as unmodifiable, so any attempt to add to it or change it
   * throws UnsupportedOperationException.
   */
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[]{"TextMessage"}));

  final String __typename;

  final String id;

  final String createdAt;

  final String incarcerateId;

  final String contactId;

  final String msgContent;

  /**
   * Kept as the enum constant and converted by constant name in both directions, so a response
   * string must match a Status constant's name exactly.
   */
  final Status msgStatus;

  /**
   * Converted the same way as msgStatus, by Sender constant name.
   */
  final Sender sender;

  final String statusReason;

  final String consumerDataId;

  final String accountId;

  final String contactDeviceType;

  final String contactLanguage;

  /**
   * Optional, unlike msgStatus and sender, so both the writer and Mapper guard the name conversion
   * with a null check.
   */
  final MsgType msgType;

  /**
   * Boxed so that a missing value stays null; it is handed to writeInt as is.
   */
  final Integer costUnits;

  final String incarcerateDeviceType;

  final String incarcerateDeviceId;

  final String incarcerateLanguage;

  final String billingContractId;

  /**
   * Primitive, so it can never be absent; Mapper unboxes the result of readInt, which needs the
   * response to carry a value.
   */
  final int _version;

  final Boolean _deleted;

  /**
   * Stored as a primitive long although read through a custom-type adapter. Mapper casts the
   * adapter's result to Long and unboxes it, so that adapter must return a non-null Long.
   */
  final long _lastChangedAt;

  /**
   * Read through the AWSDATETIME custom type but kept as a String, because Mapper casts the
   * adapter's result to String.
   */
  final String updatedAt;

  final Attachment attachment;

  public TextMessage(String __typename, String id, String createdAt,
      String incarcerateId, String contactId, String msgContent,
      Status msgStatus, Sender sender, String statusReason,
      String consumerDataId, String accountId,
      String contactDeviceType, String contactLanguage,
      MsgType msgType, Integer costUnits,
      String incarcerateDeviceType, String incarcerateDeviceId,
      String incarcerateLanguage, String billingContractId, int _version,
      Boolean _deleted, long _lastChangedAt, String updatedAt,
      Attachment attachment) {
    // Required fields pass through Utils.checkNotNull together with a message naming the field. Fields whose
    // $responseFields entry is marked true are stored as given and may be null.
    this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
    this.id = (String) Utils.checkNotNull(id, "id == null");
    this.createdAt = (String) Utils.checkNotNull(createdAt, "createdAt == null");
    this.incarcerateId = (String) Utils.checkNotNull(incarcerateId, "incarcerateId == null");
    this.contactId = (String) Utils.checkNotNull(contactId, "contactId == null");
    this.msgContent = (String) Utils.checkNotNull(msgContent, "msgContent == null");
    // Mapper passes null here when the response has no msgStatus or sender, so a missing value
    // fails at this check rather than in Status.valueOf.
    this.msgStatus = (Status) Utils.checkNotNull(msgStatus, "msgStatus == null");
    this.sender = (Sender) Utils.checkNotNull(sender, "sender == null");
    this.statusReason = statusReason;
    this.consumerDataId = (String) Utils.checkNotNull(consumerDataId, "consumerDataId == null");
    this.accountId = (String) Utils.checkNotNull(accountId, "accountId == null");
    this.contactDeviceType = contactDeviceType;
    this.contactLanguage = contactLanguage;
    this.msgType = msgType;
    this.costUnits = costUnits;
    this.incarcerateDeviceType = incarcerateDeviceType;
    this.incarcerateDeviceId = incarcerateDeviceId;
    this.incarcerateLanguage = incarcerateLanguage;
    this.billingContractId = billingContractId;
    this._version = _version;
    this._deleted = _deleted;
    this._lastChangedAt = _lastChangedAt;
    this.updatedAt = (String) Utils.checkNotNull(updatedAt, "updatedAt == null");
    this.attachment = attachment;
  }

  /**
   * Accessors exist for only some fields. The rest, such as incarcerateId, contactId and
   * accountId, are reachable only through package access to the fields, marshaller(), toString or
   * equals.
   */
  public String id() {
    return this.id;
  }

  public String createdAt() {
    return this.createdAt;
  }

  public String msgContent() {
    return this.msgContent;
  }

  public Status msgStatus() {
    return this.msgStatus;
  }

  public Sender sender() {
    return this.sender;
  }

  public String statusReason() {
    return this.statusReason;
  }

  public String consumerDataId() {
    return this.consumerDataId;
  }

  public Attachment attachment() {
    return this.attachment;
  }

  /**
   * Returns a new marshaller on each call, and it reads this object's final fields when marshal
   * runs.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString($responseFields[0], __typename);
        // Indices 1, 21 and 22 are built with ResponseField.forCustomType and a CustomType, and both this writer and
        // Mapper cast them to ResponseField.CustomTypeField. Changing how one of these entries is declared means
        // changing both casts.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        writer.writeString($responseFields[2], createdAt);
        writer.writeString($responseFields[3], incarcerateId);
        writer.writeString($responseFields[4], contactId);
        writer.writeString($responseFields[5], msgContent);
        // name() is called without a null check because the constructor guarantees msgStatus and
        // sender are non-null. The written text is the constant's name, the same text Mapper later
        // gives to valueOf.
        writer.writeString($responseFields[6], msgStatus.name());
        writer.writeString($responseFields[7], sender.name());
        writer.writeString($responseFields[8], statusReason);
        writer.writeString($responseFields[9], consumerDataId);
        writer.writeString($responseFields[10], accountId);
        writer.writeString($responseFields[11], contactDeviceType);
        writer.writeString($responseFields[12], contactLanguage);
        writer.writeString($responseFields[13], msgType != null ? msgType.name() : null);
        writer.writeInt($responseFields[14], costUnits);
        writer.writeString($responseFields[15], incarcerateDeviceType);
        writer.writeString($responseFields[16], incarcerateDeviceId);
        writer.writeString($responseFields[17], incarcerateLanguage);
        writer.writeString($responseFields[18], billingContractId);
        // The int is autoboxed for writeInt.
        writer.writeInt($responseFields[19], _version);
        writer.writeBoolean($responseFields[20], _deleted);
        // The long is boxed to a Long before the custom writer sees it, matching the Long that
        // Mapper casts to on the way back.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[21], _lastChangedAt);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[22], updatedAt);
        // The nested object is written through Attachment's own marshaller, which uses
        // Attachment.$responseFields. A null attachment is written as null.
        writer.writeObject($responseFields[23], attachment != null ? attachment.marshaller() : null);
      }
    };
  }

  @Override
  public String toString() {
    // Built on the first call and cached. Two threads may both see null and each build the string,
    // but every field is final, so both produce equal text and either result may be kept.
    if ($toString == null) {
      // Null optional fields print as the text null, and attachment prints through
      // Attachment.toString.
      $toString = "TextMessage{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "createdAt=" + createdAt + ", "
        + "incarcerateId=" + incarcerateId + ", "
        + "contactId=" + contactId + ", "
        + "msgContent=" + msgContent + ", "
        + "msgStatus=" + msgStatus + ", "
        + "sender=" + sender + ", "
        + "statusReason=" + statusReason + ", "
        + "consumerDataId=" + consumerDataId + ", "
        + "accountId=" + accountId + ", "
        + "contactDeviceType=" + contactDeviceType + ", "
        + "contactLanguage=" + contactLanguage + ", "
        + "msgType=" + msgType + ", "
        + "costUnits=" + costUnits + ", "
        + "incarcerateDeviceType=" + incarcerateDeviceType + ", "
        + "incarcerateDeviceId=" + incarcerateDeviceId + ", "
        + "incarcerateLanguage=" + incarcerateLanguage + ", "
        + "billingContractId=" + billingContractId + ", "
        + "_version=" + _version + ", "
        + "_deleted=" + _deleted + ", "
        + "_lastChangedAt=" + _lastChangedAt + ", "
        + "updatedAt=" + updatedAt + ", "
        + "attachment=" + attachment
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Required fields are compared with equals directly because the constructor rules out null for
    // them, while optional fields need the null-safe form. The primitives _version and
    // _lastChangedAt are compared with ==.
    if (o instanceof TextMessage) {
      TextMessage that = (TextMessage) o;
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.createdAt.equals(that.createdAt)
       && this.incarcerateId.equals(that.incarcerateId)
       && this.contactId.equals(that.contactId)
       && this.msgContent.equals(that.msgContent)
       && this.msgStatus.equals(that.msgStatus)
       && this.sender.equals(that.sender)
       && (this.statusReason == null ? that.statusReason == null : this.statusReason.equals(that.statusReason))
       && this.consumerDataId.equals(that.consumerDataId)
       && this.accountId.equals(that.accountId)
       && (this.contactDeviceType == null ? that.contactDeviceType == null : this.contactDeviceType.equals(that.contactDeviceType))
       && (this.contactLanguage == null ? that.contactLanguage == null : this.contactLanguage.equals(that.contactLanguage))
       && (this.msgType == null ? that.msgType == null : this.msgType.equals(that.msgType))
       && (this.costUnits == null ? that.costUnits == null : this.costUnits.equals(that.costUnits))
       && (this.incarcerateDeviceType == null ? that.incarcerateDeviceType == null : this.incarcerateDeviceType.equals(that.incarcerateDeviceType))
       && (this.incarcerateDeviceId == null ? that.incarcerateDeviceId == null : this.incarcerateDeviceId.equals(that.incarcerateDeviceId))
       && (this.incarcerateLanguage == null ? that.incarcerateLanguage == null : this.incarcerateLanguage.equals(that.incarcerateLanguage))
       && (this.billingContractId == null ? that.billingContractId == null : this.billingContractId.equals(that.billingContractId))
       && this._version == that._version
       && (this._deleted == null ? that._deleted == null : this._deleted.equals(that._deleted))
       && this._lastChangedAt == that._lastChangedAt
       && this.updatedAt.equals(that.updatedAt)
       && (this.attachment == null ? that.attachment == null : this.attachment.equals(that.attachment));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is stored before the flag is set. Since both are volatile, a thread that reads the
    // flag as true also sees the stored hash; setting the flag first could let another thread
    // return 0.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003, with int overflow wrapping, and then XORs in one field's
      // hash, so field order matters. The first step gives 1 * 1000003 = 1000003, which is XORed
      // with the hash of __typename. Every field compared in equals feeds in here, which keeps the
      // hashes of equal objects equal.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= createdAt.hashCode();
      h *= 1000003;
      h ^= incarcerateId.hashCode();
      h *= 1000003;
      h ^= contactId.hashCode();
      h *= 1000003;
      h ^= msgContent.hashCode();
      h *= 1000003;
      h ^= msgStatus.hashCode();
      h *= 1000003;
      h ^= sender.hashCode();
      h *= 1000003;
      // A null optional field contributes 0, so null and a value whose hash is 0 mix in the same
      // way.
      h ^= (statusReason == null) ? 0 : statusReason.hashCode();
      h *= 1000003;
      h ^= consumerDataId.hashCode();
      h *= 1000003;
      h ^= accountId.hashCode();
      h *= 1000003;
      h ^= (contactDeviceType == null) ? 0 : contactDeviceType.hashCode();
      h *= 1000003;
      h ^= (contactLanguage == null) ? 0 : contactLanguage.hashCode();
      h *= 1000003;
      h ^= (msgType == null) ? 0 : msgType.hashCode();
      h *= 1000003;
      h ^= (costUnits == null) ? 0 : costUnits.hashCode();
      h *= 1000003;
      h ^= (incarcerateDeviceType == null) ? 0 : incarcerateDeviceType.hashCode();
      h *= 1000003;
      h ^= (incarcerateDeviceId == null) ? 0 : incarcerateDeviceId.hashCode();
      h *= 1000003;
      h ^= (incarcerateLanguage == null) ? 0 : incarcerateLanguage.hashCode();
      h *= 1000003;
      h ^= (billingContractId == null) ? 0 : billingContractId.hashCode();
      h *= 1000003;
      // _version is already an int and is XORed in as is.
      h ^= _version;
      h *= 1000003;
      h ^= (_deleted == null) ? 0 : _deleted.hashCode();
      h *= 1000003;
      // Only the low 32 bits of the timestamp take part in the hash.
      h ^= _lastChangedAt;
      h *= 1000003;
      h ^= updatedAt.hashCode();
      h *= 1000003;
      h ^= (attachment == null) ? 0 : attachment.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Cache for toString; null until the first call.
   */
  private volatile String $toString;

  private volatile int $hashCode;

  /**
   * False until hashCode first finishes. It guards $hashCode because a computed hash of 0 can't be
   * told apart from one not yet computed.
   */
  private volatile boolean $hashCodeMemoized;

  /**
   * Turns a ResponseReader positioned on a TextMessage object into an instance. Each Mapper holds
   * one Attachment.Mapper and reuses it for every attachment it reads.
   */
  public static final class Mapper implements ResponseFieldMapper {
    final Attachment.Mapper attachmentFieldMapper = new Attachment.Mapper();

    @Override
    public TextMessage map(ResponseReader reader) {
      // Inside this class, $responseFields names TextMessage's array, not Attachment's, so these
      // indices match the outer marshaller.
      final String __typename = reader.readString($responseFields[0]);
      final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final String createdAt = reader.readString($responseFields[2]);
      final String incarcerateId = reader.readString($responseFields[3]);
      final String contactId = reader.readString($responseFields[4]);
      final String msgContent = reader.readString($responseFields[5]);
      // The string is converted to the enum only when present. Status.valueOf throws
      // IllegalArgumentException for a name that matches no constant, and a missing value passes
      // null on to the constructor's check.
      final String msgStatusValue = reader.readString($responseFields[6]);
      final Status msgStatus = msgStatusValue != null ? Status.valueOf(msgStatusValue) : null;
      final String senderValue = reader.readString($responseFields[7]);
      final Sender sender = senderValue != null ? Sender.valueOf(senderValue) : null;
      final String statusReason = reader.readString($responseFields[8]);
      final String consumerDataId = reader.readString($responseFields[9]);
      final String accountId = reader.readString($responseFields[10]);
      final String contactDeviceType = reader.readString($responseFields[11]);
      final String contactLanguage = reader.readString($responseFields[12]);
      // msgType stays a string here and is converted to MsgType inside the constructor call below,
      // where null stays null.
      final String msgType = reader.readString($responseFields[13]);
      final Integer costUnits = reader.readInt($responseFields[14]);
      final String incarcerateDeviceType = reader.readString($responseFields[15]);
      final String incarcerateDeviceId = reader.readString($responseFields[16]);
      final String incarcerateLanguage = reader.readString($responseFields[17]);
      final String billingContractId = reader.readString($responseFields[18]);
      final int _version = reader.readInt($responseFields[19]);
      final Boolean _deleted = reader.readBoolean($responseFields[20]);
      // Unboxing a null result or casting a non-Long result throws here, before the constructor
      // runs.
      final long _lastChangedAt = (Long) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[21]);
      final String updatedAt = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[22]);
      // The object reader delegates to the shared attachmentFieldMapper, which reads with
      // Attachment's own field array.
      final Attachment attachment = (Attachment) reader.readObject($responseFields[23], new ResponseReader.ObjectReader() {
        @Override
        public Attachment read(ResponseReader reader) {
          return attachmentFieldMapper.map(reader);
        }
      });
      // Argument order must follow the constructor's parameter list. Many neighbouring parameters
      // are Strings, so a swap would still compile and put values in the wrong fields.
      return new TextMessage(__typename, id, createdAt, incarcerateId, contactId, msgContent, msgStatus, sender, statusReason, consumerDataId, accountId, contactDeviceType, contactLanguage, msgType != null ? MsgType.valueOf(msgType) : null, costUnits, incarcerateDeviceType, incarcerateDeviceId, incarcerateLanguage, billingContractId, _version, _deleted, _lastChangedAt, updatedAt, attachment);
    }
  }

  /**
   * The optional nested object of a TextMessage. It has its own field array, marshaller, mapper
   * and caching, built the same way as in the outer class.
   */
  public static class Attachment {
    /**
     * Within Attachment and its nested Mapper, $responseFields resolves to this five-entry array
     * and hides the outer one. Its indices 0 to 4 are the ones marshal and map use here.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forString("s3Key", "s3Key", null, true, Collections.emptyList()),
        ResponseField.forString("thumbnailS3Key", "thumbnailS3Key", null, true, Collections.emptyList()),
        ResponseField.forString("displayName", "displayName", null, true, Collections.emptyList()),
        ResponseField.forString("id", "id", null, false, Collections.emptyList())
    };

    final String __typename;

    final String s3Key;

    final String thumbnailS3Key;

    final String displayName;

    final String id;

    /**
     * Follows the same rule as the outer constructor: the two required fields go through Utils.checkNotNull and
     * the optional ones are stored as given.
     */
    public Attachment(String __typename, String s3Key,
        String thumbnailS3Key, String displayName, String id) {
      this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
      this.s3Key = s3Key;
      this.thumbnailS3Key = thumbnailS3Key;
      this.displayName = displayName;
      this.id = (String) Utils.checkNotNull(id, "id == null");
    }

    public String s3Key() {
      return this.s3Key;
    }

    public String thumbnailS3Key() {
      return this.thumbnailS3Key;
    }

    /**
     * Writes all five fields as plain strings in array order, and null optional fields are written
     * as null.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], s3Key);
          writer.writeString($responseFields[2], thumbnailS3Key);
          writer.writeString($responseFields[3], displayName);
          writer.writeString($responseFields[4], id);
        }
      };
    }

    @Override
    public String toString() {
      // Uses the same build-once caching as the outer toString, with the same harmless race.
      if ($toString == null) {
        $toString = "Attachment{"
          + "__typename=" + __typename + ", "
          + "s3Key=" + s3Key + ", "
          + "thumbnailS3Key=" + thumbnailS3Key + ", "
          + "displayName=" + displayName + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Only __typename and id are compared without a null check, since the constructor requires
      // them.
      if (o instanceof Attachment) {
        Attachment that = (Attachment) o;
        return this.__typename.equals(that.__typename)
         && (this.s3Key == null ? that.s3Key == null : this.s3Key.equals(that.s3Key))
         && (this.thumbnailS3Key == null ? that.thumbnailS3Key == null : this.thumbnailS3Key.equals(that.thumbnailS3Key))
         && (this.displayName == null ? that.displayName == null : this.displayName.equals(that.displayName))
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same scheme as the outer hashCode over five fields. h becomes 1 * 1000003, is
      // XORed with the hash of __typename, and then takes one multiply and one XOR per later
      // field.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (s3Key == null) ? 0 : s3Key.hashCode();
        h *= 1000003;
        h ^= (thumbnailS3Key == null) ? 0 : thumbnailS3Key.hashCode();
        h *= 1000003;
        h ^= (displayName == null) ? 0 : displayName.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        // The flag is set after $hashCode is stored, for the same visibility reason as in the
        // outer class.
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Holds no state, so one instance can serve any number of reads; the outer Mapper keeps one
     * for all its attachments.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Attachment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String s3Key = reader.readString($responseFields[1]);
        final String thumbnailS3Key = reader.readString($responseFields[2]);
        final String displayName = reader.readString($responseFields[3]);
        // id is read as a plain string here, unlike the outer id, which goes through a custom
        // type.
        final String id = reader.readString($responseFields[4]);
        // A missing __typename or id makes the constructor's null check fail, so the whole outer
        // map call fails with it.
        return new Attachment(__typename, s3Key, thumbnailS3Key, displayName, id);
      }
    }
  }
}
