package com.belrofen.inspections.utilsPackage;

/**
 * App-wide flags shared between screens and web service callbacks. They are plain mutable
 * statics, not constants: a screen sets its flag while it is running so callbacks that arrive
 * later can tell whether anyone is left to receive their result.
 */
public class MyConstants {

    /**
     * 1 while MainActivity is running, 0 once it is destroyed or left with back.
     */
    public static int APP_RUNNING = 0;

    /**
     * The three screen flags below are above 0 while that screen is running; a reply for it
     * that arrives otherwise is ignored.
     */
    public static int REQUEST_3D_MODEL_ACTIVITY_RUNNING = 0;
    /**
     * Callers test these with "above 0", not "equal to 1", so any positive value marks the screen
     * as running.
     */
    public static int ALL_USERS_ACTVITY_RUNNING = 0;
    public static int CHOOSE_USER_ACTIVITY_RUNNING = 0;

    /**
     * Set for 1500 ms after the marker editor is opened, so quick repeated taps open it only once.
     */
    public static boolean EDIT_MARKER_CALLED = false;
}
