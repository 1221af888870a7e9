// Stand-in for the Paytm native SDK's ProcessTransactionInfo (a model that this code only passes on).
package net.calnero.paytm.nativesdk.paymethods.model.processtransaction;

import net.calnero.paytm.nativesdk.common.model.BaseDataModel;

public class ProcessTransactionInfo implements BaseDataModel {
}
