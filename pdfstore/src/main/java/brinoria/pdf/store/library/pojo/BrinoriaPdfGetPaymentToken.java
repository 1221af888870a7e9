package brinoria.pdf.store.library.pojo;

/**
 * One payment-token reply; the field names are the JSON keys.
 */
public class BrinoriaPdfGetPaymentToken {
    public String token;

    public String CALLBACK_URL;

    public String mid;

    public String ORDER_ID;

    public String TXN_AMOUNT;
}
