/*
 * Stand-in for the Torch mediation core (a host that can't be had here): told of an ad's app download.
 */
package com.ak.torch.core.services.adplaforms.listener;

public interface TorchCoreDownloadListener<T> {
    void onDownloadStart(T ad);

    void onDownloadProgress(T ad, int percent);

    void onDownloadPaused(T ad, int state);

    void onDownloadFailed(T ad, int code, String msg);

    void onDownloadCompleted(T ad);

    void onInstallCompleted(T ad, String packageName);
}
