/*
 * Carries the state of one visit-scheduling flow as a mutable bean extending BaseHolder: inmate
 * identity, facility, chosen date and time slot, visitors, summaries and payment details. It holds
 * no logic of its own; each getter returns the stored reference and each setter replaces it, so
 * callers fill fields step by step and read them back later. No setter checks its argument or
 * keeps related fields in step, so keeping the holder consistent, and deciding the order fields
 * are filled in, rests with the callers.
 */
package com.calrilor.videoclient.domain.facility;

import com.calrilor.videoclient.domain.BaseHolder;
import com.calrilor.videoclient.domain.advanceconnect.AccountDetail;
import com.calrilor.videoclient.domain.agreements.CardOnFileDetail;
import com.calrilor.videoclient.domain.appointment.AdditionalVisitor;
import com.calrilor.videoclient.domain.appointment.AppointmentTime;
import com.calrilor.videoclient.domain.appointment.InmateRelationship;
import com.calrilor.videoclient.domain.appointment.PaymentAmount;
import com.calrilor.videoclient.domain.appointment.Promotion;
import com.calrilor.videoclient.domain.appointment.RateInfo;
import com.calrilor.videoclient.domain.appointment.SiteApprovalLevelConfig;
import com.calrilor.videoclient.domain.appointment.VisitSummary;
import com.calrilor.videoclient.domain.appointment.VisitorInfo;
import com.calrilor.videoclient.domain.enums.VisitType;
import com.calrilor.videoclient.domain.payment.CreditCardPaymentInfo;
import com.calrilor.videoclient.domain.payment.PaymentFeeMinMax;
import com.calrilor.videoclient.domain.payment.PaymentSummary;
import com.calrilor.videoclient.domain.payment.VideoCallPayment;
import com.calrilor.videoclient.domain.schedule.SVVAppointmentSave;
import com.calrilor.videoclient.domain.schedule.SVVInmateStatus;
import com.calrilor.videoclient.domain.schedule.SVVSite;

import java.util.Date;
import java.util.List;

public class ScheduleVisitHolder extends BaseHolder {

    /**
     * The name and number strings are stored apart from the inmate object below; setting one never
     * updates the other, so code that swaps the inmate must also set these if anything reads them.
     */
    private String inmateFirstname;
    private String inmateLastname;
    private String inmateNumber;
    private String locId;
    private InmateRelationship inmateRelationship;
    private SVVInmateStatus inmateStatus;
    private SVVSite facility;
    /**
     * The list of offered slots sits beside the single chosen slot in the next field; nothing here
     * checks that the chosen slot is one of the listed ones.
     */
    private List<AppointmentTime> appointmentTimes;
    private AppointmentTime appointmentTime;
    /**
     * A mutable Date kept by reference: the getter hands back the same instance, so a caller that
     * changes it changes the stored appointment date too.
     */
    private Date appointmentDate;
    private RateInfo appointmentDuration;
    /**
     * Primitive flags start false, unlike the object fields, which start null until a setter runs.
     */
    private boolean rescheduleAppointment;
    private List<AdditionalVisitor> additionalVisitors;
    private Inmate inmate;
    private VisitSummary visitSummary;
    private VisitorInfo visitorInfo;
    private String verbiageReferenceCode;
    private boolean wantsToSubscribe;
    private SVVAppointmentSave svvAppointmentSave;
    private SiteApprovalLevelConfig siteApprovalLevelConfig;
    private PaymentSummary paymentSummary;
    private Promotion promotion;
    private AccountDetail accountDetail;
    /**
     * The single fee range and the list of ranges are independent fields; picking an entry from
     * the list does not set this one.
     */
    private PaymentFeeMinMax paymentFeeMinMax;
    private List<PaymentFeeMinMax> paymentFeeMinMaxList;
    private List<CardOnFileDetail> cardOnFileDetailList;
    private CreditCardPaymentInfo creditCardPaymentInfo;
    private PaymentAmount paymentAmount;
    private VisitType visitType;
    /**
     * The underscore in the name carries into the accessors, so callers use getVisitor_location
     * and setVisitor_location.
     */
    private String visitor_location;
    /**
     * Starts at 0 until setMaxVisitor runs; the setter takes any int, negatives included, with no
     * bound check.
     */
    private int maxVisitor;
    private VideoCallPayment videoCallPayment;

    /**
     * Leaves every field at its default, so the holder is built up entirely through the setters.
     */
    public ScheduleVisitHolder() {
    }

    public AccountDetail getAccountDetail() {
        return accountDetail;
    }

