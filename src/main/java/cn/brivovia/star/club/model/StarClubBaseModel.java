/*
 * The one model instance is created lazily as a StarClubDataModel, and callers reach the fetch
 * methods through getInstance.
 */
package cn.brivovia.star.club.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

/**
 * The star club's data requests; the one instance asks the backend.
 */
public abstract class StarClubBaseModel {
    private static StarClubBaseModel instance;

    /**
     * The method is synchronized, so threads racing on first use still get the same single
     * instance.
     */
    public static synchronized StarClubBaseModel getInstance() {
        if (instance == null) {
            instance = new StarClubDataModel();
        }
        return instance;
    }

    public abstract void fetchCombineInfo(boolean forceRead, RequestManager.RequestListener listener);

    public abstract void fetchUserClubInfo(RequestManager.RequestListener listener);
}
