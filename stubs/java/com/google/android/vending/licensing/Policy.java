// Stand-in for the License Verification Library's Policy: the response code its callers read.
package com.google.android.vending.licensing;

public interface Policy {

    int RETRY = 0x0123;
}
