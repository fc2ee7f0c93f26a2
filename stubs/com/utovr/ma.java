package com.utovr;

/**
 * Stand-in for the UtoVR player's toolbar-visibility listener (the UtoVR SDK is not served),
 * under the obfuscated name "ma" the app implements: a(visibility) is called with View.VISIBLE
 * or View.GONE whenever the player's toolbar shows or hides.
 */
public interface ma {
    void a(int visibility);
}
