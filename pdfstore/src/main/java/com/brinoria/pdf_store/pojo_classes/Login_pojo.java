/*
 * Holds the reply fields of a login check as strings. checkUser in APIService parses its response
 * into a list of these.
 */
package com.brinoria.pdf_store.pojo_classes;

public class Login_pojo {
    /**
     * All four fields are Strings and stay null until a setter runs.
     */
    private String purchased_books;

    private String otp;

    private String userid;

    private String status;

    public String getOtp ()
    {
        return otp;
    }

    public void setOtp (String otp)
    {
        this.otp = otp;
    }

    public String getUserid ()
    {
        return userid;
    }

    public void setUserid (String userid)
    {
        this.userid = userid;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getPurchased_books() {
        return purchased_books;
    }

    public void setPurchased_books(String purchased_books) {
        this.purchased_books = purchased_books;
    }

    /**
     * Prints each field, with null fields shown as "null".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [purchased_books = "+purchased_books+", otp = "+otp+", userid = "+userid+", status = "+status+"]";
    }
}
