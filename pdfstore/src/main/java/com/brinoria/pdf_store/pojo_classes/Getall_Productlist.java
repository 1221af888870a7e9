/*
 * Holds one product record as plain strings, with a getter and a setter for each field and a
 * toString that prints every field. No setter checks or converts its input, so each field keeps
 * whatever was assigned, and each getter returns null until its field is set.
 */
package com.brinoria.pdf_store.pojo_classes;

public class Getall_Productlist {
    /**
     * Every field is a String, including amount, pages, discount_amount and percentage, so callers
     * must parse them and handle null or non-numeric text.
     */
    private String spdf_filename;
    private String amount;
    private String filename;
    private String pages;
    /**
     * The fields ending in 1 are independent of their unsuffixed pairs, and nothing here copies or
     * links them.
     */
    private String spdf_filename1;
    private String image_url;
    private String discount_amount;
    private String percentage;
    private String language;
    private String id;
    private String title;
    private String filename1;
    private String url;
    private String free_text;

    /**
     * Getters return the stored reference as is, with no default values.
     */
    public String getAmount() {
        return amount;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilename1() {
        return filename1;
    }

    public String getFree_text() {
        return free_text;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLanguage() {
        return language;
    }

    public String getPages() {
        return pages;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getSpdf_filename() {
        return spdf_filename;
    }

    public String getSpdf_filename1() {
        return spdf_filename1;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters accept null and any text, including empty strings.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilename1(String filename1) {
        this.filename1 = filename1;
    }

    public void setFree_text(String free_text) {
        this.free_text = free_text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setSpdf_filename(String spdf_filename) {
        this.spdf_filename = spdf_filename;
    }

    public void setSpdf_filename1(String spdf_filename1) {
        this.spdf_filename1 = spdf_filename1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The label reads "ClassPojo" rather than the class name, and free_text is printed without the
     * spaces used for the other fields. Null fields print as "null".
     */
    @Override
    public String toString() {
        return "ClassPojo [spdf_filename = " + spdf_filename + ", amount = " + amount + ", filename = " + filename + ", pages = " + pages + ", spdf_filename1 = " + spdf_filename1 + ", image_url = " + image_url + ", discount_amount = " + discount_amount + ", percentage = " + percentage + ", language = " + language + ", id = " + id + ", title = " + title + ", filename1 = " + filename1 + ", url = " + url + ",free_text=" + free_text + "]";
    }
}
