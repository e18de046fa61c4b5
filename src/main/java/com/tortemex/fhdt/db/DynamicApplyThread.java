package com.tortemex.fhdt.db;

import android.content.Intent;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.httpModel.DynamicResponseModel;

import java.util.ArrayList;

/**
 * Background thread that applies the fetched dynamic models of each program
 * and then asks the dynamic and subscribe views to reload.
 * 处理刷新得到的栏目更新数据项并通知界面重新加载的执行线程类。
 */
final class DynamicApplyThread extends Thread {

    /** The fetched dynamic models. */
    final ArrayList<DynamicResponseModel> models;

    DynamicApplyThread(ArrayList<DynamicResponseModel> models) {
        this.models = models;
    }

    @Override
    public void run() {
        // Models are applied in list order.
        for (DynamicResponseModel model : models) {
            int programId = model.getProgramId();
            long operateTime = model.getOperateTime();
            ArrayList<DemandAudio> resourceList = model.getResourceList();
            // A model with a null or empty resource list is skipped, so that program's audios and
            // create time stay untouched.
            if (resourceList != null && resourceList.size() > 0) {
                DynamicManager.replaceDemandAudios(programId, resourceList, operateTime);
                // Runs after the audios are replaced and sets the create time to the model's
                // operate time.
                DynamicManager.updateResourceCreateTime(programId, operateTime);
            }
        }
        // Both reload broadcasts are sent once, after all models, even when every model was
        // skipped.
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));
    }
}
