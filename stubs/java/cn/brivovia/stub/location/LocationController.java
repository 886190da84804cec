package cn.brivovia.stub.location;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.location.model.NGLocationInfo;

/**
 * Stand-in for the location module's cached position: the system property star.location
 * ("longitude,latitude") when set; without it there is no cached position and the answer has no
 * "location_info".
 */
@RegisterMessages({"fetch_cache_location_msg"})
public class LocationController extends BaseController {

    @Override
    public void handleRequest(String messageId, Bundle bundle, IResultListener listener) {
        Bundle result = new Bundle();
        String location = System.getProperty("star.location");
        if (location != null) {
            String[] parts = location.split(",");
            result.putParcelable("location_info", new NGLocationInfo(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
        }
        listener.onResult(result);
    }
}
