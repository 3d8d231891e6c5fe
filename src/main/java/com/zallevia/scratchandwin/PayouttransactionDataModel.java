/*
 * Holds one payout's eight values as the strings parsed from the server's JSON, with nothing
 * converted or checked; the adapter reads them through the getters.
 */
package com.zallevia.scratchandwin;

public class PayouttransactionDataModel {
    String Date_;
    String Id;
    String Status;
    String amount;
    String attachmenturl;
    String mobileNumber;
    String paymentType;
    /**
     * The adapter compares this with "" to decide whether the message row is shown.
     */
    public String getMessage(){
        return message;
    }
    String message;

    /**
     * The argument order must match the call in PayOutTRansactions; the body assigns amount before
     * Status, but each value still goes to its own field.
     */
    public PayouttransactionDataModel(String Date_, String Id, String Status, String amount, String attachmenturl,String mobileNumber,String paymentType,String message ) {
        this.Date_ = Date_;
        this.Id = Id;
        this.amount = amount;
        this.Status = Status;
        this.attachmenturl = attachmenturl;
        this.mobileNumber = mobileNumber;
        this.paymentType = paymentType;
        this.message = message;
    }

    public String getDate_() {
        return Date_;
    }
    public String getId() {
        return Id;
    }
    public String getStatus() {
        return Status;
    }
    public String getAmount() {
        return amount;
    }
    public String getAttachmenturl() {
        return attachmenturl;
    }
    public String getMobileNumber() {
        return mobileNumber;
    }
    public String getPaymentType() {
        return paymentType;
    }

}
