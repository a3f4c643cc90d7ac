// Stand-in for showcaseviewlib's guide position setting (the values the app names).
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity {
    auto, center
}
