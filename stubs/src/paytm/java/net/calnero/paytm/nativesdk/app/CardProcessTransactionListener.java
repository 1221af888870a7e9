// Stand-in for the Paytm native SDK's CardProcessTransactionListener.
package net.calnero.paytm.nativesdk.app;

import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo;
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo;

public interface CardProcessTransactionListener {
    void onTransactionResponse(TransactionInfo transactionInfo);

    void networkError();

    void onBackPressedCancelTransaction();

    void onGenericError(int errorCode, String errorMessage);

    void onCardProcessTransactionResponse(ProcessTransactionInfo processTransactionInfo);
}
