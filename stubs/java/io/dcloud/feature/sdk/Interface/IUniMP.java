/*
 * Stand-in for the mini-program engine's running-instance handle (DCloud's uni mini-program SDK,
 * io.dcloud.feature.sdk, not served): what the app can ask of one opened mini program.
 */
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    /** The page the mini program shows now. */
    String getCurrentPageUrl();

    /** Closes this mini program. */
    void closeUniMP();
}
