/*
 * Collects the values of one GraphQL input object and serialises them through Apollo's
 * InputFieldWriter. Callers chain setters on a Builder, build() checks dataType and passes all
 * twenty-seven fields positionally to the constructor, and marshaller() returns a marshaller that
 * reads the built instance's final fields when the writer calls it. Each optional value sits in an
 * Input, which separates a value never set (absent, key omitted) from one set to null (defined,
 * key written with a null value). BlockType and AppCd values go out as their constant names, and
 * Integer and Boolean values go through writeInt and writeBoolean.
 */
package com.calrilor.aws.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;


/**
 * Input object with many optional keys; only dataType is held without an Input wrapper and written on
 * every marshal.
 */
public final class CreateConsumerDataInput implements InputType {
  /**
   * Holds a String or null once set; marshal writes it before dataType, so it is the first key
   * whenever it is defined.
   */
  private final Input id;

  /**
   * Has no absent state, because it is not wrapped: build() rejects null, and marshal always emits
   * dataType.name().
   */
  private final DataType dataType;

  private final Input contactId;

  private final Input contactFirstNm;

  private final Input contactLastNm;

  private final Input contactEmail;

  private final Input phoneNumber;

  private final Input incarcerateId;

  private final Input incarcerateFirstNm;

  private final Input incarcerateLastNm;

  private final Input incarcerateAccountNum;

  private final Input contractId;

  private final Input contractNm;

  /**
   * Holds a BlockType or null; marshal converts it with name(), so BO is written as the string
   * "BO".
   */
  private final Input blockType;

  /**
   * Holds an AppCd or null and is written by constant name like blockType, so SOMOBILE goes out as
   * "SOMOBILE".
   */
  private final Input ruleAddedBy;

  private final Input ruleData;

  /**
   * Holds an Integer or null and is written with writeInt, not as a string.
   */
  private final Input balance;

  private final Input billingBalance;

  private final Input billingContractId;

  private final Input siteId;

  private final Input accountId;

  /**
   * Holds a Boolean or null and is written with writeBoolean; inNewMsg works the same way.
   */
  private final Input ctNewMsg;

  private final Input ctlastMsgTs;

  private final Input inlastMsgTs;

  private final Input inNewMsg;

  private final Input inmateId;

  private final Input _version;

  /**
   * Positional, and most parameters share type Input, so swapping two in build() still compiles but
   * writes values under the wrong keys. Keep this order in step with build().
   */
  CreateConsumerDataInput(Input id, DataType dataType, Input contactId, Input contactFirstName,
      Input contactLastName, Input contactEmail, Input phoneNumber, Input incarId, Input incarFirstName,
      Input incarLastName, Input incarAccountNumber, Input contractId, Input contractName,
      Input blockType, Input ruleAddedBy, Input ruleDescription, Input balance, Input billingBalance,
      Input billingContractId, Input siteId, Input accountId, Input ctNewMsg, Input ctlastMsgTs,
      Input inlastMsgTs, Input inNewMsg, Input inmateId, Input _version) {
    // Several parameter names differ from the fields they fill (incarId, contactFirstName,
    // ruleDescription). The assignment targets, not the parameter names, decide which output key a
    // value ends up under.
    this.id = id;
    this.dataType = dataType;
    this.contactId = contactId;
    this.contactFirstNm = contactFirstName;
    this.contactLastNm = contactLastName;
    this.contactEmail = contactEmail;
    this.phoneNumber = phoneNumber;
    this.incarcerateId = incarId;
    this.incarcerateFirstNm = incarFirstName;
    this.incarcerateLastNm = incarLastName;
    this.incarcerateAccountNum = incarAccountNumber;
    this.contractId = contractId;
    this.contractNm = contractName;
    this.blockType = blockType;
    this.ruleAddedBy = ruleAddedBy;
    // ruleDescription is stored in ruleData and so goes out under the key "ruleData".
    this.ruleData = ruleDescription;
    this.balance = balance;
    this.billingBalance = billingBalance;
    this.billingContractId = billingContractId;
    this.siteId = siteId;
    this.accountId = accountId;
    this.ctNewMsg = ctNewMsg;
    this.ctlastMsgTs = ctlastMsgTs;
    this.inlastMsgTs = inlastMsgTs;
    this.inNewMsg = inNewMsg;
    this.inmateId = inmateId;
    this._version = _version;
  }

