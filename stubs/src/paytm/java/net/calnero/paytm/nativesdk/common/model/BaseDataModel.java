// Stand-in for the Paytm native SDK's BaseDataModel: the marker interface of its models.
package net.calnero.paytm.nativesdk.common.model;

import java.io.Serializable;

public interface BaseDataModel extends Serializable {
}
