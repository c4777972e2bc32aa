package com.calrilor.aws.type;

import D0.b_2;
import D0.c_2;
import D0.d_2;
import D0.e_2;

import F0.g_2;

/**
 * Input object with many optional keys; only dataType is held without a b_2 wrapper and written on
 * every marshal.
 */
public final class CreateConsumerDataInput implements e_2 {
  private final b_2 id;

  private final DataType dataType;

  private final b_2 contactId;

  private final b_2 contactFirstNm;

  private final b_2 contactLastNm;

  private final b_2 contactEmail;

  private final b_2 phoneNumber;

  private final b_2 incarcerateId;

  private final b_2 incarcerateFirstNm;

  private final b_2 incarcerateLastNm;

  private final b_2 incarcerateAccountNum;

  private final b_2 contractId;

  private final b_2 contractNm;

  private final b_2 blockType;

  private final b_2 ruleAddedBy;

  private final b_2 ruleData;

  private final b_2 balance;

  private final b_2 billingBalance;

  private final b_2 billingContractId;

  private final b_2 siteId;

  private final b_2 accountId;

  private final b_2 ctNewMsg;

  private final b_2 ctlastMsgTs;

  private final b_2 inlastMsgTs;

  private final b_2 inNewMsg;

  private final b_2 inmateId;

  private final b_2 _version;

  /**
   * Positional, and most parameters share type b_2, so swapping two in build() still compiles but
   * writes values under the wrong keys. Keep this order in step with build().
   */
  CreateConsumerDataInput(b_2 id2, DataType dataType2, b_2 contactId2, b_2 contactFirstName,
      b_2 contactLastName, b_2 contactEmail2, b_2 phoneNumber2, b_2 incarId, b_2 incarFirstName,
      b_2 incarLastName, b_2 incarAccountNumber, b_2 contractId2, b_2 contractName,
      b_2 blockType2, b_2 ruleAddedBy2, b_2 ruleDescription, b_2 balance2, b_2 billingBalance2,
      b_2 billingContractId2, b_2 siteId2, b_2 accountId2, b_2 ctNewMsg2, b_2 ctlastMsgTs2,
      b_2 inlastMsgTs2, b_2 inNewMsg2, b_2 inmateId2, b_2 _version2) {
    this.id = id2;
    this.dataType = dataType2;
    this.contactId = contactId2;
    this.contactFirstNm = contactFirstName;
    this.contactLastNm = contactLastName;
    this.contactEmail = contactEmail2;
    this.phoneNumber = phoneNumber2;
    this.incarcerateId = incarId;
    this.incarcerateFirstNm = incarFirstName;
    this.incarcerateLastNm = incarLastName;
    this.incarcerateAccountNum = incarAccountNumber;
    this.contractId = contractId2;
    this.contractNm = contractName;
    this.blockType = blockType2;
    this.ruleAddedBy = ruleAddedBy2;
    this.ruleData = ruleDescription;
    this.balance = balance2;
    this.billingBalance = billingBalance2;
    this.billingContractId = billingContractId2;
    this.siteId = siteId2;
    this.accountId = accountId2;
    this.ctNewMsg = ctNewMsg2;
    this.ctlastMsgTs = ctlastMsgTs2;
    this.inlastMsgTs = inlastMsgTs2;
    this.inNewMsg = inNewMsg2;
    this.inmateId = inmateId2;
    this._version = _version2;
  }

