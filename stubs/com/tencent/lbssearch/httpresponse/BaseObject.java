// Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch.httpresponse.BaseObject): the base
// type of a search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
