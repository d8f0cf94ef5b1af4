/*
 * Runs one background job each time the service is started. The job subscribes on the io
 * scheduler, and its result goes to the two p0_2 handlers on the scheduler from
 * BitmapUtil.mainThread().
 */
package com.tencent.wechatkids.storage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.p0_2;


import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import ui.BitmapUtil;

import pay.PayCodeFetcher;
public final class StorageCleanService extends Service {
  public static final int DEFAULT_VALUE = 0;

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Single task = Single.create(new PayCodeFetcher(16)).subscribeOn(Schedulers.io()).observeOn(BitmapUtil.mainThread());
    BitmapUtil.subscribe(task, p0_2.A, p0_2.B);
    // START_NOT_STICKY means the system does not recreate the service for this command if it is
    // killed before the job finishes.
    return START_NOT_STICKY;
  }
}