  /**
   * Each call builds a new anonymous marshaller bound to this instance. Because every field is
   * final, marshalling the same instance twice writes the same keys and values in the same order.
   */
  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        // Each Input field is written only when its defined flag is true; otherwise the key is left out
        // rather than written. The key strings are the output names, and renaming a Java field
        // does not change them.
        if (CreateConsumerDataInput.this.id.defined)
          writer.writeString("id", (String)CreateConsumerDataInput.this.id.value); 
        // Written unconditionally. name() on a null dataType would throw NullPointerException
        // here, which is why build() passes it to Utils.checkNotNull with the message "dataType == null".
        writer.writeString("dataType", CreateConsumerDataInput.this.dataType.name());
        // The (String) casts here and below rely on the Builder setters for these keys accepting
        // only String; a defined null value is passed straight to writeString.
        if (CreateConsumerDataInput.this.contactId.defined)
          writer.writeString("contactId", (String)CreateConsumerDataInput.this.contactId.value); 
        if (CreateConsumerDataInput.this.contactFirstNm.defined)
          writer.writeString("contactFirstNm", (String)CreateConsumerDataInput.this.contactFirstNm.value); 
        if (CreateConsumerDataInput.this.contactLastNm.defined)
          writer.writeString("contactLastNm", (String)CreateConsumerDataInput.this.contactLastNm.value); 
        if (CreateConsumerDataInput.this.contactEmail.defined)
          writer.writeString("contactEmail", (String)CreateConsumerDataInput.this.contactEmail.value); 
        if (CreateConsumerDataInput.this.phoneNumber.defined)
          writer.writeString("phoneNumber", (String)CreateConsumerDataInput.this.phoneNumber.value); 
        if (CreateConsumerDataInput.this.incarcerateId.defined)
          writer.writeString("incarcerateId", (String)CreateConsumerDataInput.this.incarcerateId.value); 
        if (CreateConsumerDataInput.this.incarcerateFirstNm.defined)
          writer.writeString("incarcerateFirstNm", (String)CreateConsumerDataInput.this.incarcerateFirstNm.value); 
        if (CreateConsumerDataInput.this.incarcerateLastNm.defined)
          writer.writeString("incarcerateLastNm", (String)CreateConsumerDataInput.this.incarcerateLastNm.value); 
        if (CreateConsumerDataInput.this.incarcerateAccountNum.defined)
          writer.writeString("incarcerateAccountNum", (String)CreateConsumerDataInput.this.incarcerateAccountNum.value); 
        if (CreateConsumerDataInput.this.contractId.defined)
          writer.writeString("contractId", (String)CreateConsumerDataInput.this.contractId.value); 
        if (CreateConsumerDataInput.this.contractNm.defined)
          writer.writeString("contractNm", (String)CreateConsumerDataInput.this.contractNm.value); 
        // The null check is needed because Input.fromNullable(null) gives a defined Input holding
        // null, and calling name() on that null would throw. blockType(null) writes "blockType"
        // with a null value, while never calling blockType() leaves the key out.
        if (CreateConsumerDataInput.this.blockType.defined)
          writer.writeString("blockType", (CreateConsumerDataInput.this.blockType.value != null) ? ((BlockType)CreateConsumerDataInput.this.blockType.value).name() : null); 
        // Follows the blockType pattern: ruleAddedBy(AppCd.TABLET) writes "TABLET",
        // ruleAddedBy(null) writes a null value, and no call leaves the key out.
        if (CreateConsumerDataInput.this.ruleAddedBy.defined)
          writer.writeString("ruleAddedBy", (CreateConsumerDataInput.this.ruleAddedBy.value != null) ? ((AppCd)CreateConsumerDataInput.this.ruleAddedBy.value).name() : null); 
        if (CreateConsumerDataInput.this.ruleData.defined)
          writer.writeString("ruleData", (String)CreateConsumerDataInput.this.ruleData.value); 
        // The cast is to Integer, not int, so a defined null balance reaches writeInt as null
        // instead of failing on unboxing.
        if (CreateConsumerDataInput.this.balance.defined)
          writer.writeInt("balance", (Integer)CreateConsumerDataInput.this.balance.value); 
        if (CreateConsumerDataInput.this.billingBalance.defined)
          writer.writeInt("billingBalance", (Integer)CreateConsumerDataInput.this.billingBalance.value); 
        if (CreateConsumerDataInput.this.billingContractId.defined)
          writer.writeString("billingContractId", (String)CreateConsumerDataInput.this.billingContractId.value); 
        if (CreateConsumerDataInput.this.siteId.defined)
          writer.writeString("siteId", (String)CreateConsumerDataInput.this.siteId.value); 
        if (CreateConsumerDataInput.this.accountId.defined)
          writer.writeString("accountId", (String)CreateConsumerDataInput.this.accountId.value); 
        // The Boolean cast, like the Integer ones, keeps a defined null from being unboxed.
        if (CreateConsumerDataInput.this.ctNewMsg.defined)
          writer.writeBoolean("ctNewMsg", (Boolean)CreateConsumerDataInput.this.ctNewMsg.value); 
        if (CreateConsumerDataInput.this.ctlastMsgTs.defined)
          writer.writeString("ctlastMsgTs", (String)CreateConsumerDataInput.this.ctlastMsgTs.value); 
        if (CreateConsumerDataInput.this.inlastMsgTs.defined)
          writer.writeString("inlastMsgTs", (String)CreateConsumerDataInput.this.inlastMsgTs.value); 
        if (CreateConsumerDataInput.this.inNewMsg.defined)
          writer.writeBoolean("inNewMsg", (Boolean)CreateConsumerDataInput.this.inNewMsg.value); 
        if (CreateConsumerDataInput.this.inmateId.defined)
          writer.writeString("inmateId", (String)CreateConsumerDataInput.this.inmateId.value); 
        // _version is the last key written; for example, _version(3) puts the integer 3 under
        // "_version".
        if (CreateConsumerDataInput.this._version.defined)
          writer.writeInt("_version", (Integer)CreateConsumerDataInput.this._version.value); 
      }
    };
  }

  /**
   * Every call returns a fresh Builder whose wrapped fields are all absent and whose dataType is
   * null, so nothing carries over between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters reassign fields rather than change them in place, so a setter called after build()
   * leaves instances already built unchanged. The same Builder can then be built again with the
   * new value.
   */
  public static final class Builder {
    /**
     * Every wrapped field starts at Input.absent(); a setter replaces it with Input.fromNullable(value), even when
     * value is null.
     */
    private Input id = Input.absent();

    /**
     * Plain field with no wrapper; it is the only field build() passes to Utils.checkNotNull.
     */
    private DataType dataType;

    private Input contactId = Input.absent();

    private Input contactFirstNm = Input.absent();

    private Input contactLastNm = Input.absent();

    private Input contactEmail = Input.absent();

    private Input phoneNumber = Input.absent();

    private Input incarcerateId = Input.absent();

    private Input incarcerateFirstNm = Input.absent();

    private Input incarcerateLastNm = Input.absent();

    private Input incarcerateAccountNum = Input.absent();

    private Input contractId = Input.absent();

    private Input contractNm = Input.absent();

    private Input blockType = Input.absent();

    private Input ruleAddedBy = Input.absent();

    private Input ruleData = Input.absent();

    private Input balance = Input.absent();

    private Input billingBalance = Input.absent();

    private Input billingContractId = Input.absent();

    private Input siteId = Input.absent();

    private Input accountId = Input.absent();

    private Input ctNewMsg = Input.absent();

    private Input ctlastMsgTs = Input.absent();

    private Input inlastMsgTs = Input.absent();

    private Input inNewMsg = Input.absent();

    private Input inmateId = Input.absent();

    private Input _version = Input.absent();

    /**
     * The constructor is package-private, so code outside this package gets a Builder through
     * builder().
     */
    Builder() {}

    /**
     * For example, id("c-1") makes the key "id" carry "c-1", and id(null) makes it carry null. A
     * later call replaces an earlier one, so only the last value is kept.
     */
    public Builder id(String id) {
      this.id = Input.fromNullable(id);
      return this;
    }

    /**
     * The value is stored as given, so a null here is not caught until build().
     */
    public Builder dataType(DataType dataType) {
      this.dataType = dataType;
      return this;
    }

    public Builder contactId(String contactId) {
      this.contactId = Input.fromNullable(contactId);
      return this;
    }

    /**
     * The parameter name does not matter: the value is stored as contactFirstNm and written under
     * "contactFirstNm".
     */
    public Builder contactFirstNm(String contactTfirstName) {
      this.contactFirstNm = Input.fromNullable(contactTfirstName);
      return this;
    }

    public Builder contactLastNm(String contactlastName) {
      this.contactLastNm = Input.fromNullable(contactlastName);
      return this;
    }

    public Builder contactEmail(String contactEmail) {
      this.contactEmail = Input.fromNullable(contactEmail);
      return this;
    }

    public Builder phoneNumber(String phoneNumber) {
      this.phoneNumber = Input.fromNullable(phoneNumber);
      return this;
    }

    public Builder incarcerateId(String incarId) {
      this.incarcerateId = Input.fromNullable(incarId);
      return this;
    }

    public Builder incarcerateFirstNm(String incarFirstName) {
      this.incarcerateFirstNm = Input.fromNullable(incarFirstName);
      return this;
    }

    public Builder incarcerateLastNm(String incarLastName) {
      this.incarcerateLastNm = Input.fromNullable(incarLastName);
      return this;
    }

    public Builder incarcerateAccountNum(String incarAccountNumber) {
      this.incarcerateAccountNum = Input.fromNullable(incarAccountNumber);
      return this;
    }

    public Builder contractId(String contractId) {
      this.contractId = Input.fromNullable(contractId);
      return this;
    }

    public Builder contractNm(String contractNm) {
      this.contractNm = Input.fromNullable(contractNm);
      return this;
    }

    /**
     * Setters can be called in any order, because marshal writes keys in its own fixed order.
     * Calling ruleAddedBy before blockType does not change the output.
     */
    public Builder ruleAddedBy(AppCd ruleAddedBy) {
      this.ruleAddedBy = Input.fromNullable(ruleAddedBy);
      return this;
    }

    public Builder blockType(BlockType blockType) {
      this.blockType = Input.fromNullable(blockType);
      return this;
    }

    public Builder ruleData(String ruleData) {
      this.ruleData = Input.fromNullable(ruleData);
      return this;
    }

    /**
     * The setter takes an Integer, matching the Integer cast and writeInt call in marshal.
     */
    public Builder balance(Integer balance) {
      this.balance = Input.fromNullable(balance);
      return this;
    }

    public Builder ctNewMsg(Boolean ctNewMsg) {
      this.ctNewMsg = Input.fromNullable(ctNewMsg);
      return this;
    }

    public Builder inNewMsg(Boolean inNewMsg) {
      this.inNewMsg = Input.fromNullable(inNewMsg);
      return this;
    }

    public Builder inmateId(String inmateId) {
      this.inmateId = Input.fromNullable(inmateId);
      return this;
    }

    public Builder siteId(String siteId) {
      this.siteId = Input.fromNullable(siteId);
      return this;
    }

    public Builder accountId(String accountId) {
      this.accountId = Input.fromNullable(accountId);
      return this;
    }

    public Builder billingContractId(String billingcontractId) {
      this.billingContractId = Input.fromNullable(billingcontractId);
      return this;
    }

    /**
     * Wrapped as an Integer and marshalled through writer.writeInt, like balance and billingBalance.
     */
    public Builder _version(Integer _version) {
      this._version = Input.fromNullable(_version);
      return this;
    }

    /**
     * Only dataType goes through Utils.checkNotNull; every other field may stay at its default. The argument
     * list must follow the constructor's parameter order exactly.
     */
    public CreateConsumerDataInput build() {
      // A missing dataType fails here with "dataType == null", before any instance exists, rather
      // than later when marshal calls name().
      Utils.checkNotNull(this.dataType, "dataType == null");
      // As an example of the ordering risk, exchanging this.contactFirstNm and this.contactLastNm
      // here would still compile, yet the first name would be written under "contactLastNm".
      return new CreateConsumerDataInput(this.id, this.dataType, this.contactId, this.contactFirstNm, this.contactLastNm, this.contactEmail, this.phoneNumber, this.incarcerateId, this.incarcerateFirstNm, this.incarcerateLastNm, this.incarcerateAccountNum, this.contractId, this.contractNm, this.blockType, this.ruleAddedBy, this.ruleData, this.balance, this.billingBalance, this.billingContractId, this.siteId, this.accountId, this.ctNewMsg, this.ctlastMsgTs, this.inlastMsgTs, this.inNewMsg, this.inmateId, this._version);
    }
  }
}
