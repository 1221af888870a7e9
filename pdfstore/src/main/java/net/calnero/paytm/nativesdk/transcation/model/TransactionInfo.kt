/*
 * Carries a transaction's result info, untyped transaction details, one-click response and bank
 * response string. As a data class, it compares, hashes and copies by all four constructor fields.
 */
package net.calnero.paytm.nativesdk.transcation.model

import net.calnero.paytm.nativesdk.common.model.BaseDataModel
import net.calnero.paytm.nativesdk.dataSource.OneClickResponse
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ResultInfo

data class TransactionInfo(
        var resultInfo: ResultInfo?, var txnInfo: Any?,
        val oneClickResponse: OneClickResponse?,
        val bankResponse: String?
) : BaseDataModel