    /**
     * Returns the stored list itself, not a copy: adding or removing visitors through it changes
     * this holder, and it is null until setAdditionalVisitors runs.
     */
    public List<AdditionalVisitor> getAdditionalVisitors() {
        return additionalVisitors;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public RateInfo getAppointmentDuration() {
        return appointmentDuration;
    }

    public AppointmentTime getAppointmentTime() {
        return appointmentTime;
    }

    public List<AppointmentTime> getAppointmentTimes() {
        return appointmentTimes;
    }

    public List<CardOnFileDetail> getCardOnFileDetailList() {
        return cardOnFileDetailList;
    }

    public CreditCardPaymentInfo getCreditCardPaymentInfo() {
        return creditCardPaymentInfo;
    }

    public SVVSite getFacility() {
        return facility;
    }

    public Inmate getInmate() {
        return inmate;
    }

    public String getInmateFirstname() {
        return inmateFirstname;
    }

    public String getInmateLastname() {
        return inmateLastname;
    }

    public String getInmateNumber() {
        return inmateNumber;
    }

    public InmateRelationship getInmateRelationship() {
        return inmateRelationship;
    }

    public SVVInmateStatus getInmateStatus() {
        return inmateStatus;
    }

    public String getLocId() {
        return locId;
    }

    public int getMaxVisitor() {
        return maxVisitor;
    }

    public PaymentAmount getPaymentAmount() {
        return paymentAmount;
    }

    public PaymentFeeMinMax getPaymentFeeMinMax() {
        return paymentFeeMinMax;
    }

    public List<PaymentFeeMinMax> getPaymentFeeMinMaxList() {
        return paymentFeeMinMaxList;
    }

    public PaymentSummary getPaymentSummary() {
        return paymentSummary;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public SiteApprovalLevelConfig getSiteApprovalLevelConfig() {
        return siteApprovalLevelConfig;
    }

    public SVVAppointmentSave getSvvAppointmentSave() {
        return svvAppointmentSave;
    }

    public String getVerbiageReferenceCode() {
        return verbiageReferenceCode;
    }

    public VideoCallPayment getVideoCallPayment() {
        return videoCallPayment;
    }

    public VisitSummary getVisitSummary() {
        return visitSummary;
    }

    public VisitType getVisitType() {
        return visitType;
    }

    public VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    public String getVisitor_location() {
        return visitor_location;
    }

    /**
     * Reads false until setRescheduleAppointment(true) is called; nothing in the holder flips it
     * on its own.
     */
    public boolean isRescheduleAppointment() {
        return rescheduleAppointment;
    }

    public boolean isWantsToSubscribe() {
        return wantsToSubscribe;
    }

    public void setAccountDetail(AccountDetail accountDetail) {
        this.accountDetail = accountDetail;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getAdditionalVisitors; null is accepted as well.
     */
    public void setAdditionalVisitors(List<AdditionalVisitor> additionalVisitors) {
        this.additionalVisitors = additionalVisitors;
    }

    /**
     * Stores the given Date instance rather than a copy, matching the getter above.
     */
    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentDuration(RateInfo appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }

    public void setAppointmentTime(AppointmentTime appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * Replacing the slot list leaves appointmentTime untouched, so a slot chosen earlier may not
     * appear in the new list.
     */
    public void setAppointmentTimes(List<AppointmentTime> appointmentTimes) {
        this.appointmentTimes = appointmentTimes;
    }

    public void setCardOnFileDetailList(List<CardOnFileDetail> cardOnFileDetailList) {
        this.cardOnFileDetailList = cardOnFileDetailList;
    }

    public void setCreditCardPaymentInfo(CreditCardPaymentInfo creditCardPaymentInfo) {
        this.creditCardPaymentInfo = creditCardPaymentInfo;
    }

    public void setFacility(SVVSite facility) {
        this.facility = facility;
    }

    /**
     * Sets only the inmate object; inmateFirstname, inmateLastname and inmateNumber keep whatever
     * values they already had.
     */
    public void setInmate(Inmate inmate) {
        this.inmate = inmate;
    }

    public void setInmateFirstname(String inmateFirstname) {
        this.inmateFirstname = inmateFirstname;
    }

    public void setInmateLastname(String inmateLastname) {
        this.inmateLastname = inmateLastname;
    }

    public void setInmateNumber(String inmateNumber) {
        this.inmateNumber = inmateNumber;
    }

    public void setInmateRelationship(InmateRelationship inmateRelationship) {
        this.inmateRelationship = inmateRelationship;
    }

    public void setInmateStatus(SVVInmateStatus inmateStatus) {
        this.inmateStatus = inmateStatus;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public void setMaxVisitor(int maxVisitor) {
        this.maxVisitor = maxVisitor;
    }

    public void setPaymentAmount(PaymentAmount paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentFeeMinMax(PaymentFeeMinMax paymentFeeMinMax) {
        this.paymentFeeMinMax = paymentFeeMinMax;
    }

    /**
     * Replaces the list reference only; paymentFeeMinMax keeps its previous value.
     */
    public void setPaymentFeeMinMaxList(List<PaymentFeeMinMax> paymentFeeMinMaxList) {
        this.paymentFeeMinMaxList = paymentFeeMinMaxList;
    }

    public void setPaymentSummary(PaymentSummary paymentSummary) {
        this.paymentSummary = paymentSummary;
    }

    public void setPromotion(Promotion promotion) {
        this.promotion = promotion;
    }

    public void setRescheduleAppointment(boolean rescheduleAppointment) {
        this.rescheduleAppointment = rescheduleAppointment;
    }

    public void setSiteApprovalLevelConfig(SiteApprovalLevelConfig siteApprovalLevelConfig) {
        this.siteApprovalLevelConfig = siteApprovalLevelConfig;
    }

    public void setSvvAppointmentSave(SVVAppointmentSave svvAppointmentSave) {
        this.svvAppointmentSave = svvAppointmentSave;
    }

    public void setVerbiageReferenceCode(String verbiageReferenceCode) {
        this.verbiageReferenceCode = verbiageReferenceCode;
    }

    public void setVideoCallPayment(VideoCallPayment videoCallPayment) {
        this.videoCallPayment = videoCallPayment;
    }

    public void setVisitSummary(VisitSummary visitSummary) {
        this.visitSummary = visitSummary;
    }

    public void setVisitType(VisitType visitType) {
        this.visitType = visitType;
    }

    public void setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
    }

    public void setVisitor_location(String visitor_location) {
        this.visitor_location = visitor_location;
    }

    /**
     * Default is false, like rescheduleAppointment; only this setter changes it.
     */
    public void setWantsToSubscribe(boolean wantsToSubscribe) {
        this.wantsToSubscribe = wantsToSubscribe;
    }
}
