/*
 * Holds one immutable ConsumerData fragment record and converts it to and from the Apollo response
 * format. The static $responseFields table fixes the position of each of the 31 fields. Mapper
 * reads the fields by those indexes into the constructor, and marshaller writes them back by the
 * same indexes, so the table, Mapper, constructor and marshal must stay in one order. Enum-typed
 * fields travel as strings: valueOf turns them into constants on read, and name() turns them back
 * on write. toString and hashCode build their result once and cache it in volatile fields, which
 * works because every data field is final.
 */
package com.calrilor.aws.fragment;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.calrilor.aws.type.AppCd;
import com.calrilor.aws.type.BlockType;
import com.calrilor.aws.type.CustomType;
import com.calrilor.aws.type.DataType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConsumerData {
  /**
   * The list is wrapped as unmodifiable, so adding to it throws UnsupportedOperationException; it
   * holds the one type name this fragment matches.
   */
  public static final List<String> POSSIBLE_TYPES = Collections
      .unmodifiableList(Arrays.asList("ConsumerData"));

  /**
   * The array position of each entry is the index used in marshal and Mapper.map; for example,
   * entry 14 is blockType, read by Mapper.map and written by marshal. Inserting or reordering an
   * entry shifts every later index, so all three places must change together. In each entry, the
   * false argument marks a field as required and true as optional. dataType, blockType and
   * ruleAddedBy are declared as plain strings even though their Java fields are enums.
   */
  static final ResponseField[] $responseFields = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
    ResponseField.forString("dataType", "dataType", null, false, Collections.emptyList()),
    ResponseField.forString("contactId", "contactId", null, true, Collections.emptyList()),
    ResponseField.forString("contactFirstNm", "contactFirstNm", null, true, Collections.emptyList()),
    ResponseField.forString("contactLastNm", "contactLastNm", null, true, Collections.emptyList()),
    ResponseField.forString("contactEmail", "contactEmail", null, true, Collections.emptyList()),
    ResponseField.forString("phoneNumber", "phoneNumber", null, true, Collections.emptyList()),
    ResponseField.forString("incarcerateId", "incarcerateId", null, true, Collections.emptyList()),
    ResponseField.forString("incarcerateFirstNm", "incarcerateFirstNm", null, true, Collections.emptyList()),
    ResponseField.forString("incarcerateLastNm", "incarcerateLastNm", null, true, Collections.emptyList()),
    ResponseField.forString("incarcerateAccountNum", "incarcerateAccountNum", null, true, Collections.emptyList()),
    ResponseField.forString("contractId", "contractId", null, true, Collections.emptyList()),
    ResponseField.forString("contractNm", "contractNm", null, true, Collections.emptyList()),
    ResponseField.forString("blockType", "blockType", null, true, Collections.emptyList()),
    ResponseField.forString("ruleAddedBy", "ruleAddedBy", null, true, Collections.emptyList()),
    ResponseField.forCustomType("ruleData", "ruleData", null, true, CustomType.AWSJSON, Collections.emptyList()),
    ResponseField.forInt("balance", "balance", null, true, Collections.emptyList()),
    ResponseField.forInt("billingBalance", "billingBalance", null, true, Collections.emptyList()),
    ResponseField.forString("billingContractId", "billingContractId", null, true, Collections.emptyList()),
    ResponseField.forString("siteId", "siteId", null, true, Collections.emptyList()),
    ResponseField.forString("accountId", "accountId", null, true, Collections.emptyList()),
    ResponseField.forBoolean("ctNewMsg", "ctNewMsg", null, true, Collections.emptyList()),
    ResponseField.forCustomType("ctlastMsgTs", "ctlastMsgTs", null, true, CustomType.AWSDATETIME, Collections.emptyList()),
    ResponseField.forCustomType("inlastMsgTs", "inlastMsgTs", null, true, CustomType.AWSDATETIME, Collections.emptyList()),
    ResponseField.forBoolean("inNewMsg", "inNewMsg", null, true, Collections.emptyList()),
    ResponseField.forInt("_version", "_version", null, false, Collections.emptyList()),
    ResponseField.forBoolean("_deleted", "_deleted", null, true, Collections.emptyList()),
    ResponseField.forCustomType("_lastChangedAt", "_lastChangedAt", null, false, CustomType.AWSTIMESTAMP, Collections.emptyList()),
    ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
    ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.AWSDATETIME, Collections.emptyList())
  };

  /**
   * Required; compared and hashed without a null guard.
   */
  final String __typename;

  final String id;

  /**
   * Stored as an enum constant, but sent over the wire as its name() string.
   */
  final DataType dataType;

  final String contactId;

  final String contactFirstNm;

  final String contactLastNm;

  final String contactEmail;

  final String phoneNumber;

  final String incarcerateId;

  final String incarcerateFirstNm;

  final String incarcerateLastNm;

  final String incarcerateAccountNum;

  final String contractId;

  final String contractNm;

  final BlockType blockType;

  /**
   * Nullable enum; written as null when absent, not as a name.
   */
  final AppCd ruleAddedBy;

  /**
   * Text of an AWSJSON custom value, kept as a raw String and never parsed here.
   */
  final String ruleData;

  final Integer balance;

  final Integer billingBalance;

  final String billingContractId;

  final String siteId;

  final String accountId;

  final Boolean ctNewMsg;

  /**
   * The AWSDATETIME value is kept as its raw string form; no date parsing happens in this class.
   */
  final String ctlastMsgTs;

  final String inlastMsgTs;

  final Boolean inNewMsg;

  /**
   * Primitive, so a missing value cannot be stored; Mapper.map must unbox a non-null Integer to
   * reach the constructor.
   */
  final int _version;

  final Boolean _deleted;

  /**
   * AWSTIMESTAMP value held as a primitive long, so zero is the smallest default and null is
   * impossible.
   */
  final long _lastChangedAt;

  final String createdAt;

  final String updatedAt;

  /**
   * Null until the first toString call. If two threads race, both build an equal string, since
   * every field it reads is final.
   */
  private volatile String $toString;

  /**
   * Valid only once $hashCodeMemoized is true; hashCode writes this first and sets the flag
   * second.
   */
  private volatile int $hashCode;

  /**
   * Because both fields are volatile, a thread that reads true here also sees the $hashCode
   * written before it.
   */
  private volatile boolean $hashCodeMemoized;

  public ConsumerData(String __typename, String id,
      DataType dataType, String contactId, String contactFirstNm,
      String contactLastNm, String contactEmail,
      String phoneNumber, String incarcerateId,
      String incarcerateFirstNm, String incarcerateLastNm,
      String incarcerateAccountNum, String contractId,
      String contractNm, BlockType blockType, AppCd ruleAddedBy,
      String ruleData, Integer balance, Integer billingBalance,
      String billingContractId, String siteId, String accountId,
      Boolean ctNewMsg, String ctlastMsgTs, String inlastMsgTs,
      Boolean inNewMsg, int _version, Boolean _deleted, long _lastChangedAt,
      String createdAt, String updatedAt) {
    // Only __typename, id, dataType, createdAt and updatedAt go through Utils.checkNotNull. These are the
    // object fields that equals, hashCode and marshal dereference without a null guard. _version
    // and _lastChangedAt are primitives and have no null state.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.id = Utils.checkNotNull(id, "id == null");
    this.dataType = Utils.checkNotNull(dataType, "dataType == null");
    // The optional fields are stored exactly as given, null included; equals, hashCode and marshal
    // each handle their null case.
    this.contactId = contactId;
    this.contactFirstNm = contactFirstNm;
    this.contactLastNm = contactLastNm;
    this.contactEmail = contactEmail;
    this.phoneNumber = phoneNumber;
    this.incarcerateId = incarcerateId;
    this.incarcerateFirstNm = incarcerateFirstNm;
    this.incarcerateLastNm = incarcerateLastNm;
    this.incarcerateAccountNum = incarcerateAccountNum;
    this.contractId = contractId;
    this.contractNm = contractNm;
    this.blockType = blockType;
    this.ruleAddedBy = ruleAddedBy;
    this.ruleData = ruleData;
    this.balance = balance;
    this.billingBalance = billingBalance;
    this.billingContractId = billingContractId;
    this.siteId = siteId;
    this.accountId = accountId;
    this.ctNewMsg = ctNewMsg;
    this.ctlastMsgTs = ctlastMsgTs;
    this.inlastMsgTs = inlastMsgTs;
    this.inNewMsg = inNewMsg;
    // The primitives are copied as they are, so a zero version or timestamp is accepted like any
    // other value.
    this._version = _version;
    this._deleted = _deleted;
    this._lastChangedAt = _lastChangedAt;
    // The timestamps are checked last, so a null __typename is reported before a null createdAt
    // when both are missing.
    this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
    this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
  }

  public String id() {
    return id;
  }

  public DataType dataType() {
    return dataType;
  }

  public String contactId() {
    return contactId;
  }

  public String incarcerateId() {
    return incarcerateId;
  }

  public String incarcerateFirstNm() {
    return incarcerateFirstNm;
  }

  public String incarcerateLastNm() {
    return incarcerateLastNm;
  }

  public String incarcerateAccountNum() {
    return incarcerateAccountNum;
  }

  public String contractId() {
    return contractId;
  }

  public String contractNm() {
    return contractNm;
  }

  public BlockType blockType() {
    return blockType;
  }

  public AppCd ruleAddedBy() {
    return ruleAddedBy;
  }

  public Integer balance() {
    return balance;
  }

  public String billingContractId() {
    return billingContractId;
  }

  public String siteId() {
    return siteId;
  }

  public String accountId() {
    return accountId;
  }

  public Boolean ctNewMsg() {
    return ctNewMsg;
  }

  public String ctlastMsgTs() {
    return ctlastMsgTs;
  }

  /**
   * A new marshaller is returned on each call; it reads this object's final fields when marshal
   * runs, not when the marshaller is created.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        // Fields are written in $responseFields index order, 0 through 30, matching the order in
        // which Mapper.map reads them.
        writer.writeString($responseFields[0], __typename);
        // id goes through writeCustom because its table entry is a CustomTypeField for
        // CustomType.ID; the cast fails if the entry type changes.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        // No null guard here, unlike blockType and ruleAddedBy below. This relies on dataType
        // having gone through Utils.checkNotNull in the constructor.
        writer.writeString($responseFields[2], dataType.name());
        writer.writeString($responseFields[3], contactId);
        writer.writeString($responseFields[4], contactFirstNm);
        writer.writeString($responseFields[5], contactLastNm);
        writer.writeString($responseFields[6], contactEmail);
        writer.writeString($responseFields[7], phoneNumber);
        writer.writeString($responseFields[8], incarcerateId);
        writer.writeString($responseFields[9], incarcerateFirstNm);
        writer.writeString($responseFields[10], incarcerateLastNm);
        writer.writeString($responseFields[11], incarcerateAccountNum);
        writer.writeString($responseFields[12], contractId);
        writer.writeString($responseFields[13], contractNm);
        // A null enum is written as null and is never passed to name(), so optional enum fields
        // stay absent on output.
        writer.writeString($responseFields[14], blockType != null ? blockType.name() : null);
        writer.writeString($responseFields[15], ruleAddedBy != null ? ruleAddedBy.name() : null);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[16], ruleData);
        // Integer values pass through as objects, so a null balance is written as null rather than
        // zero.
        writer.writeInt($responseFields[17], balance);
        writer.writeInt($responseFields[18], billingBalance);
        writer.writeString($responseFields[19], billingContractId);
        writer.writeString($responseFields[20], siteId);
        writer.writeString($responseFields[21], accountId);
        writer.writeBoolean($responseFields[22], ctNewMsg);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[23], ctlastMsgTs);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[24], inlastMsgTs);
        writer.writeBoolean($responseFields[25], inNewMsg);
        // _version is auto-boxed to Integer here and so is never null.
        writer.writeInt($responseFields[26], _version);
        writer.writeBoolean($responseFields[27], _deleted);
        // The long is boxed to a Long and handed to the AWSTIMESTAMP adapter.
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[28], _lastChangedAt);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[29], createdAt);
        writer.writeCustom((ResponseField.CustomTypeField) $responseFields[30], updatedAt);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built only on the first call and every later call returns the cached one.
    // Changing a field type would not invalidate it, because the fields are final.
    if ($toString == null) {
      $toString = "ConsumerData{"
        + "__typename=" + __typename + ", "
        + "id=" + id + ", "
        + "dataType=" + dataType + ", "
        + "contactId=" + contactId + ", "
        + "contactFirstNm=" + contactFirstNm + ", "
        + "contactLastNm=" + contactLastNm + ", "
        + "contactEmail=" + contactEmail + ", "
        + "phoneNumber=" + phoneNumber + ", "
        + "incarcerateId=" + incarcerateId + ", "
        + "incarcerateFirstNm=" + incarcerateFirstNm + ", "
        + "incarcerateLastNm=" + incarcerateLastNm + ", "
        + "incarcerateAccountNum=" + incarcerateAccountNum + ", "
        + "contractId=" + contractId + ", "
        + "contractNm=" + contractNm + ", "
        + "blockType=" + blockType + ", "
        + "ruleAddedBy=" + ruleAddedBy + ", "
        + "ruleData=" + ruleData + ", "
        + "balance=" + balance + ", "
        + "billingBalance=" + billingBalance + ", "
        + "billingContractId=" + billingContractId + ", "
        + "siteId=" + siteId + ", "
        + "accountId=" + accountId + ", "
        + "ctNewMsg=" + ctNewMsg + ", "
        + "ctlastMsgTs=" + ctlastMsgTs + ", "
        + "inlastMsgTs=" + inlastMsgTs + ", "
        + "inNewMsg=" + inNewMsg + ", "
        + "_version=" + _version + ", "
        + "_deleted=" + _deleted + ", "
        + "_lastChangedAt=" + _lastChangedAt + ", "
        + "createdAt=" + createdAt + ", "
        + "updatedAt=" + updatedAt
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    // The identity check skips the field-by-field comparison.
    if (o == this) {
      return true;
    }
    // instanceof is false for null, so equals(null) falls through to return false.
    if (o instanceof ConsumerData) {
      ConsumerData that = (ConsumerData) o;
      // Required object fields use equals directly because the constructor rejected null for them.
      // Optional fields treat two nulls as equal and a null against a value as unequal. Primitives
      // compare with ==. The cached $toString and $hashCode are not compared.
      return this.__typename.equals(that.__typename)
       && this.id.equals(that.id)
       && this.dataType.equals(that.dataType)
       && ((this.contactId == null) ? (that.contactId == null) : this.contactId.equals(that.contactId))
       && ((this.contactFirstNm == null) ? (that.contactFirstNm == null) : this.contactFirstNm.equals(that.contactFirstNm))
       && ((this.contactLastNm == null) ? (that.contactLastNm == null) : this.contactLastNm.equals(that.contactLastNm))
       && ((this.contactEmail == null) ? (that.contactEmail == null) : this.contactEmail.equals(that.contactEmail))
       && ((this.phoneNumber == null) ? (that.phoneNumber == null) : this.phoneNumber.equals(that.phoneNumber))
       && ((this.incarcerateId == null) ? (that.incarcerateId == null) : this.incarcerateId.equals(that.incarcerateId))
       && ((this.incarcerateFirstNm == null) ? (that.incarcerateFirstNm == null) : this.incarcerateFirstNm.equals(that.incarcerateFirstNm))
       && ((this.incarcerateLastNm == null) ? (that.incarcerateLastNm == null) : this.incarcerateLastNm.equals(that.incarcerateLastNm))
       && ((this.incarcerateAccountNum == null) ? (that.incarcerateAccountNum == null) : this.incarcerateAccountNum.equals(that.incarcerateAccountNum))
       && ((this.contractId == null) ? (that.contractId == null) : this.contractId.equals(that.contractId))
       && ((this.contractNm == null) ? (that.contractNm == null) : this.contractNm.equals(that.contractNm))
       && ((this.blockType == null) ? (that.blockType == null) : this.blockType.equals(that.blockType))
       && ((this.ruleAddedBy == null) ? (that.ruleAddedBy == null) : this.ruleAddedBy.equals(that.ruleAddedBy))
       && ((this.ruleData == null) ? (that.ruleData == null) : this.ruleData.equals(that.ruleData))
       && ((this.balance == null) ? (that.balance == null) : this.balance.equals(that.balance))
       && ((this.billingBalance == null) ? (that.billingBalance == null) : this.billingBalance.equals(that.billingBalance))
       && ((this.billingContractId == null) ? (that.billingContractId == null) : this.billingContractId.equals(that.billingContractId))
       && ((this.siteId == null) ? (that.siteId == null) : this.siteId.equals(that.siteId))
       && ((this.accountId == null) ? (that.accountId == null) : this.accountId.equals(that.accountId))
       && ((this.ctNewMsg == null) ? (that.ctNewMsg == null) : this.ctNewMsg.equals(that.ctNewMsg))
       && ((this.ctlastMsgTs == null) ? (that.ctlastMsgTs == null) : this.ctlastMsgTs.equals(that.ctlastMsgTs))
       && ((this.inlastMsgTs == null) ? (that.inlastMsgTs == null) : this.inlastMsgTs.equals(that.inlastMsgTs))
       && ((this.inNewMsg == null) ? (that.inNewMsg == null) : this.inNewMsg.equals(that.inNewMsg))
       && this._version == that._version
       && ((this._deleted == null) ? (that._deleted == null) : this._deleted.equals(that._deleted))
       && this._lastChangedAt == that._lastChangedAt
       && this.createdAt.equals(that.createdAt)
       && this.updatedAt.equals(that.updatedAt);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored for later calls.
    if (!$hashCodeMemoized) {
      // Each step multiplies by 1000003 and then XORs in the next field's hash, with int overflow
      // wrapping silently. For example, after the first two steps h is 1000003 ^
      // __typename.hashCode(). A null optional field XORs in 0, so that step only multiplies.
      int h = 1;
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= id.hashCode();
      h *= 1000003;
      h ^= dataType.hashCode();
      h *= 1000003;
      // The null-to-0 mapping matches equals, where two nulls are equal, so equal objects get
      // equal hashes.
      h ^= (contactId == null) ? 0 : contactId.hashCode();
      h *= 1000003;
      h ^= (contactFirstNm == null) ? 0 : contactFirstNm.hashCode();
      h *= 1000003;
      h ^= (contactLastNm == null) ? 0 : contactLastNm.hashCode();
      h *= 1000003;
      h ^= (contactEmail == null) ? 0 : contactEmail.hashCode();
      h *= 1000003;
      h ^= (phoneNumber == null) ? 0 : phoneNumber.hashCode();
      h *= 1000003;
      h ^= (incarcerateId == null) ? 0 : incarcerateId.hashCode();
      h *= 1000003;
      h ^= (incarcerateFirstNm == null) ? 0 : incarcerateFirstNm.hashCode();
      h *= 1000003;
      h ^= (incarcerateLastNm == null) ? 0 : incarcerateLastNm.hashCode();
      h *= 1000003;
      h ^= (incarcerateAccountNum == null) ? 0 : incarcerateAccountNum.hashCode();
      h *= 1000003;
      h ^= (contractId == null) ? 0 : contractId.hashCode();
      h *= 1000003;
      h ^= (contractNm == null) ? 0 : contractNm.hashCode();
      h *= 1000003;
      h ^= (blockType == null) ? 0 : blockType.hashCode();
      h *= 1000003;
      h ^= (ruleAddedBy == null) ? 0 : ruleAddedBy.hashCode();
      h *= 1000003;
      h ^= (ruleData == null) ? 0 : ruleData.hashCode();
      h *= 1000003;
      h ^= (balance == null) ? 0 : balance.hashCode();
      h *= 1000003;
      h ^= (billingBalance == null) ? 0 : billingBalance.hashCode();
      h *= 1000003;
      h ^= (billingContractId == null) ? 0 : billingContractId.hashCode();
      h *= 1000003;
      h ^= (siteId == null) ? 0 : siteId.hashCode();
      h *= 1000003;
      h ^= (accountId == null) ? 0 : accountId.hashCode();
      h *= 1000003;
      h ^= (ctNewMsg == null) ? 0 : ctNewMsg.hashCode();
      h *= 1000003;
      h ^= (ctlastMsgTs == null) ? 0 : ctlastMsgTs.hashCode();
      h *= 1000003;
      h ^= (inlastMsgTs == null) ? 0 : inlastMsgTs.hashCode();
      h *= 1000003;
      h ^= (inNewMsg == null) ? 0 : inNewMsg.hashCode();
      h *= 1000003;
      // The int is XORed in directly, with no hashCode call.
      h ^= _version;
      h *= 1000003;
      h ^= (_deleted == null) ? 0 : _deleted.hashCode();
      h *= 1000003;
      // only the low 32 bits of the timestamp take part
      h ^= _lastChangedAt;
      h *= 1000003;
      h ^= createdAt.hashCode();
      h *= 1000003;
      h ^= updatedAt.hashCode();
      // The value is stored before the flag is set; reversing the two lines would let another
      // thread see the flag with a stale hash.
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  /**
   * Mapper.map builds a ConsumerData from a response by reading each table entry in index order.
   * It is the reverse of marshal, so a record written by marshal and read back here gives an equal
   * object.
   */
  public static final class Mapper implements ResponseFieldMapper<ConsumerData> {
    @Override
    public ConsumerData map(ResponseReader reader) {
      // A missing __typename comes back as null here and is then rejected by checkNotNull in the
      // constructor.
      final String __typename = reader.readString($responseFields[0]);
      // The custom-type read returns the value typed to match the variable it is assigned to, here
      // String.
      final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
      final DataType dataType;
      String dataTypeStr = reader.readString($responseFields[2]);
      // A missing dataType maps to null here, even though the constructor passes dataType through
      // Utils.checkNotNull. A name with no matching DataType constant makes valueOf throw
      // IllegalArgumentException, and the whole map call fails with it.
      dataType = dataTypeStr != null ? DataType.valueOf(dataTypeStr) : null;
      // Every optional string read keeps null as null; no defaults are filled in.
      final String contactId = reader.readString($responseFields[3]);
      final String contactFirstNm = reader.readString($responseFields[4]);
      final String contactLastNm = reader.readString($responseFields[5]);
      final String contactEmail = reader.readString($responseFields[6]);
      final String phoneNumber = reader.readString($responseFields[7]);
      final String incarcerateId = reader.readString($responseFields[8]);
      final String incarcerateFirstNm = reader.readString($responseFields[9]);
      final String incarcerateLastNm = reader.readString($responseFields[10]);
      final String incarcerateAccountNum = reader.readString($responseFields[11]);
      final String contractId = reader.readString($responseFields[12]);
      final String contractNm = reader.readString($responseFields[13]);
      final BlockType blockType;
      String blockTypeStr = reader.readString($responseFields[14]);
      // An absent blockType stays null and is accepted by the constructor. An unknown name makes
      // valueOf throw, as it does for dataType.
      blockType = blockTypeStr != null ? BlockType.valueOf(blockTypeStr) : null;
      final AppCd ruleAddedBy;
      String ruleAddedByStr = reader.readString($responseFields[15]);
      // The same null-or-valueOf rule applies to AppCd.
      ruleAddedBy = ruleAddedByStr != null ? AppCd.valueOf(ruleAddedByStr) : null;
      final String ruleData = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[16]);
      // readInt returns a nullable Integer, which is kept as is for the optional balances.
      final Integer balance = reader.readInt($responseFields[17]);
      final Integer billingBalance = reader.readInt($responseFields[18]);
      final String billingContractId = reader.readString($responseFields[19]);
      final String siteId = reader.readString($responseFields[20]);
      final String accountId = reader.readString($responseFields[21]);
      final Boolean ctNewMsg = reader.readBoolean($responseFields[22]);
      final String ctlastMsgTs = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[23]);
      final String inlastMsgTs = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[24]);
      final Boolean inNewMsg = reader.readBoolean($responseFields[25]);
      // Unlike balance, _version is declared int, so a null returned by readInt throws
      // NullPointerException when unboxed, before the constructor runs.
      final int _version = reader.readInt($responseFields[26]);
      final Boolean _deleted = reader.readBoolean($responseFields[27]);
      // reader.readCustomType is assigned to both String and long in this method, so its result is generic.
      // Here it is unboxed, which means a null value throws NullPointerException before the
      // constructor is reached.
      final long _lastChangedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[28]);
      // createdAt and updatedAt are read as raw strings and must be non-null to pass the
      // constructor checks.
      final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[29]);
      final String updatedAt = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[30]);
      // Arguments must follow the constructor's parameter order exactly. Most of them are Strings,
      // so swapping two adjacent String arguments still compiles and silently stores each value in
      // the wrong field.
      return new ConsumerData(__typename, id, dataType, contactId, contactFirstNm, contactLastNm, contactEmail, phoneNumber, incarcerateId, incarcerateFirstNm, incarcerateLastNm, incarcerateAccountNum, contractId, contractNm, blockType, ruleAddedBy, ruleData, balance, billingBalance, billingContractId, siteId, accountId, ctNewMsg, ctlastMsgTs, inlastMsgTs, inNewMsg, _version, _deleted, _lastChangedAt, createdAt, updatedAt);
    }
  }
}
