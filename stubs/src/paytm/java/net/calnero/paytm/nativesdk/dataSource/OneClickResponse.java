// Stand-in for the Paytm native SDK's OneClickResponse (a model that this code only passes on).
package net.calnero.paytm.nativesdk.dataSource;

import net.calnero.paytm.nativesdk.common.model.BaseDataModel;

public class OneClickResponse implements BaseDataModel {
}
