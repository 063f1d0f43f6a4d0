/*
 * Declares the callback that applies an effect, given as a resource id.
 */
package com.torrolin.butterflyframes.fragment;

public interface CollageInterface {
    public void applyEffect(int eResId);
}
