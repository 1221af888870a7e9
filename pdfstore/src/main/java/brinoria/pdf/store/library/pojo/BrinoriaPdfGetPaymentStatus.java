package brinoria.pdf.store.library.pojo;

/**
 * One get_payment_type reply: status "success" and the payment type ("new" for the SDK flow).
 */
public class BrinoriaPdfGetPaymentStatus {
    public String status;

    public String type;
}
