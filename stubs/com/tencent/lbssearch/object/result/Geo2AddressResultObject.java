// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.object.result.Geo2AddressResultObject):
// the answer of geo2address; result.address is the address text.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public String address;
    }
}
