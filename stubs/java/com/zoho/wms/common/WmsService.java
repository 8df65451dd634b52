// Stand-in for the Zoho WMS service type that the stray PEXRequest file names: the registry does
// not serve it. Only the product name the request reads.
package com.zoho.wms.common;

public interface WmsService {
    String getPrd();
}
