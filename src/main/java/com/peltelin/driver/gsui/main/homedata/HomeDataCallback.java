/*
 * Network callback for the home menu request that hands each usable response to HomeDataRepository
 * for saving.
 */
package com.peltelin.driver.gsui.main.homedata;

import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.tnet.NBaseResponse;
import com.peltelin.driver.tnet.ResponseCallback2;

class HomeDataCallback implements ResponseCallback2<NIndexMenuResponse> {

   final HomeDataRepository repository;

   HomeDataCallback(HomeDataRepository repository) {
      this.repository = repository;
   }

    @Override
    public void onSuccess(String txId, NIndexMenuResponse response) {
        // Only a non-null response with errno 0 is saved; an errno of 1, for example, leaves the
        // stored menu as it was.
        if (null != response && response.getErrno() == 0) {
            HomeDataRepository.saveMenuResponse(repository, response);
        }
    }

    /**
     * Failures are ignored, so the repository keeps whatever menu it already held.
     */
    @Override
    public void onFailure(String txId, NBaseResponse response) {
    }
}
