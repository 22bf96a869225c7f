// Stand-in for the AutoNavi location client interface (com.autonavi.aps.amapapi.IAPS).
package com.autonavi.aps.amapapi;

import android.content.Context;

public interface IAPS {
	void init(Context context);

	void setUseCache(boolean useCache);

	void setUseGps(boolean useGps);

	void setAuth(String auth);

	AmapLoc getLocation() throws Exception;

	void destroy();
}
