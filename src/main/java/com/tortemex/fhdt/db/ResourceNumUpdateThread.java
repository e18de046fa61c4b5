/*
 * On a background thread, compares server resource counts with the local ones and stores each new
 * total with how many are new. If any program grew, it uploads the current user's subscriptions
 * once.
 */
package com.tortemex.fhdt.db;

import com.tortemex.fhdt.model.httpModel.ResourceNumResponse;

import java.util.ArrayList;

final class ResourceNumUpdateThread extends java.lang.Thread {

    final ArrayList resources;

    ResourceNumUpdateThread(ArrayList resList) {
        resources = resList;
    }

    @Override
    public void run() {
        boolean haveUpdates = false;
        ArrayList<ResourceNumResponse> resources = this.resources;
        for (ResourceNumResponse resourceNumResponse : resources) {
            int programId = resourceNumResponse.getRealProgramid();
            int newCount = resourceNumResponse.getRealCount();
            int count = SubscribeManager.getLocalResourceCount(programId);
            // A local count of 0 stores the server count with 0 new, so a first sighting is not
            // reported as an update. Local 10 and server 13 stores 13 with 3 new; an equal or
            // lower server count changes nothing.
            if (count == 0) {
                SubscribeManager.updateProgramCounts(programId, newCount, 0);
            } else if (newCount > count) {
                haveUpdates = true;
                SubscribeManager.updateProgramCounts(programId, newCount, newCount - count);
            }
        }
        if (haveUpdates) {
            SubscribeManager.uploadCurrentUserSubscriptions();
        }
    }

}
