/*
 * Stand-in for the Torch mediation core (a host that can't be had here): what every ad adapter a plug-in hands the core
 * offers.
 */
package com.ak.torch.core.services.adplaforms.base;

public interface IBaseAdAdapter {
    int getECPM();

    int getActionType();

    String getAdSourceIcon();

    String getAdSourceName();
}
