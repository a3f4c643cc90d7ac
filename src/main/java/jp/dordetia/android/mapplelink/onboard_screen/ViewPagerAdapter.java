package jp.dordetia.android.mapplelink.onboard_screen;

/**
 * The onboarding screen's pager adapter. The screen declares one but shows its two pages itself,
 * so nothing is called on it.
 */
class ViewPagerAdapter {
}
