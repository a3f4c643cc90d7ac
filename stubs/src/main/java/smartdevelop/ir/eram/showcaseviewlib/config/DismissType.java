// Stand-in for showcaseviewlib's dismiss setting: how a guide view is closed.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A touch anywhere closes the guide. */
    outside,
    /** A touch on the target view closes the guide. */
    targetView
}
