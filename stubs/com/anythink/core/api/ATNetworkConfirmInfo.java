// Stand-in for the TopOn (AnyThink) SDK's ATNetworkConfirmInfo: a download confirmation (never asked here).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
