// Stand-in for the AMap SDK's offline map manager: only its download listener interface is used.
package com.amap.api.maps.offlinemap;

public class OfflineMapManager {
    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String downName);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }
}