  @Override
  public c_2 marshaller() {
    return new c_2() {
      @Override
      public void marshal(d_2 writer) {
        // Each b_2 field is written only when its b flag is true; otherwise the key is left out
        // rather than written. The key strings are the output names, and renaming a Java field
        // does not change them.
        if (CreateConsumerDataInput.this.id.b)
          writer.c("id", (String)CreateConsumerDataInput.this.id.a); 
        // Written unconditionally. name() on a null dataType would throw NullPointerException
        // here, which is why build() passes it to g_2.b with the message "dataType == null".
        writer.c("dataType", CreateConsumerDataInput.this.dataType.name());
        if (CreateConsumerDataInput.this.contactId.b)
          writer.c("contactId", (String)CreateConsumerDataInput.this.contactId.a); 
        if (CreateConsumerDataInput.this.contactFirstNm.b)
          writer.c("contactFirstNm", (String)CreateConsumerDataInput.this.contactFirstNm.a); 
        if (CreateConsumerDataInput.this.contactLastNm.b)
          writer.c("contactLastNm", (String)CreateConsumerDataInput.this.contactLastNm.a); 
        if (CreateConsumerDataInput.this.contactEmail.b)
          writer.c("contactEmail", (String)CreateConsumerDataInput.this.contactEmail.a); 
        if (CreateConsumerDataInput.this.phoneNumber.b)
          writer.c("phoneNumber", (String)CreateConsumerDataInput.this.phoneNumber.a); 
        if (CreateConsumerDataInput.this.incarcerateId.b)
          writer.c("incarcerateId", (String)CreateConsumerDataInput.this.incarcerateId.a); 
        if (CreateConsumerDataInput.this.incarcerateFirstNm.b)
          writer.c("incarcerateFirstNm", (String)CreateConsumerDataInput.this.incarcerateFirstNm.a); 
        if (CreateConsumerDataInput.this.incarcerateLastNm.b)
          writer.c("incarcerateLastNm", (String)CreateConsumerDataInput.this.incarcerateLastNm.a); 
        if (CreateConsumerDataInput.this.incarcerateAccountNum.b)
          writer.c("incarcerateAccountNum", (String)CreateConsumerDataInput.this.incarcerateAccountNum.a); 
        if (CreateConsumerDataInput.this.contractId.b)
          writer.c("contractId", (String)CreateConsumerDataInput.this.contractId.a); 
        if (CreateConsumerDataInput.this.contractNm.b)
          writer.c("contractNm", (String)CreateConsumerDataInput.this.contractNm.a); 
        // The a field must hold a BlockType. When b is true and a is null, the blockType key is
        // still written, with a null value.
        if (CreateConsumerDataInput.this.blockType.b)
          writer.c("blockType", (CreateConsumerDataInput.this.blockType.a != null) ? ((BlockType)CreateConsumerDataInput.this.blockType.a).name() : null); 
        // Same rule as blockType, with the AppCd set through ruleAddedBy(AppCd).
        if (CreateConsumerDataInput.this.ruleAddedBy.b)
          writer.c("ruleAddedBy", (CreateConsumerDataInput.this.ruleAddedBy.a != null) ? ((AppCd)CreateConsumerDataInput.this.ruleAddedBy.a).name() : null); 
        if (CreateConsumerDataInput.this.ruleData.b)
          writer.c("ruleData", (String)CreateConsumerDataInput.this.ruleData.a); 
        // The casts set what each a field must hold: Integer for balance, billingBalance and
        // _version, Boolean for ctNewMsg and inNewMsg, String elsewhere. A different type throws
        // ClassCastException while marshalling, not at build time.
        if (CreateConsumerDataInput.this.balance.b)
          writer.a("balance", (Integer)CreateConsumerDataInput.this.balance.a); 
        if (CreateConsumerDataInput.this.billingBalance.b)
          writer.a("billingBalance", (Integer)CreateConsumerDataInput.this.billingBalance.a); 
        if (CreateConsumerDataInput.this.billingContractId.b)
          writer.c("billingContractId", (String)CreateConsumerDataInput.this.billingContractId.a); 
        if (CreateConsumerDataInput.this.siteId.b)
          writer.c("siteId", (String)CreateConsumerDataInput.this.siteId.a); 
        if (CreateConsumerDataInput.this.accountId.b)
          writer.c("accountId", (String)CreateConsumerDataInput.this.accountId.a); 
        if (CreateConsumerDataInput.this.ctNewMsg.b)
          writer.d("ctNewMsg", (Boolean)CreateConsumerDataInput.this.ctNewMsg.a); 
        if (CreateConsumerDataInput.this.ctlastMsgTs.b)
          writer.c("ctlastMsgTs", (String)CreateConsumerDataInput.this.ctlastMsgTs.a); 
        if (CreateConsumerDataInput.this.inlastMsgTs.b)
          writer.c("inlastMsgTs", (String)CreateConsumerDataInput.this.inlastMsgTs.a); 
        if (CreateConsumerDataInput.this.inNewMsg.b)
          writer.d("inNewMsg", (Boolean)CreateConsumerDataInput.this.inNewMsg.a); 
        if (CreateConsumerDataInput.this.inmateId.b)
          writer.c("inmateId", (String)CreateConsumerDataInput.this.inmateId.a); 
        if (CreateConsumerDataInput.this._version.b)
          writer.a("_version", (Integer)CreateConsumerDataInput.this._version.a); 
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Every wrapped field starts at b_2.a(); a setter replaces it with b_2.b(value), even when
     * value is null.
     */
    private b_2 id = b_2.a();

    /**
     * Plain field with no wrapper; it is the only field build() passes to g_2.b.
     */
    private DataType dataType;

    private b_2 contactId = b_2.a();

    private b_2 contactFirstNm = b_2.a();

    private b_2 contactLastNm = b_2.a();

    private b_2 contactEmail = b_2.a();

    private b_2 phoneNumber = b_2.a();

    private b_2 incarcerateId = b_2.a();

    private b_2 incarcerateFirstNm = b_2.a();

    private b_2 incarcerateLastNm = b_2.a();

    private b_2 incarcerateAccountNum = b_2.a();

    private b_2 contractId = b_2.a();

    private b_2 contractNm = b_2.a();

    private b_2 blockType = b_2.a();

    private b_2 ruleAddedBy = b_2.a();

    private b_2 ruleData = b_2.a();

    private b_2 balance = b_2.a();

    private b_2 billingBalance = b_2.a();

    private b_2 billingContractId = b_2.a();

    private b_2 siteId = b_2.a();

    private b_2 accountId = b_2.a();

    private b_2 ctNewMsg = b_2.a();

    private b_2 ctlastMsgTs = b_2.a();

    private b_2 inlastMsgTs = b_2.a();

    private b_2 inNewMsg = b_2.a();

    private b_2 inmateId = b_2.a();

    private b_2 _version = b_2.a();

    Builder() {}

    public Builder id(String id) {
      this.id = b_2.b(id);
      return this;
    }

    public Builder dataType(DataType dataType) {
      this.dataType = dataType;
      return this;
    }

    public Builder contactId(String contactId) {
      this.contactId = b_2.b(contactId);
      return this;
    }

    public Builder contactFirstNm(String contactTfirstName) {
      this.contactFirstNm = b_2.b(contactTfirstName);
      return this;
    }

    public Builder contactLastNm(String contactlastName) {
      this.contactLastNm = b_2.b(contactlastName);
      return this;
    }

    public Builder contactEmail(String contactEmail) {
      this.contactEmail = b_2.b(contactEmail);
      return this;
    }

    public Builder phoneNumber(String phoneNumber) {
      this.phoneNumber = b_2.b(phoneNumber);
      return this;
    }

    public Builder incarcerateId(String incarId) {
      this.incarcerateId = b_2.b(incarId);
      return this;
    }

    public Builder incarcerateFirstNm(String incarFirstName) {
      this.incarcerateFirstNm = b_2.b(incarFirstName);
      return this;
    }

    public Builder incarcerateLastNm(String incarLastName) {
      this.incarcerateLastNm = b_2.b(incarLastName);
      return this;
    }

    public Builder incarcerateAccountNum(String incarAccountNumber) {
      this.incarcerateAccountNum = b_2.b(incarAccountNumber);
      return this;
    }

    public Builder contractId(String contractId) {
      this.contractId = b_2.b(contractId);
      return this;
    }

    public Builder contractNm(String contractNm) {
      this.contractNm = b_2.b(contractNm);
      return this;
    }

    /**
     * Takes the AppCd enum rather than a String; the marshaller writes its name().
     */
    public Builder ruleAddedBy(AppCd ruleAddedBy) {
      this.ruleAddedBy = b_2.b(ruleAddedBy);
      return this;
    }

    public Builder siteId(String siteId) {
      this.siteId = b_2.b(siteId);
      return this;
    }

    public Builder accountId(String accountId) {
      this.accountId = b_2.b(accountId);
      return this;
    }

    public Builder billingContractId(String billingcontractId) {
      this.billingContractId = b_2.b(billingcontractId);
      return this;
    }

    /**
     * Wrapped as an Integer and marshalled through writer.a, like balance and billingBalance.
     */
    public Builder _version(Integer _version) {
      this._version = b_2.b(_version);
      return this;
    }

    /**
     * Only dataType goes through g_2.b; every other field may stay at its default. The argument
     * list must follow the constructor's parameter order exactly.
     */
    public CreateConsumerDataInput build() {
      g_2.b(this.dataType, "dataType == null");
      return new CreateConsumerDataInput(this.id, this.dataType, this.contactId, this.contactFirstNm, this.contactLastNm, this.contactEmail, this.phoneNumber, this.incarcerateId, this.incarcerateFirstNm, this.incarcerateLastNm, this.incarcerateAccountNum, this.contractId, this.contractNm, this.blockType, this.ruleAddedBy, this.ruleData, this.balance, this.billingBalance, this.billingContractId, this.siteId, this.accountId, this.ctNewMsg, this.ctlastMsgTs, this.inlastMsgTs, this.inNewMsg, this.inmateId, this._version);
    }
  }
}
