package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNAdapter;

/**
 * Demo platform adapter: the partner of FNSpecialAdapterDemo. It keeps every default of
 * SsjjFNAdapter.
 */
public class FNAdapterDemo extends SsjjFNAdapter {
}
