/*
 * ShakeDetector calls onShake for each shake that passes its force and interval checks.
 */
package com.minebex.berkahselalu.lancarjaya.shake;

/**
 * Told by ShakeDetector each time the device is shaken.
 */
public interface ShakeListener {
    void onShake();
}
